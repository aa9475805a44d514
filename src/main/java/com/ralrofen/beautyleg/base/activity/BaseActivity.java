/*
 * Base activity that records the screen size, wires an optional refresh button, reports pause and
 * resume to two analytics SDKs, and applies default window insets after each setContentView call
 * except in the hardware video player. Pressing back finishes the activity, first relaunching the
 * main screen through goHome when the launch intent asked for it. startDownloadService starts and
 * binds the download service and sets serviceBound; this class never assigns downloadService
 * itself.
 */
package com.ralrofen.beautyleg.base.activity;

import app.dialog.ClickHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
	public final String logTag = "BaseActivity";
	public static final int DEFAULT_INT = 0;

	public int screenWidth = DEFAULT_INT;
	public int screenHeight = DEFAULT_INT;

	public DownloadService downloadService = null;
	public ServiceConnection serviceConnection = null;
	public boolean serviceBound = false;
	
	/**
	 * Does nothing unless the launching intent carried gohome=true; CLEAR_TOP with SINGLE_TOP
	 * reuses a running main activity and closes those above it instead of stacking a new one.
	 */
	public final void goHome() {
		if (getIntent().getBooleanExtra("gohome", false)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("com.ralrofen.beautyleg.main");
			// The data URI uses the package name as its scheme, so the target must match both this
			// action and that scheme to resolve.
			intent.setData(Uri.parse(getPackageName() + ":"));
			startActivity(intent);
		}
	}
	
	/**
	 * startService before bindService keeps the service running after an unbind; serviceBound
	 * turns true at once, before any connection callback arrives.
	 */
	public final void startDownloadService() {
		serviceConnection = new ServiceConnectionDispatcher(6, this);
		startService(new Intent(this, DownloadService.class));
		bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}
	
	/**
	 * False for HardVideoPlayerActivity and any subclass of it, which is how the setContentView
	 * overloads skip the inset call there.
	 */
	public boolean isNotHardVideoPlayer() {
		return !(this instanceof HardVideoPlayerActivity);
	}
	
	/**
	 * Each overload installs the content first and applies insets after; the single-View overload
	 * is not final, so a subclass overriding it can drop the inset step.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (isNotHardVideoPlayer()) {
			StringUtils.applyDefaultWindowInsets(this);
		} 
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (isNotHardVideoPlayer()) {
			StringUtils.applyDefaultWindowInsets(this);
		}
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if (isNotHardVideoPlayer()) {
			StringUtils.applyDefaultWindowInsets(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Looked up right after super.onCreate, so the button is found only if content was already
		// set by this point; otherwise this is null and no listener is attached.
		@SuppressWarnings("unchecked")
		ImageView refreshImageView = (ImageView) findViewById(R.id.refresh);
		if (refreshImageView != null) {
			refreshImageView.setOnClickListener(new ClickHandler(23, this));
		}
		
		// screenWidth and screenHeight stay 0 until onCreate has run.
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
		// After goHome and finish the key event is still handed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			finish();
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Each SDK gets a pause here matching the resume sent in onResume.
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
