/*
 * Stands in for the Alipay SDK's web pay window base (obfuscated name): a view in the activity a.
 */
package com.alipay.sdk.m.x;

import android.app.Activity;
import android.widget.FrameLayout;

public class c extends FrameLayout {

    public final Activity a;

    public c(Activity activity) {
        super(activity);
        a = activity;
    }
}
