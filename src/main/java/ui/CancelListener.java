package ui;

import android.app.Activity;
import android.app.Dialog;

/** The progress dialog of a LoadingTask: the activity it shows on, its message and, once shown, the dialog. */
public final class CancelListener {

  public final Activity activity;

  public final String message;

  public Dialog dialog;

  public CancelListener(Activity activity, String message) {
    this.activity = activity;
    this.message = message;
  }
}
