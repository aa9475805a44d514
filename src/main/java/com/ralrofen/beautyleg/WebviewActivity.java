/*
 * Shows the page named by the intent extra "url" in a WebView with JavaScript on, set up fully in
 * onCreate before the page is loaded.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.dialog.ClickHandler;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.base.webinterface.WebAppAction;

/**
 * Shows the web page of the extra "url" inside the app, with its title and loading progress.
 */
public class WebviewActivity extends BaseActivity {
	public WebView webView;
	public ProgressBar progressBar;
	public final WebviewMessageHandler errorHandler = new WebviewMessageHandler(this, 0);
	public final WebviewMessageHandler pageHandler = new WebviewMessageHandler(this, 1);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of opening another
		// app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeHandler(this, 0));
		// Page scripts reach the WebAppAction object under this name, which needs JavaScript
		// enabled above.
		webView.addJavascriptInterface(new WebAppAction(this), "WebAppAction");
		findViewById(R.id.webview_refresh).setOnClickListener(new ClickHandler(14, this));
		openUrl(webView, getIntent().getStringExtra("url"));
	}

	public final void openUrl(WebView view, String url) {
		view.loadUrl(url);
	}
}
