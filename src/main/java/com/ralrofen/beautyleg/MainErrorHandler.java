/*
 * Handles an error callback according to the type fixed at construction: type 0 builds an e_2 from
 * 15 and this handler and runs it on the activity's UI thread, and any other type sends message 3
 * to the activity's mainHandler.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.os.Message;

import callback.ErrorCallback;

public final class MainErrorHandler extends ErrorCallback {

  public final int callbackType;
  public final MainActivity activity;
  public MainErrorHandler(MainActivity serviceActivity, int callbackType)
  {
    this.callbackType = callbackType;
    this.activity = serviceActivity;
  }

  @Override
  public final void onError(Activity source, Exception error)
  {
    switch(callbackType) {
    case 0:
      com.bulletnoid.android.widget.StaggeredGridView.e_2 disableStorage = new com.bulletnoid.android.widget.StaggeredGridView.e_2(15, this);
      activity.runOnUiThread(disableStorage);
      break;
    default:
      Message msg = Message.obtain(activity.mainHandler);
      msg.what = 3;
      msg.sendToTarget();
    }
  }
}
