/*
 * Reads the saved gesture and hosts a grid that checks each drawing against it, handing the
 * outcome to a GatewayHandler built from the launching intent's action.
 */
package com.ralrofen.beautyleg.gesturelock;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.gateway.GatewayHandler;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

/**
 * Checks the stored gesture lock. The extra "action" (editGesture, cancelGesture,
 * checkGesture4start, checkGesture4other) says what GatewayHandler.handleGestureAction does once
 * the pattern matches.
 */
public class GestureVerifyActivity extends BaseActivity {
	public final GestureVerifyActivity context = this;
	public GestureContentView shaker;
	public TextView errorView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		errorView = (TextView) findViewById(R.id.text_tip);
		String password = SharedPrefs.getPreferenceString(this, getString(R.string.setting_user_gesture_key), "");
		// A non-null password puts the grid in checking mode, and this handler receives the
		// warning, success or error call when the finger lifts.
		shaker = new GestureContentView(this, password, null, new GatewayHandler(getIntent().getStringExtra("action"), this, 0));
		((FrameLayout) findViewById(R.id.gesture_container)).addView(shaker);
	}
}
