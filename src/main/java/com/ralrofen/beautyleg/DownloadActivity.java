/*
 * Shows the download list and the storage status of the download directory, and keeps
 * DownloadService bound while the activity is alive. onCreate builds the list with an empty-list
 * footer and an adapter over items, then starts and binds the service; onDestroy unbinds it.
 * onResume refreshes the status line and reloads downloads on a new WorkerThread, and onNewIntent
 * reloads as well. As the service's TaskListener, progress callbacks are not handled in place but
 * are posted as message 1 to handler.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.ClickHandler;
import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.base.activity.BaseListActivity;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.service.TaskListener;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.ArrayList;

/**
 * 下载管理
 *
 */
public class DownloadActivity extends BaseListActivity implements TaskListener {
    /**
     * The adapter is built on this same list, so whatever fills items changes the rows the adapter
     * offers.
     */
    public final ArrayList items = new ArrayList<>();
    public final DownloadActivity activity = this;
    public ListView listView;
    public TextView footerView = null;
    public ListItemAdapter adapter;
    public boolean editMode = false;
    /**
     * While true, the back key is routed to the exit button in onKeyDown instead of the default
     * back handling.
     */
    public boolean adVisible = false;
    public final ActivityMessageHandler handler = new ActivityMessageHandler(4, this);
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(1, this);
    /**
     * 0 is the value of Activity.RESULT_CANCELED, so onActivityResult matches a cancelled result.
     */
    public static final int DEFAULT_MODE; //default mode

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Builds "<available><used size>, <remain><free size>" from the download directory chosen in
     * preferences; the view lookup is null-checked because the layout may lack R.id.text.
     */
    public final void updateStatusText() {
        String downloadDir = SharedPrefs.getDownloadDirectory(activity);
        String availableText = getString(R.string.available) + StringUtils.formatSize(StringUtils.getTotalSize(downloadDir)) + ", "
                + getString(R.string.remain) + StringUtils.getAvailableSize(downloadDir);
        TextView statusText = (TextView) findViewById(R.id.text);
        if (statusText != null) {
            statusText.setText(availableText);
        }
    }

    /**
     * Each call starts a fresh thread, so onResume and onNewIntent each trigger their own reload.
     */
    public final void loadDownloads() {
        new WorkerThread(1, this).start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DEFAULT_MODE && !UserManager.getInstance().isVip(activity)) {
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences("ADS_SHAREPREFERENCENAME", Context.MODE_PRIVATE);
            long lsatTime = sharedPreferences.getLong("ADS_FULLAD_SHAREPREFERENCEKEY", 0L);
            long currTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download);
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.threadList);
        listView.setOnItemClickListener(itemClickListener);
        listView.setHeaderDividersEnabled(false);
        footerView = new TextView(activity);
        footerView.setText(getString(R.string.empty_list_view_download_threads_message));
        // The footer is added before setAdapter, which older platform versions require; passing
        // false keeps the empty-list message from being selectable.
        listView.addFooterView(footerView, null, false);
        adapter = new ListItemAdapter(activity, this, items);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        ImageView rightView = (ImageView) findViewById(R.id.right);
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
        ImageView filterView = (ImageView) findViewById(R.id.pref);
        if (filterView != null) {
            filterView.setVisibility(View.VISIBLE);
        }
        ImageView leftView = (ImageView) findViewById(R.id.menu);
        if (leftView != null) {
            leftView.setImageResource(R.drawable.ic_exit);
            leftView.setVisibility(View.VISIBLE);
            leftView.setOnClickListener(new ClickHandler(8, this));
        }

        // An existing connection from the base class is reused, so only one connection object is
        // ever bound.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnectionDispatcher(0, this);
        }
        // Starting the service before binding keeps it running after unbindService, while the
        // binding gives the activity its connection.
        startService(new Intent(DownloadActivity.this, DownloadService.class));
        bindService(new Intent(DownloadActivity.this, DownloadService.class), serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    @Override
    public final void onDestroy() {
        // The flag guards against a second unbindService, which throws IllegalArgumentException
        // for a connection that is no longer bound.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the menu view is missing, the key falls through to the default handling instead of
        // being consumed.
        if (adVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            ImageView leftView = (ImageView) findViewById(R.id.menu);
            if(leftView != null) {
                leftView.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        loadDownloads();
    }

    @Override
    public final void onRestart() {
        // onResume also refreshes the status, so a restart updates it twice.
        updateStatusText();
        super.onRestart();
    }

    @Override
    public final void onResume() {
        updateStatusText();
        loadDownloads();
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onProgressUpdated() {
        // Message.obtain takes a pooled message already targeted at handler; what = 1 marks it as
        // a progress update.
        Message message = Message.obtain(handler);
        message.what = 1;
        message.sendToTarget();
    }

    @Override
    public final void onFinished() {

    }
}
