/*
 * Browses downloaded files starting at the download directory chosen in preferences. openDirectory
 * runs each directory load as a LoadingTask with a progress message, a task listener built on the
 * File, a success handler given the path and an error callback that reports by toast. A header row
 * labelled as going to the parent directory sits at list position 0; the back key clicks it until
 * the current path matches the root, and only then does the default back handling run.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.text.CommonUtils;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import dialog.LoadingTask;

import java.io.File;

/**
 * 本地显示
 *
 */
public class LocalShowActivity extends BaseActivity {
    public String rootPath;
    /**
     * Starts at "/" and is compared against rootPath in onKeyDown.
     */
    public String currentPath = "/";
    public Context context = this;
    /**
     * 0 is the value of Activity.RESULT_CANCELED, so onActivityResult matches a cancelled result.
     */
    public static final int DEFAULT_REQUEST;

    static {
        DEFAULT_REQUEST = 0;
    }

    /**
     * All callbacks are assigned before start(), so none of them is missing when the task runs.
     */
    public final void openDirectory(String item) {
        File file = new File(item);
        LoadingTask task = new LoadingTask(context);
        task.message = "打开目录...";
        task.listener = new ActivityTask(this, file);
        task.successCallback = new ResponseHandler(this, item, 1);
        task.errorCallback = new ToastErrorCallback(3);
        task.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DEFAULT_REQUEST && !UserManager.getInstance().isVip(context)) {
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences("ADS_SHAREPREFERENCENAME", Context.MODE_PRIVATE);
            long lsatTime = sharedPreferences.getLong("ADS_FULLAD_SHAREPREFERENCEKEY", 0L);
            long currTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_local);
        super.onCreate(savedInstanceState);
        ImageView rightView = (ImageView) findViewById(R.id.right);
        if(rightView != null) {
            rightView.setVisibility(View.GONE);
        }
        ImageView settingsView = (ImageView) findViewById(R.id.pref);
        if(settingsView != null) {
            settingsView.setVisibility(View.VISIBLE);
        }
        ListView imageList = (ListView) findViewById(R.id.dirList);
        View itemView = View.inflate(context, R.layout.dir_header, null);
        TextView itemTextView = (TextView) itemView.findViewById(R.id.header_text);
        ImageView itemImageView = (ImageView) itemView.findViewById(R.id.icon);
        if(itemTextView != null) {
            itemTextView.setText("返回上级目录");
        }
        if(itemImageView != null) {
            itemImageView.setImageResource(R.drawable.ic_back_w);
        }
        // The header takes position 0, so every directory entry's position in the click listeners
        // is shifted by one.
        imageList.addHeaderView(itemView);

        // The browse root is the configured download directory, and the first directory opened is
        // that root.
        rootPath = SharedPrefs.getDownloadDirectory(context);
        openDirectory(rootPath);

        imageList.setOnItemClickListener(new ItemClickDispatcher(3, this));
        imageList.setOnItemLongClickListener(new ItemLongClickListener(1, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // File.getAbsolutePath drops a trailing slash, e.g. "/sdcard/Download/" gives
            // "/sdcard/Download"; concatPair gets that with "/" before the comparison with
            // rootPath, and on a match back keeps its default handling.
            if(CommonUtils.concatPair(new File(currentPath).getAbsolutePath(), "/").equals(rootPath)) {
                return super.onKeyDown(keyCode, event);
            } else {
                // the header row navigates to the parent directory
                ListView imageList = (ListView) findViewById(R.id.dirList);
                imageList.performItemClick(null, 0, 0);
                // Returning true consumes the key, so the activity stays open while moving up a
                // level.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
