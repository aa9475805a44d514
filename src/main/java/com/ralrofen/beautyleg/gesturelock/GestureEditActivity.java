/*
 * Hosts a gesture grid in setting mode above a small indicator grid, and holds which of the two
 * drawings comes next and what the first one was.
 */
package com.ralrofen.beautyleg.gesturelock;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.TaggedWrapper;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;

/**
 * Sets the gesture lock: the pattern is drawn twice, and TaggedWrapper.onGestureInput stores it
 * once both match. The reset button starts over.
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A fresh attempt: the next drawing counts as the first, and there is nothing stored to
	 * compare against yet.
	 */
	public boolean firstInput = true;
	public String firstCode = null;
	public LockIndicator lockIndicator;
	public GestureContentView gestureView;
	public TextView resetButton;
	public TextView tipText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		tipText = (TextView) findViewById(R.id.text_tip);
		resetButton = (TextView) findViewById(R.id.text_reset);
		resetButton.setOnClickListener(this);
		resetButton.setClickable(false);
		// A null password puts the grid in setting mode, where it hands each code to the listener
		// and never reaches the callback, so the callback is left null.
		gestureView = new GestureContentView(this, null, new TaggedWrapper(4, this), null);
		((FrameLayout) findViewById(R.id.gesture_container)).addView(gestureView);
	}

	@Override
	public final void onClick(View v) {
		// Returns to the state onCreate sets up: the first drawing comes next, the indicator is
		// blank, the prompts show their starting text and the button is inactive again.
		firstInput = true;
		firstCode = null;
		lockIndicator.setPath("");
		tipText.setText(R.string.set_gesture_pattern);
		resetButton.setText(R.string.set_gesture_pattern_reason);
		resetButton.setClickable(false);
	}
}
