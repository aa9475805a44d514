/*
 * Shows the download list for one album, identified by an id and a name. The id and name come from
 * the launching intent, or from saved state when there is no intent. onCreate builds a list with a
 * non-selectable "loading" footer and an adapter over the shared list. Only when the id is
 * positive does it wire the download button, set the title, call startDownloadService and start a
 * worker thread. onSaveInstanceState keeps the id and name for a recreated instance, and onDestroy
 * unbinds the service if it is bound.
 */
package com.ralrofen.beautyleg.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.ItemClickDispatcher;
import com.ralrofen.beautyleg.ListItemAdapter;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.WorkerThread;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.UserManager;

import java.util.ArrayList;

public class UserDownloadAlbumActivity extends BaseActivity {
	public final String tag = "UserDownloadAlbumActivity";
	public final ArrayList list = new ArrayList();
	public final UserDownloadAlbumActivity self = this;
	public ListItemAdapter adapter;
	public ListView listView;
	public long albumId;
	public String albumName;
	public TextView footerView = null;
	public boolean footerAdded = false;

	public final ActivityMessageHandler eventHandler = new ActivityMessageHandler(14, this);

	public final ItemClickDispatcher itemClickHandler = new ItemClickDispatcher(8, this);

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CANCELED is handled, by re-running UserManager's isVip check with this
		// activity; any other result code does nothing.
		switch (resultCode) {
			case Activity.RESULT_CANCELED: {
				UserManager.getInstance().isVip(self);
				break;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_download_album_activity);
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(itemClickHandler);
		listView.setHeaderDividersEnabled(false);
		footerView = new TextView(this);
		footerView.setPadding(0, 20, 0, 20);
		footerView.setMinHeight(30);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(params);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		footerView.setText(getString(R.string.lis_loading));
		// Passing false for isSelectable keeps the footer from being selected or clicked, so taps
		// on it never reach itemClickHandler; the footer is added before setAdapter.
		listView.addFooterView(footerView, null, false);
		adapter = new ListItemAdapter(this, this.self, list, 6);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		// Saved state is read only when there is no intent; a missing key yields 0 or null, which
		// the check below treats as no album.
		if (getIntent() == null && savedInstanceState != null) {
			albumId = savedInstanceState.getLong("albumid");
			albumName = savedInstanceState.getString("albumname");
		}
		// Intent values override only when usable. For example, an intent with no "albumid"
		// returns the default 0, so albumId keeps its earlier value, which is 0 on a fresh
		// instance.
		if (getIntent() != null) {
			if (getIntent().getLongExtra("albumid", 0) > 0) albumId = getIntent().getLongExtra("albumid", 0);
			if (getIntent().getStringExtra("albumname") != null) albumName = getIntent().getStringExtra("albumname");
		}
		// finish() does not end this method, so it returns to skip the setup below for a missing album.
		if (albumId <= 0) {
			Toast.makeText(this.self, "专辑不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		TextView bv = (TextView) findViewById(R.id.btnDownload);
		if (bv != null) {
			bv.setOnClickListener(new ActionClickListener(this, bv, 15));
		}
		TextView tv = (TextView) findViewById(R.id.title);
		if (tv != null) tv.setText("下载：" + albumName);
		startDownloadService();
		Thread worker = new WorkerThread(2, this);
		worker.start();
	}

	@Override
	public final void onDestroy() {
		// The flag is cleared after unbinding so a second pass does not unbind again;
		// unbindService throws when the connection is not bound.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Only a positive id and a non-null name are stored, matching what onCreate accepts on
		// restore.
		if (albumId > 0) outState.putLong("albumid", albumId);
		if (albumName != null) outState.putString("albumname", albumName);
		super.onSaveInstanceState(outState);
	}

}
