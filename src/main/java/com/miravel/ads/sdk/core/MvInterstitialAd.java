/*
 * Shows an interstitial ad in its own window over the current screen. request() fetches ad data
 * through getData() in the Inited or Closed state. The rendering overrides build an image or web
 * view, add a close button and store the content size in adWidth and adHeight. show() adds the
 * view to the WindowManager at that size, but only in the Requested state. The close button, the
 * back key and destroy() all go through closeAds(), which removes the window and sets the state to
 * Closed.
 */
package com.miravel.ads.sdk.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miravel.ads.sdk.model.MVModel;
import com.miravel.ads.sdk.utils.MVLog;
import com.miravel.ads.sdk.utils.Utils;

/**
 * 
 * @function 使用此类展示插屏广告
 *
 */
public class MvInterstitialAd extends MvAdView{
	
	/**
	 * Edge length of the close button, in density-independent units, for an ad that is the
	 * reference height of 100 px.
	 */
	private final int size = 20;
	private final float standard = 100f;
	
	MvInterstitialAd(Context context, String adspaceid, boolean isTestEnable) {
		super(context, adspaceid, AD_TYPE.INTERSTITIAL, isTestEnable);
	}

	private void closeInterstitialAd() {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// The closed callback fires only while the view is still attached, but the state becomes
		// Closed either way, so request() can run again.
		if (this.getParent() != null) {
			adViewEventListener.onAdviewClosed();
			windowManager.removeView(this);
		}
    	adState = AdState.Closed;
	}

	private void initClosebtn(int height){
		if (imgBtn == null) {
			imgBtn = new ImageButton(context);
			try{
				imgBtn.setBackgroundDrawable(MVModel.getInstance().getClosebtnBitmap());
			}catch(Exception e){}
		    imgBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		    // 按广告高度缩放关闭按钮尺寸
		    int btnSize = (int)((( (height/standard) -1)/8 + 1) * size);
		    int btnW = (int) (btnSize * Utils.getDeviceDensity());
		    int btnH = (int) (btnSize * Utils.getDeviceDensity());
			RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(btnW, btnH);
			btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(imgBtn, btnLayout);
			imgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeAds();
				}
			});
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void showInterstitialAd(final int viewW, final int viewH) {
		if (this.getParent() == null) {
			try{
				WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		        // Dimming is requested with a zero amount, so nothing behind the ad is darkened.
		        wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		        wmParams.dimAmount = 0.0f;
				wmParams.width = viewW;
				wmParams.height = viewH;
				wmParams.format = PixelFormat.TRANSLUCENT;
				
				setBackgroundColor(Color.TRANSPARENT);
				windowManager.addView(this, wmParams);

				// Impression tracking and the success callback run only after the window has been
				// added. Any exception goes to onAdviewShowFail instead.
				impTrack();
				adViewEventListener.onAdviewShowSucceed();
			}catch(Exception ex){
				MVLog.e("渲染插屏广告失败："+ex.getMessage());
				adViewEventListener.onAdviewShowFail();
			}
		}
	}

	@Override
	protected void closeAds() {
		closeInterstitialAd();
		super.closeAds();
	}
	
	/**
	 * 安全关闭当前插屏广告
	 */
	public void destroy(){
		closeAds();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Closes only on key release, so a press closes once. The event is still passed on
				// to the base class.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					closeAds();
				}
				break;
			default:
				break;
		}

		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void renderingImage() {
		super.renderingImage();
		
		int[] deviceSize = Utils.getDeviceScreenSizeWithInt();
		int viewW = (int) (deviceSize[0] * 0.7);
		int viewH = (int) (deviceSize[1] * 0.6);
		// 按比例变换尺寸
		int changeImgW = vo.bmp.getWidth();
		int changeImgH = vo.bmp.getHeight();
		// Fits the height first, then the width if needed. A 1080x1920 screen gives a 756x1152
		// box. A 600x500 bitmap scales to 1382x1152, which is too wide, so it becomes 756x630.
		if (vo.bmp.getHeight() > viewH || vo.bmp.getHeight() < viewH) {  // 处理高度
			changeImgW = (int) (vo.bmp.getWidth() / (double) vo.bmp.getHeight() * viewH);
			changeImgH = viewH;
		}
		if (changeImgW > viewW) {
			changeImgH = (int) (vo.bmp.getHeight() / (double) vo.bmp.getWidth() * viewW);
			changeImgW = viewW;
		}
		
		imageView = new AdImageView(context, adViewEventListener, this);
		imageView.showAD(vo);
		
		initClosebtn(changeImgH); // 渲染关闭按钮
        // 渲染图片广告
		RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(changeImgW, changeImgH);
    	imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(imageView, imageLayout);
    	
		// show() sizes the window from these values.
		adHeight = changeImgH;
    	adWidth = changeImgW;
		
	}
    
    @Override
	protected void renderingMraid() {
		super.renderingMraid();
		int[] deviceSize = Utils.getDeviceScreenSizeWithInt();
		// Web content gets 60% of the screen width and 60% of the screen height.
		adWidth = (int) (deviceSize[0] * 0.6);
		adHeight = (int) (deviceSize[1] * 0.6);
		RelativeLayout.LayoutParams webviewLayout = new RelativeLayout.LayoutParams(adWidth, adHeight);
		webview = new AdWebView(context, String.valueOf(adWidth), String.valueOf(adHeight), adType);
		webview.showAD(vo, adViewEventListener, this, hashNum);
		addView(webview, webviewLayout);

		initClosebtn(adHeight);
	}

	/**
     * 开始请求广告
     */
    public void request(){
    	// A request is accepted only in the Inited or Closed state. In any other state, or when
    	// checkActivity() fails, the listener gets onAdviewGotAdFail.
    	if (!checkActivity()) {
    		adViewEventListener.onAdviewGotAdFail();
    	} else if (adState == AdState.Closed || adState == AdState.Inited) {
    		getData();
    	} else {
    		MVLog.e("无效的广告状态。");
    		adViewEventListener.onAdviewGotAdFail();
    	}
    }
    
    /**
     * 渲染广告至当前页面
     */
    public void show(){
    	if (!checkActivity()) {
    		adViewEventListener.onAdviewShowFail();
    		return;
    	}
    	// Only the Requested state can be shown; every other state reports onAdviewShowFail.
    	if (adState == AdState.Requested) {
    		showInterstitialAd(adWidth, adHeight);
    	} else {
    		adViewEventListener.onAdviewShowFail();
    	}
    }

}
