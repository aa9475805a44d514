/*
 * Loads Youmi spot (interstitial) ads and shows them on demand. handle() resolves the activity and
 * config center, starts the full-screen timer and initialises AdManager with AppID and AppSecret
 * from the ration key JSON. For ad type 128 it starts loading spot ads and reports the request as
 * ready at once. showInterstitialAd() later displays the spot and relays its show, failure and
 * close events. The isTimeOut flag set by requestTimeOut() makes a spot that shows after a timeout
 * get dismissed instead of reported.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotDialogListener;
import net.youmi.android.spot.SpotManager;

import org.json.JSONObject;

public class YoumiInterstitialAdapter extends AdsMogoAdapter {

	Activity activity;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;

	double density, px320, px50;

	public YoumiInterstitialAdapter(
			AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}

	private String AppID = null;
	private String AppSecret = null;
	
	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		if (null != adsMogoConfigInterface.getActivityReference()) {
			activity = (Activity) adsMogoConfigInterface.getActivityReference()
					.get();
			if (null == activity) 
				return;
		} else
			return;
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (null == configCenter) {
			return;
		}
		density = AdsMogoScreenCalc.getDensity(activity);
		px320 = AdsMogoScreenCalc.convertToScreenPixels(320, density);
		px50 = AdsMogoScreenCalc.convertToScreenPixels(50, density);
		try {
			// The timer starts inside the try, so an exception from it is also reported as a
			// failed request.
			startFullTimer();
			JSONObject json = new JSONObject(getRation().key);
			AppID = json.getString("AppID");
			AppSecret = json.getString("AppSecret");
			AdManager.getInstance(activity).init(AppID,AppSecret, getRation().testmodel);// 请求广告时设置是否测试模式
		} catch (Exception e) {
			sendInterstitialRequestResult(false);
			return;
		}
		// 128: interstitial
		if (this.configCenter.getAdType() == 128) {
			// loadSpotAds() is called without a listener, so readiness is reported without
			// confirming that a spot actually loaded.
			SpotManager.getInstance(activity)
					.loadSpotAds();
			sendReadyed();
		} else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}

	/**
	 * Set only by requestTimeOut() and never reset here. After one timeout, every later successful
	 * show on this instance is dismissed.
	 */
	boolean isTimeOut = false;
	
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		isTimeOut = true;
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Showing needs the activity stored by handle(). If handle() returned before storing it,
		// nothing is shown and nothing is reported.
		if (adsMogoConfigInterface.getActivityReference() == null
				|| activity == null || activity.isFinishing()) {
			return;
		}
		// The full-screen timer is started again so that it covers the show step on its own,
		// separate from the request.
		startFullTimer();
		super.showInterstitialAd();
		SpotManager.getInstance(activity).showSpotAds(
				activity, new SpotDialogListener() {
					@Override
					public void onShowSuccess() {
						L.d_developer("AdsMOGO SDK",
								"youmi full onShowSuccess");
						if(isTimeOut){
							SpotManager.getInstance(YoumiInterstitialAdapter.this.activity).disMiss();
							return;
						}
						sendInterstitialShowSucceed();
					}

					@Override
					public void onShowFailed() {
						L.i("AdsMOGO SDK",
								"youmi full onShowFailed");
						// A failed show is reported as a failed request, not as a close.
						sendInterstitialRequestResult(false);
					}

					@Override
					public void onSpotClosed() {
						L.i("AdsMOGO SDK",
								"youmi full onSpotClosed");
						sendInterstitialCloseed(false);
					}

					@Override
					public void onSpotClick(boolean isWebPath) {
					}
				});
	}

}
