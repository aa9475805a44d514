/*
 * Account login screen that shows the back button, hides the home button and titles the page. It
 * gives each of four controls its own LoginClickListener with a distinct code: 1 for the login
 * button, 3 for the send button, 0 for the register link and 2 for the forgot-password link. The
 * two links are drawn underlined, and onDestroy sets RESULT_CANCELED.
 */
package com.ralrofen.beautyleg.user;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.user.listeners.LoginClickListener;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;

public class UserLoginActivity extends BaseActivity {
	public final UserLoginActivity self = this;
	public ConfigManager configManager;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_login_activity);
		super.onCreate(savedInstanceState);
		configManager = ConfigManager.getInstance(self);
		// The same variable is reused for the home button; each lookup is null-checked so a layout
		// without that view is skipped.
		ImageView ive = (ImageView) findViewById(R.id.btnBack);
		if (ive != null) {
			ive.setVisibility(View.VISIBLE);
		}
		ive = (ImageView) findViewById(R.id.btnHome);
		if (ive != null) {
			ive.setVisibility(View.GONE);
		}
		TextView tte = (TextView) findViewById(R.id.title);
		if (tte != null) {
			tte.setText("账号登录");
		}
		Button btnSend = (Button)findViewById(R.id.btnLogin);
		btnSend.setOnClickListener(new LoginClickListener(this, 1));
		btnSend = (Button)findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new LoginClickListener(this, 3));
		tte = (TextView) findViewById(R.id.txtRegister);
		if (tte != null) {
			// setFlags replaces every paint flag with underline alone, clearing anti-aliasing,
			// which is why anti-aliasing is switched back on in the next step.
			tte.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			tte.getPaint().setAntiAlias(true); // 抗锯齿
			tte.setOnClickListener(new LoginClickListener(this, 0));
		}
		tte = (TextView) findViewById(R.id.txtForgetPassword);
		if (tte != null) {
			tte.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			tte.getPaint().setAntiAlias(true); // 抗锯齿
			tte.setOnClickListener(new LoginClickListener(this, 2));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		setResult(Activity.RESULT_CANCELED);
	}
}
