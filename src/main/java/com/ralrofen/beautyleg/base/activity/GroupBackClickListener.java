package com.ralrofen.beautyleg.base.activity;

import android.view.View;

/**
 * The back button of a BaseGroupActivity screen: it leaves the way the back key does.
 */
public final class GroupBackClickListener implements View.OnClickListener {
	public final BaseGroupActivity activity;

	public GroupBackClickListener(BaseGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goHome();
		activity.finish();
	}
}
