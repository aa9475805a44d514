/*
 * Stands in for PullToRefreshWebView of Android-PullToRefresh: a WebView that refreshes on a pull
 * from the top of its page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        webView.setId(View.generateViewId());
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return i.getScrollY() == 0;
    }
}
