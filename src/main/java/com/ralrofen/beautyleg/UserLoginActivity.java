/*
 * Login screen: the login button checks the trimmed user name and password and, when both are
 * present, runs a ProgressTask with request, result and error callbacks for them, while the
 * register button has its own listener.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.base.task.ProgressTask;

public class UserLoginActivity extends BaseActivity {
	Context context = this;

	// Validates the input and starts the login request
	static void login(UserLoginActivity activity) {
		// Input is trimmed, so a name of only spaces counts as empty and shows a prompt without
		// any request.
		String username = ((EditText) activity.findViewById(R.id.username_et)).getText().toString().trim();
		if(username.length() == 0) {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity.context, "请输入登录用户名", 0).show();
		} else {
			String password = ((EditText) activity.findViewById(R.id.userpassword_et)).getText().toString().trim();
			if(password.length() == 0) {
				Toast.makeText(activity.context, "请输入登录密码", 0).show();
			} else {
				ProgressTask task = new ProgressTask(activity.context);
				task.setMessage("正在请求登录，请等待...");
				task.setCallback(new LoginRequestCallback(activity, username, password));
				task.setCallback(new LoginResultCallback(activity, username));
				task.setCallback(new LoginErrorCallback(activity));
				task.start();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userlogin_activity);
		super.onCreate(savedInstanceState);
		
		ImageView backBtn = (ImageView) findViewById(R.id.back_button);
		if(backBtn != null) {	
			backBtn.setVisibility(View.VISIBLE);
		}
		ImageView mainBackBtn = (ImageView) findViewById(R.id.menu_button);
		if(mainBackBtn != null) {
			mainBackBtn.setVisibility(View.GONE);
		}
		
		Button registerBtn = (Button) findViewById(R.id.register_btn);
    	// Both buttons are used without a null check, so the layout must define them.
    	registerBtn.setOnClickListener(new RegisterClickListener(this));
    	Button loginBtn = (Button) findViewById(R.id.login_btn);
    	loginBtn.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		setResult(RESULT_CANCELED);
	}

}
