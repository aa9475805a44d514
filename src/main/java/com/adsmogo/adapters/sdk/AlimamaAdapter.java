/*
 * Shows a MunionBannerView banner for ad type 2. handle() resolves the activity and config center,
 * starts a timer and, when the size is allowed, builds the view from the SlotID in the ration
 * key's JSON. It registers a state listener and adds the view centred in the layout. READY and
 * ERROR states, timeout and exceptions all go through sendResult. sendResult stops the timer and
 * notifies the core only while the activity is alive, then nulls the listener so later results are
 * dropped. clearCache closes and releases the banner.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.taobao.munion.view.banner.MunionBannerView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 阿里妈妈广告适配器
 *
 */
public class AlimamaAdapter extends AdsMogoAdapter {
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	private Activity activity;
	MunionBannerView bannerView;

	public AlimamaAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);

	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "Alimama banner handle");
		adsMogoConfigInterface =  adsMogoConfigInterfaceReference
				.get();

		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference activityReference = adsMogoConfigInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		// 获取activity
		activity = (Activity) activityReference.get();

		if (activity == null) {
			return;
		}
		// 获取rotaion配置的信息
		configCenter = adsMogoConfigInterface
				.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			// Other ad types return with no timer started and no result sent.
			if (configCenter.getAdType() == 2) {
				startTimer();
				// For example, size 0 builds the banner; a nonzero size with getIsOtherSizes()
				// false reports failure with a null bannerView.
				if (configCenter.getAdSize() == 0
						|| adsMogoConfigInterface.getIsOtherSizes() ) {
					bannerView = new MunionBannerView(activity);
					// The key must be a JSON object with a string SlotID; otherwise org.json
					// throws and the catch below reports failure.
					JSONObject json = new JSONObject(getRation().key);
					final String alimamaid = json.getString("SlotID");
					bannerView.setMunionId(alimamaid);
					bannerView.setOnStateChangeCallBackListener(new MunionBannerView.OnStateChangeCallBackListener() {
						
						@Override
						public void onStateChanged(MunionBannerView.BannerState state) {
							// States other than READY and ERROR are ignored, and the timer keeps
							// running.
							switch (state) {
							case READY:
								sendResult(true,bannerView);
								L.d_developer("AdsMOGO SDK", "Alimama banner success");
								break;
							case ERROR:
								sendResult(false,bannerView);
								L.e("AdsMOGO SDK", "Alimama banner error");
								break;
							default:
								break;
							}
							
						}
					});
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// -1 equals RelativeLayout.TRUE, which turns the centring rule on.
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					adsMogoConfigInterface.addMogoView(bannerView, layoutParams);
				} else {
					sendResult(false,bannerView);
					L.e("AdsMOGO SDK", "not support size");
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception e:"+e.getMessage());
			sendResult(false,bannerView);
		}

	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "Alimama banner time out");
		// A timeout after a READY or ERROR result finds the listener null and reports nothing.
		sendResult(false,bannerView);
	}
	final void sendResult(boolean isSuccess,ViewGroup view) {
		shoutdownTimer();
		// With a null or finishing activity the timer still stops, but nothing is reported and the
		// listener is kept.
		if (activity!=null&&!activity.isFinishing()&&adsMogoCoreListener != null) {
			
			if(!isSuccess){
				// A failure also drops the interstitial-closed listener.
				if (adsMogoInterstitialCloseedListener != null)
					adsMogoInterstitialCloseedListener = null;
				adsMogoCoreListener.requestAdFail(view);
			} else{
				// The success type comes from the ration rather than a fixed constant.
				adsMogoCoreListener.requestAdSuccess(view,getRation().type);
			}
			adsMogoCoreListener = null;
		}
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
		if(bannerView!=null){
			 // close() is called before the reference is dropped, so the view is shut down first.
			 bannerView.close();
			bannerView=null;
		}
	}
}
