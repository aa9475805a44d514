/*
 * Handles the login screen's buttons, chosen by mode. 0 opens registration, 1 checks the typed
 * username and password and starts the login request through a LoadingTask, 2 opens password
 * reset, and any other mode opens phone login. Modes 2 and above go through
 * PayStatistics.showRegisterPage with an ActivityIntentAction instead of starting the activity
 * directly.
 */
package app.user.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.pay.PayStatistics;
import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ResponseHandler;
import com.ralrofen.beautyleg.ServerRequestTask;
import com.ralrofen.beautyleg.user.UserLogin4PhoneActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserRegisterActivity;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;
import dialog.LoadingTask;
import navigation.ActivityIntentAction;

public final class LoginClickListener implements View.OnClickListener {
	public final int mode;
	public final UserLoginActivity loginActivity;

	public LoginClickListener(UserLoginActivity loginActivity, int mode) {
		this.mode = mode;
		this.loginActivity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		UserLoginActivity activity = loginActivity;
		switch (mode) {
		case 0:
			Intent i = new Intent();
			// The intent is addressed with the application context but started from the activity.
			Context context = activity.getApplicationContext();
			i.setClass(context, UserRegisterActivity.class);
			activity.startActivity(i);
			break;
		case 1:
			UserLoginActivity owner = activity.self;
			// Both fields are trimmed, so input made only of whitespace counts as empty and
			// surrounding spaces never reach the request.
			String username = ((EditText) activity.findViewById(R.id.username)).getText().toString().trim();
			if (username.length() == 0) {
				Toast.makeText(owner, "请输入登录用户名", Toast.LENGTH_SHORT).show();
			} else {
				String password = ((EditText) activity.findViewById(R.id.password)).getText().toString().trim();
				if (password.length() == 0) {
					Toast.makeText(owner, "请输入登录密码", Toast.LENGTH_SHORT).show();
				}else {
					LoadingTask loadingTask = new LoadingTask(owner);
					loadingTask.message = "正在请求登录，请等待...";
					// The username and password go to the request, and only the username goes to
					// the success handler.
					loadingTask.listener = new ServerRequestTask(activity, username, password, 4);
					loadingTask.successCallback = new ResponseHandler(activity, username, 7);
					loadingTask.errorCallback = new ErrorReporter(21, activity);
					loadingTask.start();
				}
			}
			break;
		case 2:
			// The boolean passed to ActivityIntentAction is false here and true for phone login.
			PayStatistics.showRegisterPage(activity.self, new ActivityIntentAction(activity, UserResetPwdActivity.class, false));
			break;
		default:
			PayStatistics.showRegisterPage(activity.self, new ActivityIntentAction(activity, UserLogin4PhoneActivity.class, true));
			break;
		}
	}
}
