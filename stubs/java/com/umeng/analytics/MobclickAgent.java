/*
 * Stands in for the Umeng analytics SDK's MobclickAgent. No analytics service is rebuilt: page
 * and event reports are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, String label) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
