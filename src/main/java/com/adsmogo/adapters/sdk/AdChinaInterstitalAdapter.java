/*
 * Adapts two full-screen ad types from the same external SDK to the base adapter's interstitial
 * reporting. handle runs the same a_2 setup, then for type 128 builds an e and for type 8 builds
 * an h, registering this adapter as the listener of each; any other type fails at once. The
 * callbacks convert SDK events into base-class reports: a receive reports request success,
 * failures report request failure, display or play reports that the ad was shown, clicks are
 * counted, and close or video finish reports closure. showInterstitialAd and startVideo later call
 * c() on the stored object, and finish calls b() on whichever objects were built.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.adchina.android.ads.a_2;
import com.adchina.android.ads.api.e;
import com.adchina.android.ads.api.g;
import com.adchina.android.ads.api.h;
import com.adchina.android.ads.api.j;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/**
 * Adchina插屏及视频广告的接入
 */
public class AdChinaInterstitalAdapter extends AdsMogoAdapter implements
		g, j {

	private AdsMogoConfigCenter configCenter;
	private boolean flag = true;
	private e adInterstitial;
	private h adVideo;
	private AdsMogoConfigInterface adsMogoConfigInterface;

	public AdChinaInterstitalAdapter(
			AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "AdChina clearCache");
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return getRation();
	}
	
	/**
	 * Both receive callbacks go through here, so readiness is reported the same way for either
	 * type.
	 */
	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public void onClickItst() {
		sendInterstitialClickCount();
	}

	@Override
	public void onClickVideo() {
		L.d("AdsMOGO SDK", "AdChina video onClickVideo");
		sendInterstitialClickCount();
	}

	@Override
	public void onCloseItst() {
		L.d("AdsMOGO SDK", "AdChina FullScreenAd onCloseItst");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onDisplayItst() {
		L.d_developer("AdsMOGO SDK", "adchina onDisplayItst");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onFailedToPlayVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToPlayVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveItstAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveItstAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFinishVideo() {
		L.d("AdsMOGO SDK", "AdChina video finished");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onPlayVideoAd() {
		L.i("AdsMOGO SDK", "adchina onPlayVideoAd");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina VideoScreenAd onReceiveVideoAd");
		sendReadyed();
	}

	@Override
	public void onReceivedItstAd() {
		L.d("AdsMOGO SDK", "AdChina onReceivedItstAd");
		sendReadyed();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AdChina finish");
		// Only one of the two objects is built by a given handle call, so the other is null; each
		// call is therefore guarded.
		if (adInterstitial != null) {
			adInterstitial.b();
		}
		if (adVideo != null) {
			adVideo.b();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "adchian handle");
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null)
			return;
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (null == activityReference)
			return;
		Activity activity = activityReference.get();
		if (activity == null)
			return;
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null)
			return;
		try {
			a_2.d();
			a_2.a((LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE));
			a_2.i();
			a_2.a(true);
		} catch (Exception ex) {
			L.e("AdsMOGO SDK", "adhcina err :" + ex);
			sendInterstitialRequestResult(false);
			return;
		}
		try {
			if (configCenter.getAdType() == 128) {
				// startFullTimer is tried first; if it throws, the code falls back to startTimer
				// before the object is built.
				try {
					startFullTimer();
				} catch (Exception ex) {
					startTimer();
				}
				adInterstitial = new e(activity,
						getRation().key);
				// The adapter registers as the listener before a() is called, so it is attached
				// before the request starts.
				adInterstitial.a(this);
				adInterstitial.a();
			} else if (configCenter.getAdType() == 8) {
				try {
					startFullTimer();
				} catch (Exception ex) {
					startTimer();
				}
				adVideo = new h(activity, getRation().key);
				adVideo.a(this);
				adVideo.a();
			} else {
				// Types other than 128 and 8 report a failed request immediately, without building
				// anything.
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (IllegalArgumentException ex) {
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "adchina err :" + ex);
		}
	}

	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "AdChina FullScreenAd success");
		// Reads the adsMogoConfigInterface stored by handle, so showInterstitialAd relies on
		// handle having run first.
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (null == activityReference)
			return;
		Activity activity = activityReference.get();
		// If the Activity is gone or finishing, nothing is shown and nothing is reported.
		if (activity == null || activity.isFinishing())
			return;
		super.showInterstitialAd();
		// If no interstitial was built, for example because the configured type was 8, the show
		// request is reported as a failed request.
		if (adInterstitial != null) {
			adInterstitial.c();
		} else {
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK", "AdChina Video startVideo");
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (null == activityReference)
			return;
		Activity activity = activityReference.get();
		// Returns when the activity is null or when no video exists.
		if (activity == null || adVideo == null)
			return;
		super.startVideo();
		adVideo.c();
	}

	@Override
	public void requestTimeOut() {
		// A timeout is reported as a failed request, the same as an SDK receive failure.
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina Time out");
		sendInterstitialRequestResult(false);
	}

}
