/*
 * Stands in for the Getui push SDK's PushManager. There is no push service here: the calls are
 * accepted, no client id is ever assigned and no message arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }

    /** Returns 0, the SDK's code for tags accepted. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        return true;
    }

    /** Null: no push service registered this client. */
    public String getClientid(Context context) {
        return null;
    }

    /** False: there is no push service to acknowledge a message to. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
