/*
 * Adapts the Core interstitial SDK and acts as its AdStatusListener itself, so each status
 * callback maps directly to one mediation event. handle uses the whole ration key as the app id.
 * For ad type 128 it obtains a Core instance once per adapter, registers this listener and starts
 * a load; any other type fails at once. showInterstitialAd later asks the same instance to show in
 * the activity, and clearCache closes its dialog and drops it, so the next handle obtains a new
 * one.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.android.mis.AdStatusListener;
import com.android.mis.Core;

import java.lang.ref.WeakReference;

public class DydInterstitialAdapter extends AdsMogoAdapter implements AdStatusListener {
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	private String appId;
	/**
	 * Null until handle obtains it; it is reused across handle calls until clearCache clears it.
	 */
	private Core spotManager;


	public DydInterstitialAdapter(AdsMogoConfigInterface adMogoInterface,
			Ration ration) {
		super(adMogoInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "dyd clearCache");
		if (spotManager != null) {
			spotManager.closeAdDialog();
			spotManager = null;
		} 
	}
	
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void clickedAdNotify(boolean state) {
		L.d("AdsMOGO SDK", "Dyd full clickedAdNotify");
		sendInterstitialClickCount();
	}

	@Override
	public void closeAdSucceed(boolean state) {
		L.d("AdsMOGO SDK", "Dyd full closeAdSucceed");
		sendInterstitialCloseed(false);
	}

	@Override
	public void finish() {
		// Drops only the core listener reference; the Core instance and its dialog are left for
		// clearCache to close.
		L.d("AdsMOGO SDK", "dyd finish");
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void getAdStatusFail(boolean state) {
		L.d("AdsMOGO SDK", "Dyd full getAdStatusFail");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void getAdStatusSucceed(boolean state) {
		L.d("AdsMOGO SDK", "Dyd full getAdStatusSucceed");
		sendInterstitialRequestResult(true);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "Dyd handle");
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}

		try {
			// The key is used as the app id exactly as it is, without JSON parsing.
			appId = getRation().key;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "DydAdapter getkey err:" + e);
			sendInterstitialRequestResult(false);
			return;
		}

		try {
			// 128: 全屏广告类型
			if (configCenter.getAdType() == 128) {
				// Falls back to the plain timer if the full-screen timer throws.
				try{
					startFullTimer();
				}catch(Exception e){
					startTimer();
				}
				// The instance is obtained and registered only once; a repeated handle reloads
				// that same instance.
				if (spotManager == null) {
					spotManager = Core.getInstance(
							activity.getApplicationContext(), appId);
					spotManager.setAdRequestListener(this);
				}
				spotManager.load(activity.getApplicationContext());
				Core.showcst(activity.getApplicationContext(), false);
				return;
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
				return;
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK",
					"dyd failure at spotManager.show:" + e.getMessage());
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "dydSdk time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showAdSucceed(boolean state) {
		L.d("AdsMOGO SDK", "Dyd full showAdSucceed");
		sendInterstitialShowSucceed();
	}

	@Override
	public void showInterstitialAd() {
		// Uses the config interface cached by handle, so handle must have run first; a gone or
		// finishing activity returns without reporting anything.
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null||activity.isFinishing()) {
			return;
		}
		// The base call runs only after the activity checks pass.
		super.showInterstitialAd();
		if (spotManager != null) {
			spotManager.show(activity);
		} else {
			// Reports failure when no Core instance exists, for example before handle or after
			// clearCache.
			sendInterstitialRequestResult(false);
		}
	}

	

}
