/*
 * Shared state for showing and hiding a wait dialog on one activity; DialogTask creates the dialog
 * lazily and uses the main-looper handler's message 1.
 */
package app.ui.widget;

import android.app.Activity;
import android.os.Looper;

import app.gesture.ActivityMessageHandler;

public final class DialogHolder {

	public final Activity activity;
	public final String message;
	public final ActivityMessageHandler handler = new ActivityMessageHandler(this,
            Looper.getMainLooper());
	public WaitDialog dialog;

	public DialogHolder(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

}
