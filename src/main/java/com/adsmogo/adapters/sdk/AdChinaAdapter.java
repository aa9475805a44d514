/*
 * Adapts a banner view from an external SDK to the adapter framework's core listener. handle
 * resolves the config and the Activity through weak references and runs setup calls on a_2. For ad
 * type 2 it then starts a timer, builds an AdView sized by the configured ad size, adds it through
 * the config interface and registers this class for its callbacks. onReceiveAd,
 * onFailedToReceiveAd and requestTimeOut all go through sendResult, which stops the timer,
 * reports, and clears the core listener so that later results are dropped.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adchina.android.ads.a_2;
import com.adchina.android.ads.api.AdView;
import com.adchina.android.ads.api.a;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/**
 * Adchina广告的接入
 * 
 * 
 */
public class AdChinaAdapter extends AdsMogoAdapter implements
		a {

	private AdsMogoConfigCenter configCenter;
	private boolean flag = true;
	private AdView adView;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private Activity activity;

	public AdChinaAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "AdChina clearCache");
		if (adView != null) {
			adView.removeAllViews();
			adView = null;
		}
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return getRation();
	}

	/**
	 * 
	 * @Title: sendResult
	 * @Description: 这里注意，一个回调后不能再调另一个
	 */
	private void sendResult(boolean success, ViewGroup viewGroup) {
		// The timer is stopped before the early-return checks, so it is stopped even when no
		// report is sent.
		shoutdownTimer();
		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null)
			return;
		if (!success) {
			if (adsMogoInterstitialCloseedListener != null) {
				adsMogoInterstitialCloseedListener = null;
			}
			adsMogoCoreListener.requestAdFail(viewGroup);
		} else {
			adsMogoCoreListener.requestAdSuccess(viewGroup, 21);
		}
		// Clearing the listener makes this the only report; a later timeout or SDK callback finds
		// it null and returns early.
		adsMogoCoreListener = null;
	}

	@Override
	public void onClickBanner(AdView view) {
	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveAd");
		// Reports the adapter's own adView field, not the view passed to the callback.
		sendResult(false, adView);
		view.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView view) {
		L.d_developer("AdsMOGO SDK", "AdChina BannerAd success");

		if (activity.isFinishing())
			return;
		sendResult(true, view);
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AdChina finish");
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
		activity = activityReference.get();
		if (activity == null)
			return;
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null)
			return;
		// If any setup call throws, failure is reported with no view, and handle returns before
		// the timer starts.
		try {
			a_2.d();
			a_2.a((LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE));
			a_2.i();
			a_2.a(true);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			sendResult(false, null);
			return;
		}
		try {
			if (configCenter.getAdType() == 2) {
				// Started before the view is built, so requestTimeOut covers the whole load.
				startTimer();
				adView = new AdView(activity, getRation().key);
				RelativeLayout.LayoutParams layoutParams = null;
				double density = AdsMogoScreenCalc.getDensity(activity);
				// Size 0 uses 320 by 50 converted by the device density. Sizes 1 to 3 use -2,
				// which is LayoutParams.WRAP_CONTENT, for both dimensions.
				if (configCenter.getAdSize() == 0) {
					// 默认为320*50
					layoutParams = new RelativeLayout.LayoutParams(
							AdsMogoScreenCalc.convertToScreenPixels(320,
									density),
							AdsMogoScreenCalc.convertToScreenPixels(50, density));
				} else if (configCenter.getAdSize() == 1) {
					// Sizes 1 and 2 need getIsOtherSizes to be true; otherwise failure is reported
					// before the view is added. Size 3 skips this check.
					if (!adsMogoConfigInterface.getIsOtherSizes()) {
						sendResult(false, adView);
						return;
					}
					a_2.b();
					layoutParams = new RelativeLayout.LayoutParams(-2, -2);
				} else if (configCenter.getAdSize() == 2) {
					if (!adsMogoConfigInterface.getIsOtherSizes()) {
						sendResult(false, adView);
						return;
					}
					a_2.b();
					layoutParams = new RelativeLayout.LayoutParams(-2, -2);
				} else if (configCenter.getAdSize() == 3) {
					a_2.b();
					layoutParams = new RelativeLayout.LayoutParams(-2, -2);
				}
				// -1 is RelativeLayout.TRUE, so the banner is centred in its parent.
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				adsMogoConfigInterface.addMogoView(adView, layoutParams);
				flag = true;
				adView.setAdRefreshTime(-1);
				adView.setAdBannerListener(this);
				// The listener is registered before this call, so the adapter is attached before
				// the request starts.
				adView.a();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendResult(false, null);
			}
		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException is caught here. Failure is reported with whatever
			// adView exists at that point, which may be null.
			sendResult(false, adView);
			L.e("AdsMOGO SDK", "adchina err :" + e);
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina Time out");
		sendResult(false, adView);
	}

}
