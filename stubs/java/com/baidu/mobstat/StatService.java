/*
 * Stands in for the Baidu Mobstat analytics SDK's StatService. No analytics service is rebuilt:
 * page and event reports are dropped.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event, String label) {
    }
}
