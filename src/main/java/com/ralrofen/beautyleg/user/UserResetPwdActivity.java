/*
 * Password reset screen. onCreate reads the "phone" extra into the phone field, shows it masked,
 * and binds the reset button to ClickHandler(20, self). showDialog shows a one-button prompt with
 * a fixed scroll height of 250 and ActionListener(9) on confirm.
 */
package com.ralrofen.beautyleg.user;

import app.dialog.ActionDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;

import app.dialog.ClickHandler;

public class UserResetPwdActivity extends BaseActivity {
	public final UserResetPwdActivity self = this;
	public static final int DEFAULT_CODE = 0;
	public String phone = "";
	public ConfigManager service;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_user_resetpwd);
		super.onCreate(savedInstanceState);
		service = ConfigManager.getInstance(self);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		if (tvTitle != null) {
			tvTitle.setText("重置密码");
		}
		ImageView topIcon4back = (ImageView) findViewById(R.id.back);
		if (topIcon4back != null)
			topIcon4back.setVisibility(View.VISIBLE);
		ImageView topIcon4menu = (ImageView) findViewById(R.id.menu);
		if (topIcon4menu != null)
			topIcon4menu.setVisibility(View.GONE);
		Intent intent = getIntent();
		// Overwrites the "" default; the field becomes null when the intent has no "phone" extra.
		phone = intent.getStringExtra("phone");
		TextView tvPhone = (TextView) findViewById(R.id.resetpwd_phone);
		if (tvPhone != null) {
			// Shows three leading characters and characters 8 to 11 of the number. A null value or
			// one shorter than 7 characters throws and is caught, so the label keeps its layout text.
			try {
				tvPhone.setText("密保手机：" + phone.substring(0, 3) +"****"
						+ phone.substring(7, Math.min(11, phone.length())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Button bResetPwd = (Button) findViewById(R.id.btn_reset_pwd);
		// The reset button is optional in the layout; without it, no click handler is bound.
		if (bResetPwd != null) {
			bResetPwd.setOnClickListener(new ClickHandler(20,self));
		}
	}

	public final void showDialog(String msg) {
		ActionDialog dlg = new ActionDialog(self);
		dlg.title = "提示";
		dlg.scrollEnabled = false;
		dlg.scrollHeight = 250;
		dlg.message = msg;
		dlg.positiveListener = new ActionListener(9);
		dlg.positiveText = "确定";
		dlg.show();
	}

}
