/*
 * Opens the in-app web screen with a url extra, then plays the web engine by calling the
 * WebChromeClient the activity registered. Progress 40 must show the bar at 40, a received title
 * must appear in the title view, and progress 100 must hide the bar. The refresh button must clear
 * the cache and load the same url again.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The in-app web page: its title in the bar, its progress, and the bar's refresh, which loads it again. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void thePageShowsItsTitleAndProgressAndRefreshesTheSamePage() {
        // Robolectric's WebView loads nothing over the network, so only the url recorded by the
        // shadow is checked.
        String url = "http://pages.example/m/page.html";
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

        // what the web engine reports while it loads the page
        WebChromeClient engine = shadowOf(web.webView).getWebChromeClient();
        // Calls the activity's own client directly, as the engine would part way through a load.
        engine.onProgressChanged(web.webView, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        engine.onReceivedTitle(web.webView, "活动页");
        engine.onProgressChanged(web.webView, 100);
        // Runs pending main-thread work before the title and bar are read.
        ShadowLooper.idleMainLooper();
        // The page title goes into the view with id download_textview.
        assertEquals("活动页", ((TextView) web.findViewById(R.id.download_textview)).getText().toString());
        assertEquals(View.GONE, web.progressBar.getVisibility());

        web.findViewById(R.id.webview_refresh).performClick();
        // Refresh clears the cache and then loads the same url again, so the last loaded url is
        // unchanged.
        assertTrue(shadowOf(web.webView).wasClearCacheCalled());
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
    }
}
