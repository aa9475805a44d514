/*
 * Opens the full-size image screen for one photo tapped in a list. It passes the photo's thumbnail
 * URL, the album's name and id, and the photo itself serialized in the extras. Both branches build
 * the same intent, so every type value opens the screen the same way.
 */
package com.ralrofen.beautyleg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrofen.beautyleg.entity.Photo;

public final class PhotoClickListener implements View.OnClickListener {
	public final int type;
	public final MultiModeListAdapter adapter;
	public final Photo photo;

	public PhotoClickListener(MultiModeListAdapter adapter, Photo photo, int type) {
		this.type = type;
		this.adapter = adapter;
		this.photo = photo;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		AlbumShowListActivity activity;
		Photo photo;
		Bundle bundle;
		switch(this.type) {
		case 0:
			intent = new Intent();
			// The adapter's host must be an AlbumShowListActivity, or this cast throws.
			activity = (AlbumShowListActivity) this.adapter.host;
			intent.setClass(activity.activity, DragScaleImageActivity.class);
			photo = this.photo;
			intent.putExtra("thumbpic", photo.getThumbpicurl());
			intent.putExtra("albumname", activity.albumName);
			intent.putExtra("id", activity.albumId);
			bundle = new Bundle();
			bundle.putSerializable("currPhoto", photo);
			intent.putExtras(bundle);
			// CLEAR_TOP plus SINGLE_TOP brings an existing image screen forward with the new
			// extras rather than opening another on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		default:
			intent = new Intent();
			activity = (AlbumShowListActivity) this.adapter.host;
			intent.setClass(activity.activity, DragScaleImageActivity.class);
			photo = this.photo;
			intent.putExtra("thumbpic", photo.getThumbpicurl());
			intent.putExtra("albumname", activity.albumName);
			intent.putExtra("id", activity.albumId);
			bundle = new Bundle();
			bundle.putSerializable("currPhoto", photo);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
}
