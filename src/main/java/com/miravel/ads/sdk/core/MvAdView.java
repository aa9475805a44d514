/*
 * Base view for one ad slot: it builds a request query from device, app and slot details, fetches
 * an ad asynchronously, then lays out the result through rendering hooks that subclasses override.
 * getData checks the remote switch for the ad type, calls assemblyUrl and hands the query to
 * AsynDataLoader. On success it stores the returned CommonAdVO in vo, calls layoutAds, then moves
 * adState to Requested before telling the listener. Subclasses such as the banner move the state
 * on to Show. closeAds marks the state Closed, clears child views, recycles the ad bitmap and
 * reports destruction to the listener.
 */
package com.miravel.ads.sdk.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.miravel.ads.sdk.model.MVModel;
import com.miravel.ads.sdk.model.SwitchConfig;
import com.miravel.ads.sdk.res.StaticConfig;
import com.miravel.ads.sdk.res.TrackType;
import com.miravel.ads.sdk.task.AsynDataLoader;
import com.miravel.ads.sdk.utils.MVLog;
import com.miravel.ads.sdk.utils.RijindaelUtils;
import com.miravel.ads.sdk.utils.Utils;
import com.miravel.ads.sdk.vo.CommonAdVO;

import java.net.URLEncoder;
import java.util.Random;

public class MvAdView extends RelativeLayout {

    /**
     * This class sets New in the constructor, Requested after a successful load, and Closed on
     * close.
     */
    enum AdState {
        New, Inited, Requested, Show, Closed
    }
    /**
     * Shared default listener used until setAdEventListener supplies another one.
     */
    private static final IMvAdEventListener FAKE_AD_EVENT_LISTENER = new FakeMvAdEventListener();
    /**
     * Self-reference set in the constructor; it is cast to MvBannerAd when a banner success is
     * reported.
     */
    protected MvAdView adView;
    // 当前广告状态
    protected AdState adState;
    protected AdWebView webview;
    protected AdImageView imageView;
    protected IMvAdEventListener adViewEventListener = FAKE_AD_EVENT_LISTENER;
    /**
     * Slot id followed by the construction time in milliseconds; it is handed to the web view when
     * MRAID content is rendered.
     */
    protected String hashNum;
    protected ImageButton imgBtn;

    protected Context context;

    /**
     * Last ad returned by the loader; its bannerid is sent as lastbannerid in the next request,
     * and it is set to null when the ad closes.
     */
    protected CommonAdVO vo;
    /**
     * Ad size in pixels, used in the query and in the layout params; a zero width or height makes
     * getData fail without a request.
     */
    protected int adWidth;
    protected int adHeight;
    /**
     * When true, layoutAds applies the shared background drawable; otherwise the background is
     * transparent.
     */
    protected boolean isShowbg;
    protected String adSpaceid;

    // 是否进行过曝光记录
    private boolean isTracked;

    protected AD_TYPE adType;

    /**
     * Sent as istest=1 or istest=0 in every request query.
     */
    private final boolean isTest;

    /**
     * Initialises the global model with the application context first; the context itself must be
     * an Activity, because layoutAds and checkActivity cast it.
     */
    MvAdView(Context context, final String spacedId, AD_TYPE adType, boolean test) {
        super(context);
        this.hashNum = "";
        isTest = test;
        // 默认状态别初始化为新的
        adState = AdState.New;

        MVModel.getInstance().initGlobal(context.getApplicationContext());

        this.context = context;
        this.adSpaceid = spacedId;
        this.hashNum = spacedId + String.valueOf(System.currentTimeMillis());
        this.adView = this;
        this.adType = adType;
    }

