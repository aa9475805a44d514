package navigation;

import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.NetworkRequestTask;
import com.ralrofen.beautyleg.ResponseHandler;
import com.ralrofen.beautyleg.user.UserLoginActivity;

import app.user.listeners.PhoneSelectListener;
import dialog.LoadingTask;

/**
 * Receives the phone number verified on the SMS page of the login screen, checks with the server
 * that an account is bound to it, then opens targetClass with the number in the "phone" extra
 * (ResponseHandler kind 6). finishAfter closes the login screen once the new screen is open.
 */
public final class ActivityIntentAction implements PhoneSelectListener {
	public final UserLoginActivity activity;
	public final Class targetClass;
	public final boolean finishAfter;

	public ActivityIntentAction(UserLoginActivity activity, Class targetClass, boolean finishAfter) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.finishAfter = finishAfter;
	}

	@Override
	public final void onPhoneSelected(String phone) {
		LoadingTask loadingTask = new LoadingTask(activity.self);
		loadingTask.message = "正在验证手机号码，请等待...";
		// NetworkRequestTask's default kind posts the phone to user/checkPhone.jsp.
		loadingTask.listener = new NetworkRequestTask(this, phone, 8);
		loadingTask.successCallback = new ResponseHandler(this, phone, 6);
		loadingTask.errorCallback = new ErrorReporter(20, this);
		loadingTask.start();
	}
}
