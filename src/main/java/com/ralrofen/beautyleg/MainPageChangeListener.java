/*
 * Reacts to the main pager's page changes. Page 0 sets the sliding menu's touch mode to 1, and
 * every other page sets 0. A fixed view is hidden when the selected fragment is an
 * AlbumListFragment or ModelListActivity, and shown otherwise. Scroll callbacks are ignored.
 */
package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	public final MainActivity activity;

	public MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		MainActivity mainActivity = this.activity;
		if (index == 0) {
			mainActivity.slidingMenu.setTouchModeAbove(1);
		} else {
			mainActivity.slidingMenu.setTouchModeAbove(0);
		}

		ArrayList fragments = mainActivity.fragments;
		// Skips the visibility update when the fragment list is null, shorter than the index, or
		// holds null at that slot, leaving the view as it was.
		if ((fragments != null) && (fragments.size() > index) && (mainActivity.fragments.get(index) != null)) {
			View view = (LinearLayout) mainActivity.findViewById(2131231117);
			if (!(mainActivity.fragments.get(index) instanceof AlbumListFragment) && !(mainActivity.fragments.get(index) instanceof ModelListActivity)) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
