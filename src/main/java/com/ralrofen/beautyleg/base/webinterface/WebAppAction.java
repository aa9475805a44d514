/*
 * Exposes open to JavaScript in a WebView: the page passes a url, and open hands it, with the
 * stored context and a null third argument, to StringUtils.startIntentFromUrl.
 */
package com.ralrofen.beautyleg.base.webinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ralrofen.beautyleg.utils.StringUtils;

public class WebAppAction {
	Context _context;
	
	public WebAppAction(Context context) {
		_context = context;
	}
	
	@JavascriptInterface 
	public void open(String url){
		StringUtils.startIntentFromUrl(_context, url, null);
	}
}
