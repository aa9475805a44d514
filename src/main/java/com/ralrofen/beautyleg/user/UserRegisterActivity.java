/*
 * Registration screen. onCreate fills the header and hands the agreement checkbox to
 * AgreementCheckedListener, and the submit button and login link to RegisterClickListener with
 * actions 0 and 1. showError and showDialog show a one-button prompt for those listeners to call.
 */
package com.ralrofen.beautyleg.user;

import app.dialog.ActionDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;

import app.user.listeners.AgreementCheckedListener;
import app.user.listeners.RegisterClickListener;

public class UserRegisterActivity extends BaseActivity {
	public final UserRegisterActivity self = this;
	public static final int DEFAULT_CODE = 0;
	public String phone = "";
	public ConfigManager service;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_user_register);
		super.onCreate(savedInstanceState);
		service = ConfigManager.getInstance(self);
		ImageView topIcon4back = (ImageView) findViewById(R.id.back);
		if (topIcon4back != null)
			topIcon4back.setVisibility(View.VISIBLE);
		ImageView topIcon4menu = (ImageView) findViewById(R.id.menu);
		if (topIcon4menu != null)
			topIcon4menu.setVisibility(View.GONE);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		if (tvTitle != null) {
			tvTitle.setText("用户注册");
		}
		CheckBox cbToAgree = (CheckBox) findViewById(R.id.cb_to_agree);
		// cb_to_agree is used without a null check, so the layout must contain it.
		cbToAgree.setOnCheckedChangeListener(new AgreementCheckedListener(self));
		Button bRegister = (Button) findViewById(R.id.btn_submit);
		if (bRegister != null) {
			bRegister.setOnClickListener(new RegisterClickListener(self, 0));
		}
		TextView tvToLogin = (TextView) findViewById(R.id.tv_to_login);
		if (tvToLogin != null) {
			tvToLogin.setOnClickListener(new RegisterClickListener(self, 1));
		}
	}

	/**
	 * Error prompts use a fixed scroll height of 200.
	 */
	public final void showError(String msg) {
		showDialog(200, msg);
	}

	/**
	 * Scrolling is off, so height only sets scrollHeight, and the confirm button goes to
	 * ActionListener(8).
	 */
	public final void showDialog(int height, String msg) {
		ActionDialog dlg = new ActionDialog(self);
		dlg.title = "提示";
		dlg.scrollEnabled = false;
		dlg.scrollHeight = height;
		dlg.message = msg;
		dlg.positiveListener = new ActionListener(8);
		dlg.positiveText = "确定";
		dlg.show();
	}

}
