/*
 * Routes clicks on the main index screen: actions 0 and 1 both hand the clicked view to
 * MainIndexActivity.handleTagClick, and any other action reloads data through loadData(false).
 */
package com.ralrofen.beautyleg;

import android.view.View;

public final class MainIndexClickListener implements View.OnClickListener {
	
	public final int action;
	public final MainIndexActivity activity;

	public MainIndexClickListener(MainIndexActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 0:
			MainIndexActivity.handleTagClick(activity, view);
			break;
		case 1:
			MainIndexActivity.handleTagClick(activity, view);
			break;
		default:
			activity.loadData(false);
			break;
		}
	}
}
