package callback;

import android.app.Activity;

import java.util.Map;

/**
 * Receives a success: the results that a LoadingTask's BaseRequestTask published, or the click of
 * an ActionDialog's positive button. A subclass overrides the one its role needs.
 */
public abstract class ResultCallback {

  /**
   * Runs on the UI thread with the task's results; activity is null when the task was not started
   * from an Activity.
   */
  public void onResult(Activity activity, Map result) {
  }

  /** Runs when the positive button of an ActionDialog is clicked, before the dialog closes. */
  public void onResult() {
  }
}
