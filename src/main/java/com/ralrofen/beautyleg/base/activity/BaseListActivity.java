/*
 * Base list-screen activity that applies default window insets after every setContentView
 * overload, records screen size, wires an optional refresh button and reports pause and resume to
 * two analytics SDKs. When launched with the gohome extra it reads the stored gesture password
 * and, if one exists, starts GestureVerifyActivity on top. The same extra later makes a back press
 * relaunch the main screen through goHome before this activity finishes. screenWidth and
 * screenHeight hold 0 until onCreate has run.
 */
package com.ralrofen.beautyleg.base.activity;

import app.dialog.ClickHandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ServiceConnectionDispatcher;
import com.ralrofen.beautyleg.gesturelock.GestureVerifyActivity;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseListActivity extends Activity {
	/**
	 * Alias of this, passed as the Context in onCreate.
	 */
	public final BaseListActivity self = this;
	public static final int DEFAULT_INT = 0;

	public int screenWidth = DEFAULT_INT;
	public int screenHeight = DEFAULT_INT;

	public DownloadService downloadService = null;
	public ServiceConnectionDispatcher serviceConnection = null;
	public boolean serviceBound = false;
	
	/**
	 * Acts only for intents carrying gohome=true; CLEAR_TOP with SINGLE_TOP reuses an existing
	 * main activity rather than creating another.
	 */
	public final void goHome() {
		if (getIntent().getBooleanExtra("gohome", false)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("com.ralrofen.beautyleg.main");
			intent.setData(Uri.parse(getPackageName() + ":"));
			startActivity(intent);
		}
	}
	
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		StringUtils.applyDefaultWindowInsets(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		StringUtils.applyDefaultWindowInsets(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		StringUtils.applyDefaultWindowInsets(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returns a view only if content was installed before this point; otherwise no click
		// listener is set below.
		@SuppressWarnings("unchecked")
		ImageView refreshImageView = (ImageView) findViewById(R.id.refresh);
		
		Intent intent = getIntent();
		// The gohome extra drives two steps: the gesture check here and the relaunch of the main
		// screen in goHome on back.
		boolean isGoHome = intent.getBooleanExtra("gohome", false);
		if (isGoHome) {
			Intent gestureIntent = new Intent();
			// A null default means nothing stored; a whitespace-only value such as "  " trims to
			// length 0 and also skips verification.
			String gestureStr = SharedPrefs.getPreferenceString(self, getString(R.string.preference_gesture), null);
			// A stored gesture password must be verified first
			if (gestureStr != null && gestureStr.trim().length() > 0) {
				// startActivity does not block, so this activity finishes onCreate and stays
				// underneath the verify screen.
				gestureIntent.setClass(self, GestureVerifyActivity.class);
				gestureIntent.putExtra("action", "checkGesture4other");
				startActivity(gestureIntent);
			} 
		}
		
		if (refreshImageView != null) {
			refreshImageView.setOnClickListener(new ClickHandler(25, this));
		}
		
		// Width and height are the default display size in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		Runtime.getRuntime().maxMemory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After goHome and finish the key event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			finish();
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Each analytics SDK gets a pause here matching the resume in onResume.
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}
