/*
 * Delivers the outcome of a LoadingTask through an Android Handler. Kind 0 treats message.obj as
 * an Exception and any other kind treats it as a Map. Both paths first dismiss the owner's
 * progress dialog, if one exists, and then pass the object to the owner's error or success
 * callback. The callback gets the owner's context cast to Activity, or null when the context is
 * not an Activity. Exceptions thrown while dismissing the dialog or inside a callback are printed
 * and swallowed, so one failure never stops the other step.
 */
package dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import callback.ErrorCallback;
import callback.ResultCallback;
import request.BaseRequestTask;
import ui.CancelListener;

public final class DialogHandler extends Handler {
  /**
   * Chooses the path in handleMessage: 0 is the error path and every other value is the success
   * path. LoadingTask creates one handler with 0 and one with 1.
   */
  public final int kind;
  public final LoadingTask owner;

  public DialogHandler(LoadingTask loadingTask, int kind) {
    super();
    this.kind = kind;
    this.owner = loadingTask;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (this.kind) {
      case 0: {
        LoadingTask loadingTask = this.owner;
        CancelListener cancelListener = loadingTask.progressDialog;
        if (cancelListener != null) {
          try {
            ProgressDialog progressDialog = (ProgressDialog) cancelListener.dialog;
            if (progressDialog != null) progressDialog.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // The cast throws ClassCastException if the error handler is sent anything but an
        // Exception, and null passes through unchanged.
        Exception error = (Exception) message.obj;
        ErrorCallback errorCallback = loadingTask.errorCallback;
        if (errorCallback != null) {
          try {
            Context context = loadingTask.context;
            // A plain Context, such as an application context, reaches the callback as null, so
            // callbacks must accept a null activity.
            errorCallback.onError(context instanceof Activity ? (Activity) context : null, error);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Handler's own handleMessage is reached only when a callback exists; without one the
          // message is dropped after the dialog is dismissed.
          super.handleMessage(message);
          break;
        }
        break;
      }
      default: {
        LoadingTask loadingTask = this.owner;
        // The dialog only exists when the task was started from an activity.
        if (loadingTask.message != null && loadingTask.progressDialog != null) {
          CancelListener cancelListener = loadingTask.progressDialog;
          try {
            ProgressDialog progressDialog = (ProgressDialog) cancelListener.dialog;
            if (progressDialog != null) progressDialog.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // The success message is expected to carry a Map; any other type makes this cast throw.
        Map map = (Map) message.obj;
        ResultCallback resultCallback = loadingTask.successCallback;
        if (resultCallback != null) {
          // The result is delivered only when both successCallback and listener are set, the same
          // condition start() requires before launching the worker.
          BaseRequestTask baseRequestTask = loadingTask.listener;
          if (baseRequestTask != null) {
            try {
              Context context = loadingTask.context;
              resultCallback.onResult(context instanceof Activity ? (Activity) context : null, map);
            } catch (Exception e) {
              e.printStackTrace();
            }
            super.handleMessage(message);
            break;
          }
        }
        break;
      }
    }
  }
}