    /**
     * Builds the query string, which starts with '?', and sets adHeight, or both sizes, for
     * banners and interstitials as a side effect. If any encoding step throws, it returns an empty
     * string, and getData treats that as a failure.
     */
    private String assemblyUrl() {
        String url = "";
        String it = "";
        String ic = "";
        try {

            // The IMEI is URL-encoded and then encrypted with one of 64 stored keys; if this
            // fails, ic and it stay empty and the request still goes ahead.
            ic = URLEncoder.encode(Utils.getIMEI(), "utf-8");
            long time = System.currentTimeMillis();
            // The key index is the current millis modulo 64, e.g. a time of 1000 gives index 40.
            // The same time value is sent as the it parameter.
            int index = (int) (time % 64);
            ic = RijindaelUtils.encrypt(ic, RijindaelUtils.hexPasswordToStrPassword(RijindaelUtils.KEY_STORE[index]));

            it = Long.toString(time);
        } catch (Exception e) {
        }
        try {
            switch (adType) {
                case BANNER:

                    // Banner height follows width: above 720 it divides by 8.1, otherwise by 6.4.
                    // For example, width 1080 gives 133 and width 640 gives 100. Any height set by
                    // the caller is overwritten.
                    adHeight = adWidth > 720 ? (int) (((double) adWidth / 8.1)) : (int) (((double) adWidth / 6.4));
                    break;
                case INTERSTITIAL:
                    // Each interstitial dimension is 70% of the matching screen dimension,
                    // truncated to an int.
                    int[] size = Utils.getDeviceScreenSizeWithInt();
                    adWidth = (int) (size[0] * 0.7);
                    adHeight = (int) (size[1] * 0.7);
                    break;
                default:
                    break;
            }


            Random rd = new Random(System.currentTimeMillis());
            int temp = Math.abs(rd.nextInt());
            // lastbannerid is empty on the first request and holds the previous ad's bannerid
            // afterwards.
            String bannerId = "";
            if (this.vo != null && this.vo.bannerid != null) {
                bannerId = this.vo.bannerid;
            }
            // Values are URL-encoded, and for model, brand, m2id and serialid the '+' that
            // encoding produces for spaces becomes %20. adtype is sent as the enum ordinal.
            url = new StringBuilder().append("?adspaceid=").append(URLEncoder.encode(this.adSpaceid, "utf-8"))
                    .append("&os=").append(Utils.getSysteminfo())
                    .append("&imei=").append(URLEncoder.encode(Utils.getIMEI(), "utf-8"))
                    .append("&imei_md5=").append(URLEncoder.encode(Utils.getIMEIWhitMD5(), "utf-8"))
                    .append("&imsi=").append(URLEncoder.encode(Utils.getIMSI(), "utf-8"))
                    .append("&imsi_md5=").append(URLEncoder.encode(Utils.getIMSIWhitMD5(), "utf-8"))
                    .append("&mac=").append(URLEncoder.encode(Utils.getMac(), "utf-8"))
                    .append("&mac_md5=").append(URLEncoder.encode(Utils.getMacWhitMD5(), "utf-8"))
                    .append("&model=").append(URLEncoder.encode(Utils.getProductModel(), "utf-8").replace("+", "%20"))
                    .append("&channelid=").append(URLEncoder.encode("2", "utf-8"))
                    .append("&sdkv=").append(URLEncoder.encode("1.7.0", "utf-8"))
                    .append("&appv=").append(URLEncoder.encode(Utils.getAppVersion(), "utf-8"))
                    .append("&screenwidth=").append(URLEncoder.encode(Utils.getDeviceScreenSizeWithString(true), "utf-8"))
                    .append("&screenheight=").append(URLEncoder.encode(Utils.getDeviceScreenSizeWithString(false), "utf-8"))
                    .append("&so=").append(URLEncoder.encode(Utils.getScreenOrientation(), "utf-8"))
                    .append("&density=").append(Utils.getDeviceDensity())
                    .append("&adsizewidth=").append(String.valueOf(adWidth))
                    .append("&adsizeheight=").append(String.valueOf(adHeight))
                    .append("&appname=").append(URLEncoder.encode(Utils.getAppname(), "utf-8"))
                    .append("&apppkg=").append(URLEncoder.encode(Utils.getAppPackageName(), "utf-8"))
                    .append("&istest=").append(isTest ? "1" : "0")
                    .append("&net=").append(URLEncoder.encode(Utils.getCurrentNetWorkInfo(), "utf-8"))
                    .append("&adtype=").append(adType.ordinal())
                    .append("&it=").append(it)
                    .append("&ic=").append(ic)
                    .append("&androidid=").append(URLEncoder.encode(Utils.getAndroidid(), "utf-8"))
                    .append("&androidid_md5=").append(URLEncoder.encode(Utils.getAndroididWithMD5(), "utf-8"))
                    .append("&lastbannerid=").append(bannerId)
                    .append("&longitude=").append(URLEncoder.encode(StaticConfig.longitude, "utf-8"))
                    .append("&latitude=").append(URLEncoder.encode(StaticConfig.latitude, "utf-8"))
                    .append("&brand=").append(URLEncoder.encode(Utils.getBrand(), "utf-8").replace("+", "%20"))
                    .append("&carrier=").append(URLEncoder.encode(Utils.getNetworkOperator(), "utf-8"))
                    .append("&m2id=").append(URLEncoder.encode(Utils.getm2id(), "utf-8").replace("+", "%20"))
                    .append("&serialid=").append(URLEncoder.encode(Utils.getDeviceSerial(), "utf-8").replace("+", "%20"))
                    .append("&devicetype=").append(Utils.getDeviceType())
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            MVLog.d("URL编码失败");
        }
        return "" + url;
    }

