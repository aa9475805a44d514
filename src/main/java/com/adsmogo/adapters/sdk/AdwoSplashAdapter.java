/*
 * Wraps the same SDK's f object as a splash ad. handle() starts the splash timer, builds the
 * object with the ration key and test flag, and calls a((byte) 1), a() and b(). onLoadAdComplete
 * calls c() and reports success with type 33. Failure and timeout go through sendErrorPlayEnd, and
 * dismissal through sendPlayEnd; both null the listener. finish() and requestTimeOut() call d()
 * and null display, which onLoadAdComplete checks before showing.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.sixth.adwoad.e;
import com.sixth.adwoad.f;
import com.sixth.adwoad.g;

import java.lang.ref.WeakReference;

public class AdwoSplashAdapter extends AdsMogoAdapter implements g {

	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	private f display;
	private Activity activity;
	boolean isSucces = false;

	public AdwoSplashAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	public void OnShow() {
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "adwo Splash finish");
		if(display != null){
			  display.d();
			  display = null;
		}
        if(adsMogoCoreListener != null){
        	adsMogoCoreListener = null;
        }
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adwo splash handle");
		try {
			isSucces = false;
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface == null) {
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
			if(configCenter == null)
				return;
			startSplashTimer();
			display = new f(activity, getRation().key,getRation().testmodel, this);
			display.a((byte)1);
			display.a();
			display.b();
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK","adwo splash err"+e);
			shoutdownTimer();
			if(adsMogoCoreListener != null){
			   adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		} 
	}

	public void onAdDismiss() {
		L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
		// A dismiss after a successful load ends the splash with playEnd.
		sendPlayEnd();
		
	}

	@Override
	public void onFailedToReceiveAd(e akErrorCode) {
		L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: " + akErrorCode.a());
		// Failure reaches sendErrorPlayEnd through sendResult(false).
		sendResult(false);
		
	}

	public void onLoadAdComplete() {
		L.d_developer("AdsMOGO SDK", "adwo splash onLoadAdComplete");
		shoutdownTimer();
		// display is null once finish() or requestTimeOut() has cleared it; then nothing is shown.
		if (display == null) {
			return;
		}
		display.c();
		sendResult(true);
		
	}

	public void onReceiveAd() {
		L.i("AdsMOGO SDK", "adwo splash onReceiveAd");
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdWo splash Time out");
		if(display != null){
			  display.d();
			  display = null;
		}
		// ErrorPlayEnd is sent only after display has been released, so a late load callback shows
		// nothing.
		sendErrorPlayEnd();
	}
	public void sendErrorPlayEnd(){
		try {
			if(adsMogoCoreListener != null)
				adsMogoCoreListener.ErrorPlayEnd();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "aduu splash "+e.getMessage());
		} 
		// Cleared even if ErrorPlayEnd throws; the exception is only logged.
		adsMogoCoreListener = null;
	}
	public void sendPlayEnd(){
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}
	/**
	 * Nothing happens if the listener is already null. Success keeps the listener so onAdDismiss
	 * can still send playEnd. For example, load complete gives requestAdSuccess(null, 33), then
	 * dismiss gives playEnd and the listener is cleared.
	 */
	public void sendResult(boolean islive){
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			if(islive)
			   adsMogoCoreListener.requestAdSuccess(null, 33);
			else
			   sendErrorPlayEnd();
		}
	}
}
