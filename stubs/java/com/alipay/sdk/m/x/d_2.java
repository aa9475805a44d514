/*
 * Stands in for the Alipay SDK's web pay window (obfuscated name), which the stand-in PayTask never
 * opens: it holds the pages (e_2), a title bar i, the flag f that a page animation runs, and the
 * session g; j() goes back and b(..) reloads a page.
 */
package com.alipay.sdk.m.x;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import biz.BizContext;

public class d_2 extends c {

    public BizContext g;
    public final TitleBar i;
    public boolean f;

    public d_2(Activity activity) {
        super(activity);
        i = new TitleBar(activity);
        addView(i.b);
    }

    /** Goes back in the top page, or closes the window when the page has no history. */
    public void j() {
        View top = getChildAt(getChildCount() - 1);
        if (top instanceof e_2 && ((e_2) top).e.canGoBack()) {
            ((e_2) top).e.goBack();
        } else {
            a.finish();
        }
    }

    public void b(e_2 page) {
        page.e.reload();
    }

    /** The title bar: its text b, set through b(..). */
    public static class TitleBar {
        public final TextView b;

        TitleBar(Context context) {
            b = new TextView(context);
        }

        public void b(String title) {
            b.setText(title);
        }
    }
}
