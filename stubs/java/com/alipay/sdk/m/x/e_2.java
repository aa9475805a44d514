/*
 * Stands in for one page of the Alipay SDK's web pay window (obfuscated name): its owner window g,
 * progress bar d, web view e, settings f, the back and refresh buttons a_5 and c_3, and the
 * payment i_3 they act on. b(..) loads a URL or script and c() hides the page.
 */
package com.alipay.sdk.m.x;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.widget.AlipayPaymentTask;

public class e_2 extends LinearLayout {

    public static final Handler k = new Handler(Looper.getMainLooper());

    public final c g;
    public final Settings f = new Settings();
    public final ProgressBar d;
    public final WebView e;
    public final View a_5;
    public final View c_3;
    public AlipayPaymentTask i_3;

    public e_2(d_2 owner) {
        super(owner.a);
        setOrientation(VERTICAL);
        g = owner;
        a_5 = new ImageButton(owner.a);
        c_3 = new ImageButton(owner.a);
        d = new ProgressBar(owner.a, null, android.R.attr.progressBarStyleHorizontal);
        e = new WebView(owner.a);
        addView(a_5);
        addView(c_3);
        addView(d);
        addView(e, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public void b(String url) {
        e.loadUrl(url);
    }

    public void c() {
        setVisibility(View.GONE);
    }

    /** Page settings: b shows the loading progress. */
    public static class Settings {
        public boolean b = true;
    }
}
