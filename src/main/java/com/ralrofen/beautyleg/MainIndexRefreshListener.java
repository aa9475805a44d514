/*
 * On pull-to-refresh, labels the refresh header with the current date and time, then reloads the
 * index screen's data with true.
 */
package com.ralrofen.beautyleg;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import gesture.RefreshCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

public final class MainIndexRefreshListener implements RefreshCallback, OnRefreshListener {
	public final MainIndexActivity activity;

	public MainIndexRefreshListener(MainIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		MainIndexActivity indexActivity = this.activity;
		// The label is formatted from the current time using the flags shown.
		String label = DateUtils.formatDateTime(indexActivity.activity, System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy(true, true).o(label);
		indexActivity.loadData(true);
	}
}
