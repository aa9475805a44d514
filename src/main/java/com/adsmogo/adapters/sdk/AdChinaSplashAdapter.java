/*
 * Adapts a splash SDK object (type c) to the Mogo adapter lifecycle, with this adapter registered
 * as its b callback. handle() resolves the config interface, activity and config center through
 * weak references, starts the splash timer and creates the SDK object from the ration key. The
 * SDK's callbacks stop the timer and report display, failure or finish to adsMogoCoreListener.
 * Most end paths null that listener, so later callbacks find nothing to notify.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adchina.android.ads.api.b;
import com.adchina.android.ads.api.c;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/** AdChina 开屏广告适配器
 * @ClassName: AdChinaSplashAdapter 
 *
 */
public class AdChinaSplashAdapter extends AdsMogoAdapter implements b{
	private Activity activity;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	private c splash;
	/**
	 * Lets onFinishFullScreenAd act once per handle() cycle; handle() sets it back to true before
	 * each new request.
	 */
	private boolean isFinish = true;
	
	public AdChinaSplashAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
		
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		// splash is null if handle() returned early, so b() is only called on an object created by
		// this adapter.
		if(splash != null){
			splash.b();
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adchian splash handle");
		// Each early return happens before the timer starts or the SDK object exists, so no
		// callback ever reaches the core for that request.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if(adsMogoConfigInterface == null){
			return;
		}
		WeakReference activityReference = adsMogoConfigInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		// The splash timer starts before the SDK object is created; the receive, display and
		// failure callbacks each stop it.
		startSplashTimer();
		isFinish = true;
		splash = new c(activity, getRation().key);
		// this is passed to a(this) before the no-argument a() call, so callbacks raised by that
		// call already reach this adapter.
		splash.a(this);
		splash.a();

	}

	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
		AdsMogoSplashCore adsmogosplashCore = adsmogosplashCoreReference.get();
		if(adsmogosplashCore != null){
			adsmogosplashCore.countClick(getRation());
		}
		
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("AdsMOGO SDK", "adchinaSplash onDisplayFullScreenAd");
		// Display, not receipt, is reported as success, with no view and type 21; the listener is
		// kept so onFinishFullScreenAd can still send playEnd.
		shoutdownTimer();
		if(adsMogoCoreListener != null)
		  adsMogoCoreListener.requestAdSuccess(null, 21);
		
	}

	@Override
	public void onEndFullScreenLandpage() {
		
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		try {
			if(adsMogoCoreListener != null)
				adsMogoCoreListener.ErrorPlayEnd();
		} catch (Exception e) {
			L.e("AdsMOGO SDK","adchina splash onFailedToReceiveFullScreenAd  "+e.getMessage());
		} 
		// Cleared even when ErrorPlayEnd throws, so a later finish callback has nothing to notify.
		adsMogoCoreListener = null;
		
	}

	@Override
	public void onFinishFullScreenAd() {
		// Only the first finish callback sends playEnd; repeats do nothing until handle() runs
		// again.
		if(isFinish){
			L.d("AdsMOGO SDK", "adchina splash onFinishFullScreenAd");
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
			}
			isFinish = false;
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		// Receipt only stops the timer and calls c(); the core hears of success later, in
		// onDisplayFullScreenAd.
		shoutdownTimer();
		if(splash != null)
		   splash.c();
		
	}

	@Override
	public void onStartFullScreenLandPage() {
		
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina splash Time out");
		try {
			adsMogoCoreListener.ErrorPlayEnd();
			// Passes null to the same single-argument a method that received this in handle().
			if(splash != null)
			   splash.a(null);
		} catch (Exception e) {
			L.e("AdsMOGO SDK","AdChina splash error "+e.getMessage());
		}
		adsMogoCoreListener = null;
		
	}

}
