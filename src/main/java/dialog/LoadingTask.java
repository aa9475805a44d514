/*
 * Holds the callbacks, listener and optional progress message for one background load, and start()
 * launches it. If a message is set and the context is an Activity, start() first shows an
 * indeterminate, cancelable ProgressDialog wrapped in a CancelListener. It then starts a
 * WorkerThread that is given this task. Both DialogHandlers use the no-argument Handler
 * constructor, so they bind to the looper of the thread that constructs the task.
 */
package dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.ralrofen.beautyleg.WorkerThread;

import java.util.HashMap;

import callback.ErrorCallback;
import callback.ResultCallback;
import request.BaseRequestTask;
import ui.CancelListener;

public final class LoadingTask {
  public final DialogHandler errorHandler;
  public ErrorCallback errorCallback;
  public BaseRequestTask listener;
  public String message;
  public CancelListener progressDialog;
  public final DialogHandler successHandler;
  public ResultCallback successCallback;
  public final Context context;
  /**
   * Stays -1 until start() creates the worker, and then holds that thread's id.
   */
  public long threadId;

  public LoadingTask(Context context) {
    this.threadId = -1;
    this.errorHandler = new DialogHandler(this, 0);
    this.successHandler = new DialogHandler(this, 1);
    this.context = context;
  }

  public final void start() {
    // Callers must assign successCallback and listener before calling start(), or nothing happens
    // at all.
    if (this.successCallback != null && this.listener != null) {
      String str = this.message;
      if (str != null) {
        Context context = this.context;
        // With a non-Activity context no dialog is created, and progressDialog stays null.
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          CancelListener cancelListener = new CancelListener(activity, str);
          this.progressDialog = cancelListener;
          // If building or showing the dialog throws, the error is printed and the worker still
          // starts.
          try {
            cancelListener.dialog = new ProgressDialog(activity);
            ((ProgressDialog) cancelListener.dialog).setMessage(str);
            ((ProgressDialog) cancelListener.dialog).setIndeterminate(true);
            ((ProgressDialog) cancelListener.dialog).setCancelable(true);
            ((ProgressDialog) cancelListener.dialog).show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      WorkerThread workerThread = new WorkerThread(4, this);
      this.threadId = workerThread.getId();
      // The id is read before start() so that threadId is already set once the worker begins
      // running.
      workerThread.start();
    }
  }
}
