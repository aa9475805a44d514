/*
 * WebChromeClient shared by three hosts, selected by mode. Mode 0 drives a WebviewActivity's
 * progress bar and forwards page titles to its handler. Mode 1 works on host objects from the
 * com.alipay.sdk package. Any other mode calls o() on a PullToRefreshWebView host when progress
 * reaches 100. JavaScript prompts are intercepted only in mode 1, where they are cancelled and
 * true is returned, so the page gets no prompt dialog.
 */
package com.ralrofen.beautyleg;

import android.view.View;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import app.user.listeners.ImageLoadTask;

public final class WebChromeHandler extends WebChromeClient {
    public final int mode;
    public final KeyEvent.Callback host;

    public WebChromeHandler(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.host = callback;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        switch (this.mode) {
            case 1:
                // The host's g field is the lock for both prompt and title handling, so those two
                // updates never run at the same time.
                com.alipay.sdk.m.x.c owner = (com.alipay.sdk.m.x.d_2) ((com.alipay.sdk.m.x.e_2) this.host).g;
                synchronized (owner) {
                    // Only prompt messages that start with <head> and contain sdk_result_code:
                    // trigger work on the UI thread; every prompt is cancelled either way.
                    if (str2.startsWith("<head>") && str2.contains("sdk_result_code:")) {
                        owner.a.runOnUiThread(new ImageLoadTask(3, owner));
                    }
                    jsPromptResult.cancel();
                }
                return true;
            default:
                return super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        switch (this.mode) {
            case 0:
                WebviewActivity webviewActivity = (WebviewActivity) this.host;
                // At 100 the page handler receives message 1 before the bar is hidden below.
                if (progress == 100) {
                    webviewActivity.pageHandler.sendEmptyMessage(1);
                }
                // The bar reappears when a new load reports less than 100 after being hidden. For
                // example, 40 shows it at 40%, and 100 fills it and then hides it.
                if (webviewActivity.progressBar.getVisibility() == View.GONE && progress < 100) {
                    webviewActivity.progressBar.setVisibility(View.VISIBLE);
                }
                webviewActivity.progressBar.setProgress(progress);
                webviewActivity.progressBar.postInvalidate();
                if (webviewActivity.progressBar.getVisibility() == View.VISIBLE && progress == 100) {
                    webviewActivity.progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(webView, progress);
                return;
            case 1:
                com.alipay.sdk.m.x.e_2 checkout = (com.alipay.sdk.m.x.e_2) this.host;
                // When the f.b flag is set the bar follows progress but turns invisible above 90;
                // for example 95 hides it and 50 shows it at 50. When the flag is clear the bar is
                // set to GONE.
                if (checkout.f.b) {
                    if (progress > 90) {
                        checkout.d.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // INVISIBLE keeps the bar's space, so it is switched back to VISIBLE once a
                    // new load reports 90 or less.
                    if (checkout.d.getVisibility() == View.INVISIBLE) {
                        checkout.d.setVisibility(View.VISIBLE);
                    }
                    checkout.d.setProgress(progress);
                    return;
                }
                checkout.d.setVisibility(View.GONE);
                return;
            default:
                // Progress below 100 is ignored in this mode.
                if (progress == 100) {
                    ((PullToRefreshWebView) this.host).o();
                    return;
                }
                return;
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                ((WebviewActivity) this.host).errorHandler.obtainMessage(0, str).sendToTarget();
                super.onReceivedTitle(webView, str);
                return;
            case 1:
                com.alipay.sdk.m.x.e_2 checkout = (com.alipay.sdk.m.x.e_2) this.host;
                com.alipay.sdk.m.x.d_2 owner = (com.alipay.sdk.m.x.d_2) checkout.g;
                synchronized (owner) {
                    // Titles that start with "http", or that the current URL ends with, are not
                    // shown; any other title is set on a text view reached through the owner.
                    if (!str.startsWith("http") && !checkout.e.getUrl().endsWith(str)) {
                        owner.i.b.setText(str);
                    }
                }
                return;
            default:
                // Any mode other than 0 and 1 uses the default title handling.
                super.onReceivedTitle(webView, str);
                return;
        }
    }
}
