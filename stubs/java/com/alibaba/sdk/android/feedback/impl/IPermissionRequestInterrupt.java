/*
 * Stands in for Alibaba's feedback SDK: the app's hook that runs before the SDK asks for a
 * permission, and lets the request go on or stop through the callback.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {

    void interrupt(Context context, String reason, String[] permissions, InterruptCallback callback);
}
