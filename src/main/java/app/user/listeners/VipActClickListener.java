/*
 * Handles the VIP activation screen's buttons, chosen by mode. 0 and 1 open fixed web pages in
 * WebviewActivity, and 2 checks the activation form and starts an ApiRequestTask of kind 2. Any
 * other mode goes through PayStatistics.showRegisterPage with a TaggedWrapper.
 */
package app.user.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.pay.PayStatistics;
import app.ui.TaggedWrapper;
import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ResultHandler;
import com.ralrofen.beautyleg.WebviewActivity;
import com.ralrofen.beautyleg.base.view.AuthCodeView;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import dialog.LoadingTask;

public final class VipActClickListener implements View.OnClickListener {
	public final int mode;
	public final UserActVipActivity vipActivity;

	public VipActClickListener(UserActVipActivity vipActivity, int mode) {
		this.mode = mode;
		this.vipActivity = vipActivity;
	}

	@Override
	public final void onClick(View view) {
		UserActVipActivity vipAct = vipActivity;
		switch (mode) {
		case 0: {
			Intent intent = new Intent();
			intent.setClass(vipAct.activity, WebviewActivity.class);
			intent.putExtra("url", "https://api.service.example:8886/m/vipcard.jsp");
			vipAct.startActivity(intent);
			break;
		}
		case 1: {
			Intent intent = new Intent();
			intent.setClass(vipAct.activity, WebviewActivity.class);
			intent.putExtra("url", "https://api.service.example:8886/m/vipcard_order.jsp");
			vipAct.startActivity(intent);
			break;
		}
		case 2:
			int code = UserActVipActivity.DEFAULT_CODE;
			UserActVipActivity activity = vipActivity;
			// Checks run in this order: phone, card number, card password, code match, then code
			// present. The first failure shows its tip and stops the click.
			String phone = ((EditText) activity.findViewById(R.id.tv_user_vip_phone)).getText().toString().trim();
			if (phone.length() == 0) {
				activity.showTipDialog("为了您的账号和资金安全开通VIP前一定要绑定密保手机号码！");
				break;
			}
			String cardNum = ((EditText) activity.findViewById(R.id.cardnum)).getText().toString().trim();
			if (cardNum.length() == 0) {
				activity.showTipDialog("请输入VIP卡号");
				break;
			}
			String cardPwd = ((EditText) activity.findViewById(R.id.cardpwd)).getText().toString().trim();
			if (cardPwd.length() == 0) {
				activity.showTipDialog("请输入VIP卡密码");
				break;
			} else {
				AuthCodeView authCodeView = activity.findViewById(R.id.auth_code);
				EditText randomNumText = (EditText) activity.findViewById(R.id.randomnum);
				// The match check runs only when the code view exists and holds a code. The typed
				// text is compared untrimmed, so "4821 " with a trailing space fails against
				// "4821". On a mismatch the code view is clicked before the click stops.
				if (authCodeView != null && authCodeView.authCode != null) {
					String authCode = authCodeView.authCode;
					String authCodeText = randomNumText.getText().toString();
					if (!authCode.equals(authCodeText)) {
						activity.showTipDialog("请输入正确的验证码！");
						authCodeView.performClick();
						break;
					}
				}

				String randomNumVal = randomNumText.getText().toString().trim();
				// This check still applies when the match check was skipped. When a code exists,
				// an empty entry has already failed the match above.
				if (randomNumVal.length() == 0) {
					activity.showTipDialog("请输入验证码");
					break;
				}

				LoadingTask loadingTask = new LoadingTask(activity.activity);
				loadingTask.message = "正在请求激活VIP，请等待...";
				// The argument order fills ApiRequestTask's slots: card number as primary,
				// password as secondary and phone as extra.
				loadingTask.listener = new ApiRequestTask(activity, cardNum, cardPwd, phone, 2);
				loadingTask.successCallback = new ResultHandler(13, activity);
				loadingTask.errorCallback = new ErrorReporter(17, activity);
				loadingTask.start();
			}
			break;
		default:
			PayStatistics.showRegisterPage(vipAct.activity, new TaggedWrapper(14, vipAct));
			break;
		}
	}
}