    /**
     * Renders vo into this view. If the activity is finishing, it only recycles the bitmap.
     * Otherwise it sets the background, removes earlier image, web and close-button children, and
     * dispatches on adm_type to a rendering hook. Exceptions inside the try are logged, not
     * thrown.
     */
    @TargetApi(16)
    final void layoutAds() {

        try {
            MVLog.d("-------------------渲染广告-------------------");

            if (((Activity) context).isFinishing()) {

                if (vo.bmp != null && !vo.bmp.isRecycled()) {
                    vo.bmp.recycle();
                }

                return;
            }

            if (isShowbg) {
                if (Build.VERSION.SDK_INT >= 16) {
                    this.setBackground(MVModel.getInstance().getBackgroudDrawable());
                } else {
                    this.setBackgroundDrawable(MVModel.getInstance().getBackgroudDrawable());
                }
            } else {
                this.setBackgroundColor(Color.TRANSPARENT);
            }

            // Earlier children are removed so that a reload does not stack views; the imgBtn
            // reference is dropped as well.
            if (adView.getChildCount() != 0) {

                if (imageView != null) {
                    removeView(imageView);
                }

                if (webview != null) {
                    removeView(webview);
                }

                if (imgBtn != null) {
                    removeView(imgBtn);
                    imgBtn = null;
                }
            }

            // DSP_HTML5 takes the same web-view path as MRAID; UNKOWN reports a load failure to
            // the listener.
            switch (vo.adm_type) {

                case IMAGE:
                    MVLog.d("渲染广告:静态图");
                    renderingImage();
                    break;
                case MRAID:
                    MVLog.d("渲染广告:MRAID");
                    renderingMraid();
                    break;
                case DSP_HTML5:
                    MVLog.d("渲染广告:DSP_HTML5");
                    renderingMraid();
                    break;
                case UNKOWN:
                    if (adViewEventListener != null) {
                        this.adViewEventListener.onAdviewGotAdFail();
                    }
                    break;
            }

            this.setClickable(true);

        } catch (Exception e) {
            MVLog.e("渲染广告:错误，Error Catched：" + e.getMessage());
        }

        bringChildToFront(imgBtn);

    }

    /**
     * Subclasses override these hooks to add the image or web view; here they do nothing.
     */
    protected void renderingImage() {}

