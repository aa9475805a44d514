/*
 * Shows a list dialog of the given items when a view on the album detail screen is tapped. Action
 * 0 offers URL choices handled by the activity's firstClickListener. Any other action offers
 * password choices handled by a new DialogClickListener that wraps this listener.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class AlbumDetailDialogListener implements View.OnClickListener {
	public final int action;
	public final DetailLoadHandler holder;
	/**
	 * Labels shown as the dialog rows, in order.
	 */
	public final String[] items;

	public AlbumDetailDialogListener(DetailLoadHandler holder, String[] items, int action) {
		this.action = action;
		this.holder = holder;
		this.items = items;
	}

	@Override
	public final void onClick(View view) {
		DialogInterface.OnClickListener clickListener;
		switch(this.action) {
		case 0:
			AlbumDetailActivity activity = (AlbumDetailActivity) this.holder.activity;
			String title = activity.getString(R.string.albumdetail_url_tips);
			clickListener = activity.firstClickListener;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.self).setTitle(title)
					.setItems(this.items, clickListener).setPositiveButton(R.string.alert_btn_label_cancel,
							new DialogDismissListener(1));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		default:
			AlbumDetailActivity activity2 = (AlbumDetailActivity) this.holder.activity;
			AlertDialog.Builder builder2 = new AlertDialog.Builder(activity2.self).setTitle(activity2.getString(R.string.albumdetail_password_tips));
			clickListener = new DialogClickListener(0, this);
			// Cancel uses dismiss listener 3 here, versus 1 for the URL dialog.
			builder2.setItems(this.items, clickListener).setPositiveButton(R.string.alert_btn_label_cancel,
					new DialogDismissListener(3)).create().show();
		}
	}
}
