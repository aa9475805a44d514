/*
 * Turns the result of a main-index load into a message for the activity's handler. The result is
 * read from the res key. If it is missing or has no main items, the handler gets what 2; otherwise
 * the activity's timestamp is first set from the last update time and the handler gets what 1 with
 * the Main object. arg1 carries the refresh flag as 1 or 0 in all three cases.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import callback.ResultCallback;
import com.ralrofen.beautyleg.entity.Main;

import java.util.Map;

public final class MainIndexCallback extends ResultCallback {
    public final MainIndexActivity activity;
    public final boolean refresh;


    public MainIndexCallback(MainIndexActivity activity, boolean refresh) {

        this.activity = activity;
        this.refresh  = refresh;
    }

    @Override
    public void onResult(Activity context, Map params) {
        final Handler handler = activity.handler;

        Object object = params.get("res");
        int arg1 = (refresh)?1:0;
        if (null != object) {
            Main main = (Main) object;
            if ((main.getMainItems() == null)||(main.getMainItems().size() <= 0)) {
                final Message msg  = handler.obtainMessage();
                msg.what = 2;
                msg.arg1 = arg1;
                msg.sendToTarget();
            }else {
                activity.timestamp = main.getLastupdatetime();
                final Message msg  = handler.obtainMessage();
                msg.what = 1;
                msg.obj = main;
                msg.arg1 = arg1;
                msg.sendToTarget();
            }
        }else{
            final Message msg  = handler.obtainMessage();
            msg.what = 2;
            msg.arg1 = arg1;
            msg.sendToTarget();
        }
    }
}
