package com.taobao.newxp.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ClickHandler;
import com.taobao.newxp.controller.ExchangeDataService;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class MarqueeWebview extends WebView {
    /**
     * Takes one argument, the markup from buildContent; nowrap with hidden overflow keeps it to a
     * single clipped line.
     */
    static final String plainTemplate = "<html>"
            + "<div style='background-color:transparent;color:transparent;overflow: hidden; white-space: nowrap;'>%s</div>"
            + "</html>";

    /**
     * Its three placeholders are filled in order with width, height and content; touchstart stops
     * the marquee, touchend and touchcancel restart it, and touchmove suppresses default
     * scrolling.
     */
    static final String marqueeTemplate = "<html>"
            + "<div style='background-color:transparent;color:transparent; overflow: hidden; white-space: nowrap;' ontouchend='marqueeStart(event);' ontouchmove='marqueeMove(event);' ontouchcancel='marqueeStart(event);' ontouchstart='marqueeStop(event);'>"
            + "<marquee id='marquee' align='left' behavior='scroll' bgcolor='transparent' direction='left' width='%s' height='%s'"
            + "loop='-1' scrollamount='10' scrolldelay='100'>%s</marquee>" + "</div>" + "</html>"
            + "<script>"
            + "element.addEventListener('touchstart', touchStart, false);"
            + "element.addEventListener('touchmove', touchMove, false);"
            + "element.addEventListener('touchend', touchEnd, false);"
            + "element.addEventListener('touchcancel', touchCancel, false);"

            + "function marqueeStop(event) {"
            + "var m = document.getElementById('marquee');"
            + "m.stop();" + "}"

            + "function marqueeMove(event) {"
            + "event.preventDefault();" + "}"

            + "function marqueeStart(event) {" + "var m = document.getElementById('marquee');"
            + "m.start();" + "}" + "</script>";

    public MarqueeWebview(Context context) {
        super(context);

        initWebview(this);
    }

    public void initWebview(WebView wv) {
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        // Each settings group is guarded by an API level check, so older platforms skip calls they
        // do not provide.
        if (android.os.Build.VERSION.SDK_INT > 7) {
            ws.setPluginState(WebSettings.PluginState.ON);
        }
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);

        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        ws.setUseWideViewPort(false);

        if (Build.VERSION.SDK_INT >= 8) {
            ws.setLoadWithOverviewMode(true);

            ws.setDatabaseEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setGeolocationEnabled(true);
            ws.setAppCacheEnabled(true);
        }

        // setDisplayZoomControls is reached through reflection; any failure is only logged, so
        // setup carries on.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                Method setDisplayZoomControls = WebSettings.class.getDeclaredMethod(
                        "setDisplayZoomControls", boolean.class);
                setDisplayZoomControls.setAccessible(true);
                setDisplayZoomControls.invoke(ws, false);
            } catch (Exception ex) {
                Log.e(ExchangeConstants.LOG_TAG, "", ex);
            }
        }

        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                final String PREFIX = "native://number_";
                if (url.startsWith(PREFIX)) {
                    try {
                        int numPos = Integer.parseInt(url.substring(PREFIX.length(), url.length()));
                        final Promoter promoter = promoters.get(numPos);
                        ClickHandler.handleClick(
                                new com.taobao.newxp.controller.ClickReport.Item(promoter, numPos),
                                MarqueeWebview.this.getContext(), dataService, false, numPos);
                    } catch (Exception ex) {
                        Log.e(ExchangeConstants.LOG_TAG, "", ex);
                    }
                }
                // Every URL is consumed, so the WebView never navigates away from the strip.
                return true;
            }
        });
    }

    /**
     * The color goes through String.valueOf, so a null color is written as "null"; the title is
     * trimmed, and both values are HTML-encoded.
     */
    private String formatItem(int position, String text, String color) {
        return String.format("<a href='native://number_%d' style='text-decoration: none;'>"
                + "<span style='color:%s'>%s</span></a>", position,
                TextUtils.htmlEncode(String.valueOf(color)), TextUtils.htmlEncode(text.trim()));
    }

    private String formatSeparator(String color) {
        return String.format("<span style='color:%s'>%s</span>",
                TextUtils.htmlEncode(String.valueOf(color)), SEPARATOR);
    }

    /**
     * Every item but the last gets a separator in that item's color, so three items render as
     * item0 | item1 | item2; a null or empty list yields an empty string.
     */
    String buildContent(List<Promoter> items) {
        StringBuilder builder = new StringBuilder();

        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int index = 0; index < size; index++) {
                Promoter item = items.get(index);

                String color = item.text_color;
                builder.append(formatItem(index, item.title, color)
                        + ((index < size - 1) ? formatSeparator(color) : ""));
            }
        }

        return builder.toString();
    }

    /**
     * The same separator goes into both the markup and joinTitles, so the measured text matches
     * what is shown.
     */
    private static final String SEPARATOR = " | ";

    boolean impressionReported = false;

    /**
     * Sends every promoter in one call, so setPromoters must have supplied dataService before the
     * first render.
     */
    private void reportImpressions() {
        ((ExchangeDataService) dataService).reportImpression(promoters
                .toArray(new Promoter[promoters.size()]));
    }

    /**
     * Plain-text counterpart of buildContent, used only to measure the strip's width.
     */
    private String joinTitles(List<Promoter> items) {

        StringBuilder content = new StringBuilder();

        if (items != null && items.size() > 0) {

            int size = items.size();
            for (int index = 0; index < size; index++) {
                Promoter item = items.get(index);

                content.append(item.title + ((index < (size - 1)) ? SEPARATOR : ""));
            }
        }

        return content.toString().trim();
    }

    private void updateView(List<Promoter> items) {
        if (items != null && items.size() > 0) {
            setVisibility(View.VISIBLE);
            // The WebView's default font size takes textSize as given, while the Paint measures
            // with textSize converted from sp to pixels; with titles measuring 250 px the plain
            // template is used when viewWidth is 300, and a 110% wide marquee when it is 240.
            getSettings().setDefaultFontSize((int) textSize);

            int textPixels = (int) spToPixels(getContext(), textSize);
            Paint p = new Paint();
            p.setTextSize(textPixels);

            // scroll only when the titles do not fit into the view width
            String content = p.measureText(joinTitles(promoters)) < viewWidth ? String.format(
                    plainTemplate, buildContent(promoters)) : String.format(marqueeTemplate,
                    "110%", "-1", buildContent(promoters));

            // randomizeStyle overrides the measured choice with a coin flip between a full-width
            // marquee and the plain template.
            if (randomizeStyle) {
                Random random = new Random();
                content = random.nextBoolean() ? String.format(marqueeTemplate, "100%", "-1",
                        buildContent(promoters)) : String.format(plainTemplate,
                        buildContent(promoters));
            }

            // The old page is cleared before the new markup is loaded with no base URL.
            this.clearView();

            this.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            this.requestLayout();

            // The flag is never reset, so setting a new list on the same view reports no further
            // impressions.
            if (!impressionReported) {
                // impression
                this.reportImpressions();
                impressionReported = true;
            }
        } else {
            // INVISIBLE keeps the view's layout space, and onSizeChanged then stops re-rendering
            // until setPromoters is called with a non-empty list.
            setVisibility(View.INVISIBLE);
        }
    }

    int viewWidth;
    int viewHeight;

    public static float dipToPixels(Context cxt, float dipValue) {
        // Scales by screen density: at density 2.0, 10 dp gives 20 px.
        DisplayMetrics metrics = cxt.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static float spToPixels(Context cxt, float spValue) {
        // Like dipToPixels, but the sp unit also applies the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, cxt.getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored for updateView, which compares the measured title width against viewWidth.
        viewWidth = w;
        viewHeight = h;
        // updateView runs from here after a size change while visible, and from setPromoters once
        // the view has a width. Once hidden for an empty list, later size changes do not render.
        if (getVisibility() == View.VISIBLE) {
            updateView(promoters);
        }
    }

    /**
     * Static, so turning it on changes font size and layout style for every instance.
     */
    static boolean randomizeStyle = false;
    float textSize;
    List<Promoter> promoters;
    ExchangeDataService dataService;

    public void setPromoters(ExchangeDataService ads, List<Promoter> promoters) {
        this.dataService = ads;
        this.promoters = promoters;

        // An empty or null list gives size 0; otherwise the first item's text_size sets the size
        // for the whole strip.
        textSize = this.promoters == null || this.promoters.size() == 0 ? 0.0f : TextSizeParser
                .parse(promoters.get(0).text_size);

        if (randomizeStyle) {
            Random random = new Random();
            // The random size falls between 10 and 30.
            textSize = 10.0f + random.nextFloat() * 20.0f;
        }

        // Content is rendered here when the view already has a width, else from onSizeChanged.
        this.requestLayout();
        if (viewWidth > 0) {
            updateView(this.promoters);
        }
    }
}