    protected void renderingMraid() {}

    /**
     * 当 activity Finish 时进行清理操作
     */
    private void onActivityFinishing() {
        // References are cleared before removeAllViews, and the bitmap is recycled only if it is
        // not already recycled; a second call finds vo null and skips that step.
        try {
            imgBtn = null;
            imageView = null;
            removeAllViews();

            if (this.vo != null) {
                if (this.vo.bmp != null && !vo.bmp.isRecycled()) {
                    this.vo.bmp.recycle();
                }

                this.vo = null;
            }

        } catch (Exception e) {
            MVLog.e("清理失败:" + e.getMessage());
        }

    }

    /**
     * 检测当前Activity状态
     *
     * @return 如果Activity存活 true;否则为false
     */
    @SuppressLint("NewApi")
    protected boolean checkActivity() {
        // Casts the context to Activity, so a context of any other kind throws here.
        Activity act = (Activity) this.context;
        // 关闭则不再请求
        if (act.isFinishing()) {
            MVLog.e("活动已结束");
            return false;
            // API >=17 && Activity 销毁不 加载
        } else if (Build.VERSION.SDK_INT >= 17 && act.isDestroyed()) {
            MVLog.e("活动已销毁");
            return false;
        }
        return true;
    }

    /**
     * The state becomes Closed first, views and the bitmap are released next, and only then is the
     * listener told the view was destroyed.
     */
    protected void closeAds() {
        adState = AdState.Closed;
        onActivityFinishing();
        adViewEventListener.onAdviewDestroyed();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void getData() {
        // If the remote switch for banners or interstitials is off, the method returns with no
        // callback at all; other ad types skip this check.
        switch (this.adType) {
            case BANNER:
                if (!SwitchConfig.getBANNER()) {
                    return;
                }
                break;
            case INTERSTITIAL:
                if (!SwitchConfig.getINT()) {
                    return;
                }
                break;
        }
        // assemblyUrl may change adWidth and adHeight, so the zero-size check below sees the
        // values after that call.
        String url = assemblyUrl();

        // Zero width or height, or an empty query string, fails at once without a request.
        if ((adHeight == 0) || (adWidth == 0) || url.length() == 0) {
            this.adViewEventListener.onAdviewGotAdFail();
        } else {

            new AsynDataLoader(url, new AsynDataLoader.Listener() {

                @Override
                public void onGetDataSucceed(CommonAdVO vo) {
                    // A success callback that carries a null ad is reported as a failure.
                    if (vo != null) {
                        // vo is stored before layoutAds reads it. The state becomes Requested only
                        // after layout, and the banner's impression check waits for that state.
                        MvAdView.this.vo = vo;
                        layoutAds();
                        MvAdView.this.adState = AdState.Requested;
                        switch (adType) {
                            case BANNER:
                                // Banner success passes this view, cast to MvBannerAd;
                                // interstitial success passes nothing.
                                adViewEventListener.onAdviewGotAdSucceed((MvBannerAd) adView);
                                break;
                            case INTERSTITIAL:
                                adViewEventListener.onAdviewGotAdSucceed();
                                break;
                        }
                    } else {
                        adViewEventListener.onAdviewGotAdFail();
                    }
                }

                @Override
                public void onGetDataFailed(String err) {
                    adViewEventListener.onAdviewGotAdFail();
                }
            });
        }
    }

    /**
     * 广告曝光
     */
    protected void impTrack() {
        // An impression is registered at most once per view; later calls only log.
        if (isTracked) {
            MVLog.d("已曝光");
        } else {
            isTracked = true;
            MVModel.getInstance().getTrackManager().RegisterTrack(vo, TrackType.IMP_AD);
        }
    }

    void setAdEventListener(IMvAdEventListener listener) {
        // A null argument is ignored, so the current listener stays in place.
        if (listener != null) {
            this.adViewEventListener = listener;
        }
    }


}
