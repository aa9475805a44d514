/*
 * Wraps an interstitial SDK object (type f) for the Mogo interstitial flow. handle() works only
 * for ad type 128: it starts a timer, builds the object from the ration key and test flag, and
 * calls a((byte) 0), a() and b() in that order. Load complete reports a successful request, while
 * SDK failure, timeout or any setup exception reports a failed one. showInterstitialAd() later
 * calls c() and reports a successful show, and onAdDismiss reports the close. The static setters
 * store a display type and form shared by every instance.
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

public class AdwoInterstitialAdapter extends AdsMogoAdapter implements g {

	private f ad;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	final int SPLASH_AD_REQUEST = 10;
	/**
	 * Static, so a value set through the setter applies to every instance of this adapter.
	 */
	private static ADWODesireAdTYPE adwoDisplayerType;
	private static ADWODesireAdForm adwoDisplayerForm;
	
	 public static void setAdwoDisplayerType(ADWODesireAdTYPE adwoDisplayerType)
	  {
		 AdwoInterstitialAdapter.adwoDisplayerType = adwoDisplayerType;
	  }
	  
	 public static void setAdwoDisplayerForm(ADWODesireAdForm adwoDisplayerForm)
	  {
		 AdwoInterstitialAdapter.adwoDisplayerForm = adwoDisplayerForm;
	  }
	public AdwoInterstitialAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}
	
	public void OnShow() {	
	}
	
	@Override
	public Ration click() {
		// Unlike the splash adapters, which return null, this reports the ration as the clicked
		// one.
		return getRation();
	}

	@Override
	public void finish() {
		// Only drops the listener; the SDK object in ad is left as it is.
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "AdWo chaping finish");
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adwo chaping handle");
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference activityReference = adsMogoConfigInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			// Any ad type other than 128 reports failure at once, without starting a timer.
			if (configCenter.getAdType() == 128) {
				try {
					// If startFullTimer throws, startTimer runs instead, so one of the two timers
					// is started either way.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				ad = new f(activity, getRation().key,getRation().testmodel, this);
				// The splash adapter for the same SDK passes (byte) 1 at this step.
				ad.a((byte) 0);
				ad.a();
				ad.b();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo chaping handle Exception");
			sendInterstitialRequestResult(false);
		}
		
	}

	public void onAdDismiss() {
		L.i("AdsMOGO SDK", "adwo chaping  onAdDismiss");
		// The close is reported with false.
		sendInterstitialCloseed(false);
		
	}

	@Override
	public void onFailedToReceiveAd(e akErrorCode) {
		L.d("AdsMOGO SDK", "AdWo chaping failure, code is "+akErrorCode.a());
		sendInterstitialRequestResult(false);
	}

	public void onLoadAdComplete() {
		L.i("AdsMOGO SDK", "adwo chaping  onLoadAdComplete");
		// Success is reported when loading completes; onReceiveAd below only logs.
		sendInterstitialRequestResult(true);
	}

	public void onReceiveAd() {
		L.d_developer("AdsMOGO SDK", "AdWo chaping onReceiveAd");
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo chaping Time out");
		// Reports failure without calling super.requestTimeOut(), unlike the other adapters here.
		sendInterstitialRequestResult(false);
	}
	 @Override
	 public void showInterstitialAd()
	  {
		 L.d("AdsMOGO SDK", "adwo chaping showInterstitialAd ");
	    WeakReference activityReference = adsMogoConfigInterface.getActivityReference();
	    if(activityReference == null)return;
	    Activity activity=(Activity)activityReference.get();
	    if(activity == null)return;
	    // A finishing activity returns before anything is shown, so no show success is sent.
	    if(activity.isFinishing()){
	      return;
	    }
	    // The base class call runs before c() and before the show is reported.
	    super.showInterstitialAd();
	    ad.c();
		sendInterstitialShowSucceed();
	  }
	 public enum ADWODesireAdForm
	  {
	    ADWO_FS_INTERCEPT, ADWO_FS_ENTRY, ADWO_FS_TRANSPOSITION;
	  }
	public enum ADWODesireAdTYPE
	  {
	    ADWO_FS_TYPE_ALL, ADWO_FS_TYPE_APP_FUN, ADWO_FS_TYPE_NO_APP_FUN;
	  }
}
