package com.ralrofen.beautyleg;

import android.content.Intent;
import android.view.View;

import com.ralrofen.beautyleg.base.view.slidingmenu.CustomViewAbove;

/**
 * Clicks on the main screen's top bar. 0 is the logo and 2 the menu icon: both open the side
 * user menu, or close it when it is open. 1 is the search icon, which opens the search screen.
 */
public final class MainClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final int action;

	public MainClickListener(MainActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 1:
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivity(intent);
			break;
		default:
			if (activity.slidingMenu != null) {
				CustomViewAbove viewAbove = activity.slidingMenu.viewAbove;
				// Page 1 is the content, page 0 the menu on the left.
				viewAbove.setCurrentItem(viewAbove.curItem == 1 ? 0 : 1, true);
			}
			break;
		}
	}
}
