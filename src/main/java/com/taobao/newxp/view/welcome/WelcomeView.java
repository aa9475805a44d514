/*
 * A RelativeLayout that shows a welcome-screen promotion from a cached image or GIF file, with an
 * optional countdown label over it. loaded() checks that the promoter is within its show period
 * and that its file exists, then builds the impression view and adds it. When the view is attached
 * to a window, a GIF is started and a Handler ticks the countdown once per second. After the last
 * tick, onFinish() releases the image and removes the view from its parent. loaded() must succeed
 * before attachment, because onAttachedToWindow reads the promoter that loaded() stores.
 */
package com.taobao.newxp.view.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.munion.base.AppUtils;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.common.UMBrowser;
import com.taobao.newxp.view.common.gif.GifView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class WelcomeView extends RelativeLayout {

	private static final String TAG = WelcomeView.class.getCanonicalName();

	/**
	 * Copied from the data service entity in loaded(). Only the value 1, together with a non-empty
	 * clickUrl, makes the impression clickable.
	 */
	private int clickFlag = 0;

	View countdownView;
	
	String clickUrl;
	
	/**欢迎页投放控制器*/
	UMWelcomePromoter promoter;
	
	View impressionView;

	ExchangeDataService dataService;
	
	Context context;
	
	/**
	 * Kept so clearImpression() can recycle the decoded bitmap when the impression is replaced or
	 * finished.
	 */
	private Bitmap impressionBitmap;
	
	/**
	 * Created on attach and cleared on detach, so its queued ticks can be cancelled.
	 */
	private Handler countdownHandler;
	
	public WelcomeView(Context context) {
		super(context);
		this.context = context;
	}

	public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public WelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Returns the screen width divided by ratio, times 100, truncated. For example, width 720 and
	 * ratio 50 gives 720/50*100 = 1440.
	 */
	private int getWidthRatio(int ratio){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		Double widthD = new Double(width).doubleValue()/new Double(ratio).doubleValue()*100;
		return widthD.intValue();		
	}
	
	private View createGifView() {
		GifView gifView = new GifView(context);
		LayoutParams gifParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gifView.setLayoutParams(gifParams);
		gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (clickFlag == 1 && clickUrl != null && clickUrl.length() != 0) {
			Log.debug(TAG, "is click");
			// Opens clickUrl in a browser, then reports the click. Any exception is printed and
			// swallowed so a failing click does not crash the view.
			gifView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					try {
						UMBrowser browser = new UMBrowser(context);
						browser.loadAndShow(clickUrl);
						dataService.reportWelcomeClick(promoter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return gifView;
	}

	/**
	 * Each run fires 1000 ms later, shows countdown-1, then finishes at zero or reschedules with
	 * one less. With countdown 3 the label shows 2, 1, 0, 0 (from -1), and onFinish runs after 4
	 * seconds.
	 */
	final void scheduleCountdown(final Handler handler, final int countdown) {
		handler.postDelayed(new Runnable() {
			public void run() {				
				onCountdown(countdown - 1, impressionView, countdownView);
				if (countdown == 0) {
					onFinish(WelcomeView.this);
				} else {
					scheduleCountdown(handler, countdown - 1);
				}
			}
		}, 1000);
	}

	/**
	 * 判断Promoter是否在展示期内且素材文件存在
	 */
	private boolean isImpressionReady(UMWelcomePromoter promoter) {

		// Stays true only when the promoter is non-null, within its show period, and its
		// impression file exists. onAttachedToWindow uses this to choose between onError and
		// starting the countdown.
		boolean r = true;
		/**
                                        * 判断是否有效
		 */
		if (promoter != null && promoter.isTimeOnShow()) {
			File impressionFile = promoter.getImpressionFile(context);
			if (impressionFile == null || !impressionFile.exists()) {

				Log.debug(TAG, "WelcomeView failure, the impressionFile failure.["
						+ (impressionFile != null ? impressionFile
								.getAbsolutePath() : "null") + "]");
				r = false;
			}
		} else {
			Log.debug(TAG, "WelcomeView failure, the promoter failure.");
			r = false;
		}
		return r;
	}

	private void clearImpression() {
		/**
		 * reset view
		 */
		removeAllViews();
		// Views are removed first so that none is still displaying the GIF or bitmap when it is
		// destroyed or recycled.
		if (impressionView instanceof GifView) {
			((GifView) impressionView).destroy();
		}
		if (impressionBitmap != null){
			impressionBitmap.recycle();
		}
		impressionBitmap = null;
		impressionView = null;
	}

	/**
	 * 子类可以覆写该方法定制倒计时视图
	 */
	public View getCountdownView() {
		// onCountdown only updates TextView instances, so an override returning another view type
		// gets no number updates.
		TextView countdownUI = new TextView(context);
		countdownUI.setTextColor(Color.WHITE);
		countdownUI.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		AppUtils appUtils = AlimmContext.getAliContext().getAppUtils();
		params.setMargins(0, (int) appUtils.dipToPx(4), (int) appUtils.dipToPx(8), 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countdownUI.setLayoutParams(params);
		return countdownUI;
	}
	
	/**
	 * A null return means nothing is added when the impression cannot be built.
	 */
	public View getErrorView(){
		return null;
	}
	
	public View getImageImpression() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		if (clickFlag == 1 && clickUrl != null && clickUrl.length() != 0) {
			Log.debug(TAG, "is click");
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					try {
						UMBrowser browser = new UMBrowser(context);
						browser.loadAndShow(clickUrl);
						dataService.reportWelcomeClick(promoter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Reads the whole file into memory in 2048-byte chunks before decoding. On any failure the
		// stream is closed and null is returned, which sends loaded() to getErrorView().
		InputStream is = null;
		try {

			is = new FileInputStream(this.promoter.getImpressionFile(context));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int size = 0;
			while ((size = is.read(buffer)) != -1) {
				bos.write(buffer, 0, size);
			}
			byte[] data = bos.toByteArray();
			is.close();
			bos.close();
			impressionBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			imageView.setImageBitmap(impressionBitmap);

		} catch (Exception e) {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
			imageView = null;
			android.util.Log.e(ExchangeConstants.LOG_TAG, "can`t read file from cache.", e);
		}
		return imageView;
	}

	public boolean loaded(UMWelcomePromoter promoter,ExchangeDataService dataService) {

		boolean r = true;
		if (!isImpressionReady(promoter)) {
			r = false;
		} else {
			// The old impression is released before the fields are replaced. When the check fails,
			// the current view and fields stay as they were.
			WelcomeView.this.clearImpression();
			this.promoter = promoter;
			this.dataService = dataService; 
			this.clickUrl = this.promoter.url;
			this.clickFlag = this.dataService.getEntity().is_click;
			/*
			 * 开始加载视图
			 */
			String model = Build.MODEL;
			// GIF files use GifView on every model except "MI-ONE Plus", which takes the bitmap
			// path instead.
			if (this.promoter.img.endsWith(".gif") && !"MI-ONE Plus".equals(model)) {
				this.impressionView = createGifView();
				Log.debug(TAG, "getGifImpression");
			} else {
				Log.debug(TAG, "getImageImpression");
				this.impressionView = getImageImpression();
			}
			// The countdown view is added only alongside a real impression, and only when
			// WELCOME_COUNTDOWN is on. It is added after the impression so it draws on top.
			if (this.impressionView == null) {
				this.impressionView = getErrorView();
				if (this.impressionView != null) {
					WelcomeView.this.addView(this.impressionView);
				}
			} else {
				if (ExchangeConstants.WELCOME_COUNTDOWN){
					this.countdownView = getCountdownView();
					WelcomeView.this.addView(this.impressionView);
					if (this.countdownView != null){
						WelcomeView.this.addView(this.countdownView);
					}
				} else {
					WelcomeView.this.addView(this.impressionView);
				}
			}
		}
		return r;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		Log.debug(TAG, "onAttachedToWindow");
		if (!isImpressionReady(this.promoter)) {
			onError("the promoter is failure.");
		} else {
			// The GIF path and looping are set only here, so a GifView stays empty until it is
			// attached.
			File impressionFile = promoter.getImpressionFile(context);
			if (impressionView instanceof GifView) {
				((GifView) impressionView).setGifImage(impressionFile
						.getAbsolutePath());
				((GifView) impressionView).setLoopAnimation();
			}			
			final int countdown = promoter.countdown;
			// Shows the full countdown value immediately; scheduled ticks then count down from it.
			onCountdown(countdown, impressionView, countdownView);			
			countdownHandler = new Handler();
			scheduleCountdown(countdownHandler, countdown);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (countdownHandler != null) {
			// Passing null drops every pending tick, so onFinish cannot run after the view leaves
			// the window.
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler = null;
		}
		super.onDetachedFromWindow();
	}

	public void onCountdown(int countdown, View impressionView, View countdownView) {
		Log.debug(TAG, "onCountdown [" + countdown + "]");
		if (countdownView instanceof TextView) {
			((TextView) countdownView).setText(""
					+ (countdown < 0 ? 0 : countdown));
		}
	}

	public void onError(String error) {

	}

	public void onFinish(WelcomeView welcomeView) {
		Log.debug(TAG, "onFinish");		
		clearImpression();
		// welcomeView is this view when called from scheduleCountdown. The parent check avoids a
		// null cast when the view was already removed.
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup) welcomeView.getParent();
			parent.removeView(this);
		}
	}

}
