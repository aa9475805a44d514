package com.ralrofen.beautyleg;

import android.content.Intent;
import android.view.View;

import com.bulletnoid.android.widget.StaggeredGridView;

/**
 * The photo grid's listener. Reaching the footer loads the album's next page; a tapped photo
 * opens the photo pager of the album at that photo.
 */
public final class LoadMoreListener implements StaggeredGridView.OnLoadmoreListener, StaggeredGridView.OnItemClickListener {
	public final AlbumShowGridActivity activity;

	public LoadMoreListener(AlbumShowGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadmore() {
		if (activity.gridView.loadingView != null) {
			activity.gridView.loadingView.setVisibility(View.VISIBLE);
		}
		new SearchTask(1, activity).execute(activity.page + 1);
	}

	@Override
	public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, OnlineImageDetailActivity.class);
		intent.putExtra("id", activity.albumId);
		intent.putExtra("albumname", activity.albumName);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
