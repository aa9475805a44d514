/*
 * Handles taps on the album detail screen, where action picks one of six behaviours. These are a
 * dialog of playable videos, a dialog of downloadable videos, or replaying the header's left
 * button. They also cover a scrollable description dialog, opening the model's album list, or
 * opening the image viewer. Each branch casts holder.activity to AlbumDetailActivity, so the
 * holder must belong to that screen.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import app.dialog.ContentDialog;

public final class AlbumDetailClickListener implements View.OnClickListener {
	public final int action;
	public final DetailLoadHandler holder;

	public AlbumDetailClickListener(DetailLoadHandler holder, int type) {
		this.action = type;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
		case 0:
			AlbumDetailActivity activity = (AlbumDetailActivity) this.holder.activity;
			// Items come from the album's play list, and taps go to the activity's
			// thirdClickListener. Cancel uses dismiss listener 0.
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.self)
					.setTitle(activity.getString(R.string.albumdetail_watch_tips))
					.setItems(AlbumDetailActivity.videoDescriptions(activity, activity.album.getVideoList4Play()),
							activity.thirdClickListener)
					.setPositiveButton(R.string.alert_btn_label_cancel, new DialogDismissListener(0));
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
			break;
		case 1:
			AlbumDetailActivity activity2 = (AlbumDetailActivity) this.holder.activity;
			// Same dialog shape, built from the download list and routed to secondClickListener
			// with dismiss listener 2.
			AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity2.self)
					.setTitle(activity2.getString(R.string.albumdetail_download_tips))
					.setItems(AlbumDetailActivity.videoDescriptions(activity2, activity2.album.getVideoList4Down()),
							activity2.secondClickListener)
					.setPositiveButton(R.string.alert_btn_label_cancel, new DialogDismissListener(2));
			AlertDialog alertDialog2 = dialog2.create();
			alertDialog2.show();
			break;
		case 2:
			// Reuses the header left button's click handling (view or play); if the header lacks that view,
			// this throws NullPointerException.
			Button v = (Button) ((AlbumDetailActivity) this.holder.activity).headerView.findViewById(R.id.detail_left_button);
			v.performClick();
			break;
		case 3:
			DisplayMetrics metrics = new DisplayMetrics();
			AlbumDetailActivity activity3 = (AlbumDetailActivity) this.holder.activity;
			activity3.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ContentDialog contentDialog = new ContentDialog(activity3.self);
			contentDialog.title = "本期看点";
			// The dialog height is 60% of the screen height, truncated: a 1920-pixel screen gives
			// 1152.
			contentDialog.scrollHeight = (int) (metrics.heightPixels * 0.6D);
			contentDialog.scrollEnabled = true;
			contentDialog.richTextMode = true;
			// The description is shown as rich text under a fixed title and close button.
			contentDialog.content = activity3.album.getDescription();
			contentDialog.buttonAction = new ActionListener(0);
			contentDialog.buttonText = "关闭";
			contentDialog.show();
			break;
		case 4:
			// Opens the model's album list, passing the modelid and title extras.
			Intent intent = new Intent();
			AlbumDetailActivity activity4 = (AlbumDetailActivity) this.holder.activity;
			intent.setClass(activity4.self, AlbumListActivity.class);
			intent.putExtra("modelid", activity4.album.getModel().getId());
			intent.putExtra("title", activity4.album.getModel().getName());
			activity4.startActivity(intent);
			break;
		default:
			// Any action above 4 opens the image detail screen for result with request code 0. It
			// passes id, name, type and the whole album serialized. CLEAR_TOP with SINGLE_TOP
			// reuses an existing instance instead of stacking a new one.
			intent = new Intent();
			AlbumDetailActivity activity5 = (AlbumDetailActivity) this.holder.activity;
			intent.setClass(activity5.self, OnlineImageDetail4GIFActivity.class);
			intent.putExtra("id", activity5.album.getId());
			intent.putExtra("albumname", activity5.album.getAlbumname());
			intent.putExtra("type", activity5.album.getType());
			Bundle bundle = new Bundle();
			bundle.putSerializable("album", activity5.album);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity5.startActivityForResult(intent, 0);
		}
	}
}
