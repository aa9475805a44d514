/*
 * Stands in for Alibaba's feedback SDK (FeedbackAPI). There is no feedback service here: the
 * feedback page does not open and there is never an unread reply.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

    public static void init(Application app, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "no feedback service");
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }

    public static void setPermissionInterrupt(String permission, IPermissionRequestInterrupt interrupt) {
    }
}
