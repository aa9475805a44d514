/*
 * Banner form of the ad view: it fixes the type to BANNER, takes a size from the caller and
 * watches global layout to detect when the banner is fully on screen. When a layout pass finds it
 * visible and the ad has reached Requested, it records one impression, moves to Show and stops
 * listening on API 16 and above. The rendering hooks add an image or web view of the ad size.
 * onDestroy detaches the layout listener and closes the ad, which notifies the listener before the
 * base cleanup runs.
 */
package com.miravel.ads.sdk.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.miravel.ads.sdk.utils.MVLog;

public class MvBannerAd extends MvAdView implements ViewTreeObserver.OnGlobalLayoutListener {

    MvBannerAd(Context context, String spacedId, int width, int height, boolean test) {
        super(context, spacedId, AD_TYPE.BANNER, test);
        this.adHeight = height;
        this.adWidth = width;
        // The listener is registered at construction, so visibility checks begin even before any
        // ad has loaded.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 检测改View是否可见
     *
     * @return true 可见;false 不可见
     */
    private boolean isVisible() {
        boolean isSee = false;

        if (getVisibility() == View.VISIBLE && getParent() != null) {
            Rect rect = new Rect();
            // The visible area must be at least the full view area, with products widened to long.
            // For example, a 600x100 view with only 300x100 showing does not count.
            if (getGlobalVisibleRect(rect) && (long) rect.height() * rect.width() >= (long) getHeight() * getWidth()) {
                isSee = true;
            }
        }

        return isSee;
    }

    private void onShow() {
        // Does nothing once the ad is shown or the activity is gone; any state other than
        // Requested only logs.
        if ((adState != AdState.Show) && checkActivity()) {

            if (adState == AdState.Requested) {
                impTrack();
                adState = AdState.Show;
                /*
                 * Remove our Global Layout Listener
                 */
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                MVLog.e("bad ad state,only requested ad can imp.");
            }
        }
    }

    @Override
    protected void closeAds() {
        try {
            // The closed callback and hiding run before the base close; a failure here is logged,
            // so the base cleanup still runs.
            adViewEventListener.onAdviewClosed();
            this.setVisibility(View.GONE);
        } catch (Exception e) {
            MVLog.e("关闭广告失败: Error=" + e.getMessage());
        }

        super.closeAds();

    }

    void loadAds(int w, int h) {

        if (!checkActivity()) {
            adViewEventListener.onAdviewGotAdFail();
            return;
        }

        // This size replaces the constructor's; assemblyUrl then recomputes the height from the
        // width.
        adWidth = w;
        adHeight = h;

        getData();
    }

    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closeAds();
    }


    @Override
    public void onGlobalLayout() {
        // 确定广告已然可见
        if (isVisible()) {
            onShow();
        }
    }

    @Override
    protected void renderingImage() {
        super.renderingImage();

        final RelativeLayout.LayoutParams imglayoutParams = new RelativeLayout.LayoutParams(
                adWidth, adHeight);

        imglayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A previous image view releases its bitmap before a new one replaces the field.
        if (imageView != null) {
            imageView.dismissBitmap();
        }

        imageView = new AdImageView(context, adViewEventListener, this);
        imageView.showAD(vo);

        addView(imageView, imglayoutParams);

    }

    @Override
    protected void renderingMraid() {
        super.renderingMraid();

        final RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
                adWidth, adHeight);

        // Width and height are passed as strings, and hashNum is passed to showAD along with the
        // ad and the listener.
        webview = new AdWebView(this.context, String.valueOf(this.adWidth),
                String.valueOf(this.adHeight), this.adType);
        webview.showAD(this.vo, this.adViewEventListener, this, this.hashNum);
        addView(webview, webLayoutParams);
    }

}
