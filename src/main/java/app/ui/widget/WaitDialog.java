/*
 * Builds its view in code when the dialog is created: a horizontal row of a spinner and the
 * holder's message, read only when onCreate runs.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait dialog a DialogHolder shows: a spinner beside the holder's message.
 */
public final class WaitDialog extends Dialog {

	public final DialogHolder holder;

	public WaitDialog(DialogHolder holder, Activity activity) {
		super(activity);
		this.holder = holder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(getContext()));
		TextView messageView = new TextView(getContext());
		// Left padding only, so the text sits 30 px right of the spinner; setPadding takes pixels,
		// not dp.
		messageView.setPadding(30, 0, 0, 0);
		messageView.setText(holder.message);
		layout.addView(messageView);
		setContentView(layout);
	}
}
