/*
 * Stands in for Alibaba's feedback SDK: goes on with, or stops, an interrupted permission request.
 */
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {

    void goOnRequest();

    void stopRequest();
}
