/*
 * Phone login screen that shows the back button, hides the home button and titles the page. It
 * shows the phone number passed in the "phone" extra with its middle digits masked. It also
 * attaches a ClickHandler to the send button.
 */
package com.ralrofen.beautyleg.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ClickHandler;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;

public class UserLogin4PhoneActivity extends BaseActivity {
	public final UserLogin4PhoneActivity self = this;
	public ConfigManager configManager;
	public String phone = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_login_activity1);
		super.onCreate(savedInstanceState);
		configManager = ConfigManager.getInstance(self);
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
			tte.setText("手机登录");
		}
		// With no "phone" extra this is null, and the substring below then throws a
		// NullPointerException, which the catch swallows, leaving the field's layout text
		// unchanged.
		phone = getIntent().getStringExtra("phone");
		tte = (TextView) findViewById(R.id.txtPhone);
		if (tte != null) {
			// Any failure in masking only logs the stack trace; the screen still finishes setting
			// up and the send button is still wired.
			try {
				// Drops characters 3 to 6 and anything past the eleventh. For example,
				// 13812345678 becomes 138****5678. Input shorter than 7 throws and is caught.
				String str = phone.substring(0, 3) + "****" + phone.substring(7, Math.min(11, phone.length()));
				tte.setText("密保手机：" + str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Button btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new ClickHandler(19, this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		setResult(Activity.RESULT_CANCELED);
	}
}
