/*
 * Places a Youmi banner ad in the host view and reports the outcome to the core listener. handle()
 * gets the config interface, activity and config center from references, starts the timer, reads
 * AppID and AppSecret from the ration key JSON and initialises the Youmi AdManager. It then builds
 * an AdView sized from the config and wraps it in a centred LinearLayout. The AdView listener,
 * requestTimeOut(), parse failures and unsupported ad types all report through sendResult(), which
 * stops the timer and clears adsMogoCoreListener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewListener;

import org.json.JSONObject;

public class YoumiAdapter extends AdsMogoAdapter{
	AdView adView;
	Activity activity;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	
	private LinearLayout linearLayout;
	/**
	 * Screen density and the default 320x50 banner footprint in screen pixels, computed in
	 * handle() before the ad type is checked.
	 */
	double density,px320,px50;
	
	public YoumiAdapter(
			AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Stops the timer first. Unless the activity is gone or finishing, it then reports success or
	 * failure. Nulling the listener afterwards means the first of the ad callback or the timeout
	 * wins, and any later call reports nothing. The 24 passed on success is handed through
	 * unchanged.
	 */
	final void sendResult(boolean isSucceed, ViewGroup view) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing())
			return;
		if (null != adsMogoCoreListener ) {
			if( !isSucceed)
				adsMogoCoreListener.requestAdFail(view);
			else 
				adsMogoCoreListener.requestAdSuccess(view, 24);
			adsMogoCoreListener = null;
		}
	}
	@Override
	public Ration click() {
		// Click reports go back to the ration this adapter was built with.
		return getRation();
	}

	@Override
	public void finish() {
		// With the listener cleared, a Youmi callback or timeout that arrives after finish()
		// passes through sendResult() without reporting.
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}
	private String AppID = null;
	private String AppSecret = null;
	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		// A missing interface, activity reference, activity or config center ends handle()
		// silently, before the timer starts and without any report.
		if (adsMogoConfigInterface == null) {
			return;
		}
		if (adsMogoConfigInterface.getActivityReference() != null) {
			activity = (Activity) adsMogoConfigInterface.getActivityReference().get();
			if (null == activity) 
				return;
		}else return;
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (null == configCenter) {
			return;
		}
		// The timer starts only once every reference has resolved. From here each failure inside
		// handle() reports through sendResult().
		startTimer();
		density = AdsMogoScreenCalc.getDensity(this.activity);
		px320 =  AdsMogoScreenCalc.convertToScreenPixels(320, density);
		px50 =  AdsMogoScreenCalc.convertToScreenPixels(50, density);

		try {
			// key must be a JSON object with string fields AppID and AppSecret. Malformed JSON, a
			// missing field or an init error is reported as a failure with no view.
			JSONObject json = new JSONObject(getRation().key);
			AppID = json.getString("AppID");
			AppSecret = json.getString("AppSecret");
			AdManager.getInstance(activity).init(AppID, AppSecret, getRation().testmodel);// 请求广告时设置是否测试模式
		} catch (Exception e) {
			sendResult(false,null);
			return;
		}
		// 2: banner
		if(this.configCenter.getAdType() == 2){
			AdSize adSize = AdSize.SIZE_320x50;
			double containerWidth = px320, containerHeight = px50;
			// getAdSize() maps 0 to 320x50, 1 to 468x60, 2 to 728x90 and 3 to FIT_SCREEN, with dp
			// sizes converted using the density. For 3 or any other value the container keeps the
			// 320x50 pixel size, and any other value also keeps SIZE_320x50.
			if (this.configCenter.getAdSize() == 0) {
				adSize = AdSize.SIZE_320x50;
			}else if (this.configCenter.getAdSize() == 1) {
				adSize = AdSize.SIZE_468x60;
				containerWidth = AdsMogoScreenCalc.convertToScreenPixels(468, density);
				containerHeight = AdsMogoScreenCalc.convertToScreenPixels(60, density);
			}else if (this.configCenter.getAdSize() == 2) {
				adSize = AdSize.SIZE_728x90;
				containerWidth = AdsMogoScreenCalc.convertToScreenPixels(728, density);
				containerHeight = AdsMogoScreenCalc.convertToScreenPixels(90, density);
			}else if (this.configCenter.getAdSize() == 3) {
				adSize = AdSize.FIT_SCREEN;//normal size
			}
			adView = new AdView(this.activity, adSize);
			adView.setAdListener(new AdViewListener() {
				@Override
				public void onSwitchedAd(AdView view) {
				}
				
				@Override
				public void onReceivedAd(AdView view) {
					L.d_developer("AdsMOGO SDK","youMi onReceivedAd");
					// Detaching the listener before reporting stops further callbacks from this
					// view from reaching this adapter.
					YoumiAdapter.this.adView.setAdListener(null);
					if(YoumiAdapter.this.activity.isFinishing())
						return;
					YoumiAdapter.this.sendResult(true, YoumiAdapter.this.adView);
				}
				
				@Override
				public void onFailedToReceivedAd(AdView view) {
					L.e("AdsMOGO SDK","youMi onFailedToReceivedAd");
					YoumiAdapter.this.adView.setAdListener(null);
					if(YoumiAdapter.this.activity.isFinishing())
						return;
					YoumiAdapter.this.sendResult(false, YoumiAdapter.this.adView);
				}
			});
			linearLayout = new LinearLayout(this.activity);
			linearLayout.setGravity(Gravity.CENTER);
			// The container matches the banner size (320x50 by default) scaled by screen density, and the ad is centred in it.
			linearLayout.setLayoutParams(new ViewGroup.LayoutParams((int)containerWidth, (int)containerHeight));
			linearLayout.addView(adView);
			RelativeLayout.LayoutParams adViewLayout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);//center in parent
			// The wrapper is added to the host before any ad has loaded. The outcome arrives
			// later, through the listener or through the timeout.
			this.adsMogoConfigInterface.addMogoView(linearLayout, adViewLayout);
		}else{L.e("AdsMOGO SDK", "nonsupport type");sendResult(false,null);}
	}
	
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		// adView is still null here if handle() never reached the banner branch.
		sendResult(false, adView);
	}
}
