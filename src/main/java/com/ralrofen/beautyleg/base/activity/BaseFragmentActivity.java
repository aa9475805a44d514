/*
 * Fragment-based base activity that applies default window insets after every setContentView
 * overload, wires an optional refresh button and reports pause and resume to two analytics SDKs.
 * Both back paths, onBackPressed and a back key press, go through exitToHome, which may relaunch
 * the main screen and then finishes. Unlike the plain base activity it has no video-player
 * exception for insets, keeps no screen size, and never starts or binds a service, so
 * downloadService, serviceConnection and serviceBound keep their defaults here.
 */
package com.ralrofen.beautyleg.base.activity;

import app.dialog.ClickHandler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ui.image.MainHandler;

import com.baidu.mobstat.StatService;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ServiceConnectionDispatcher;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {
public static final int DEFAULT_INT = 0;

	public DownloadService downloadService = null;
	public ServiceConnectionDispatcher serviceConnection = null;
	public boolean serviceBound = false;
	
	public BaseFragmentActivity() {
		new MainHandler(4);
	}
	
	/**
	 * Acts only when the intent extra gohome is true; otherwise exitToHome just finishes.
	 */
	public final void goHome() {
		if (getIntent().getBooleanExtra("gohome", false)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Action is built from the package, e.g. "com.ralrofen.beautyleg" gives
			// "com.ralrofen.beautyleg.main".
			intent.setAction(getPackageName() + ".main");
			intent.setData(Uri.parse(getPackageName() + ":"));
			startActivity(intent);
		}
	}
	
	/**
	 * Shared by onBackPressed and onKeyDown so both back routes behave alike.
	 */
	public void exitToHome() {
		goHome();
		finish();
	}
	
	/**
	 * Insets are applied for every subclass, after the content is installed.
	 */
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
		
		// Found only if content was set before super.onCreate returns; otherwise no listener is
		// attached.
		@SuppressWarnings("unchecked")
		ImageView refreshImageView = (ImageView) findViewById(R.id.refresh);
		if (refreshImageView != null) {
			refreshImageView.setOnClickListener(new ClickHandler(24, this));
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public void onBackPressed() {
		exitToHome();
	}
	
	/**
	 * Returning true consumes the back key, so super never handles it; the activity is already
	 * finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToHome();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
