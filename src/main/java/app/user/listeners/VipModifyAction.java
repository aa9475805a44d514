/*
 * Runs one of two follow-ups on the UserActVipActivity held in ResultHandler.data. Mode 0 closes
 * it, and any other mode clicks its code view and opens UserModifyActivity.
 */
package app.user.listeners;

import android.content.Intent;

import action.Action;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ResultHandler;
import com.ralrofen.beautyleg.base.view.AuthCodeView;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import com.ralrofen.beautyleg.user.UserModifyActivity;

public final class VipModifyAction extends Action {
	public final int mode;
	public final ResultHandler activityHolder;

	public VipModifyAction(ResultHandler activityHolder, int mode) {
		this.mode = mode;
		this.activityHolder = activityHolder;
	}

	@Override
	public final void perform() {
		switch (mode) {
		case 0:
			((UserActVipActivity) activityHolder.data).finish();
			break;
		default:
			UserActVipActivity vipAct = (UserActVipActivity) activityHolder.data;
			AuthCodeView authCodeView = vipAct.findViewById(R.id.auth_code);
			// The code view may be missing, so it is clicked only when found.
			if (authCodeView != null) {
				authCodeView.performClick();
			}
			Intent intent = new Intent();
			intent.setClass(vipAct.activity, UserModifyActivity.class);
			// CLEAR_TOP removes the activities above an existing UserModifyActivity in the task
			// instead of stacking another one on top. setFlags also replaces any flags set
			// earlier.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			vipAct.startActivity(intent);
		}
	}
}
