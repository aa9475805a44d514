/*
 * Adapts the VideoAdView SDK. handle reads AppID and AdPlaceID from the ration key's JSON, creates
 * the view, adds it to the config center's container and requests an ad whose length comes from a
 * static duration setting. startVideo then plays the ad. The inner listener turns SDK callbacks
 * into mediation events: prepared reports a ready request, start reports a show, click adds a
 * click count, finish reports a close and error reports a failed request.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.baidu.mobads.VideoAdRequest;
import com.baidu.mobads.VideoAdView;
import com.baidu.mobads.VideoAdView.VideoDuration;
import com.baidu.mobads.VideoAdView.VideoSize;
import com.baidu.mobads.VideoAdViewListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BaiduVideoAdapter extends AdsMogoAdapter {
	/**
	 * Static, so Set_BAIDU_DURATION_SECONDS affects every instance; it is read only in handle, so
	 * a change applies from the next request on. Defaults to 15 seconds.
	 */
	private static BAIDU_DURATION_SECONDS  baidu_DURATION_SECONDS=BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS;
	private VideoAdView videoAdView;
	private AdsMogoConfigCenter configCenter;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private String AdPlaceID;

	public BaiduVideoAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}
	public static void Set_BAIDU_DURATION_SECONDS(BAIDU_DURATION_SECONDS mBAIDU_DURATION_SECONDS){
		baidu_DURATION_SECONDS=mBAIDU_DURATION_SECONDS;
	}
	/**
	 * Each value maps to the matching SDK duration in handle; all three build a 16:9 request that
	 * shows a countdown.
	 */
	public static enum BAIDU_DURATION_SECONDS { 
		BAIDU_DURATION_15_SECONDS,		//视频时长为15s
		BAIDU_DURATION_30_SECONDS,		//视频时长为30s
		BAIDU_DURATION_45_SECONDS;		//视频时长为45s
	}
	@Override
	public Ration click() {
		// No ration is returned on click; clicks reach the mediation layer through onVideoClickAd.
		return null;
	}

	@Override
	public void finish() {

	}
	

	@Override
	public void handle() {
		L.v("AdsMOGO SDK", "baidu video handle");

		// A missing interface, activity reference, activity or config center returns without
		// reporting any result.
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
			// Falls back to the plain timer if the full-screen timer throws.
			try{
				startFullTimer();
			}catch(Exception e){
				startTimer();
			}
			// The key must be JSON with AppID and AdPlaceID; a missing field throws and reaches
			// the outer catch as a failed request.
			JSONObject jsonObject = new JSONObject(getRation().key);
			String appId = jsonObject.getString("AppID");
			AdPlaceID = jsonObject.getString("AdPlaceID");

			/* 先设置app在百度联盟的id */
			VideoAdView.setAppSid(activity, appId);

			/* 创建一个广告对象 */
			videoAdView = new VideoAdView(activity, AdPlaceID);

			/* 添加广告事件回调 */
			videoAdView.setListener(new baiduVideoListenr());

			/* 设置广告请求参数 */
			VideoAdRequest adRequest = null;
			// Example: after Set_BAIDU_DURATION_SECONDS(BAIDU_DURATION_30_SECONDS), the second
			// branch builds a 30-second 16:9 request with a countdown; if building throws, the
			// catch falls back to the 15-second request.
			try {
				if(baidu_DURATION_SECONDS==BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS){
					L.d("AdsMOGO SDK", "baidu video 15 SECONDS");
					adRequest = new VideoAdRequest.Builder()
					.setVideoDuration(VideoDuration.DURATION_15_SECONDS)
					.setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true)
					.build();
				}else if(baidu_DURATION_SECONDS==BAIDU_DURATION_SECONDS.BAIDU_DURATION_30_SECONDS){
					L.d("AdsMOGO SDK", "baidu video 30 SECONDS");
					adRequest = new VideoAdRequest.Builder()
					.setVideoDuration(VideoDuration.DURATION_30_SECONDS)
					.setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true)
					.build();
				}else if(baidu_DURATION_SECONDS==BAIDU_DURATION_SECONDS.BAIDU_DURATION_45_SECONDS){
					L.d("AdsMOGO SDK", "baidu video 45 SECONDS");
					adRequest = new VideoAdRequest.Builder()
					.setVideoDuration(VideoDuration.DURATION_45_SECONDS)
					.setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true)
					.build();
				}
			} catch (Exception e) {
				L.d("AdsMOGO SDK", "error,baidu video 15 SECONDS");
				adRequest = new VideoAdRequest.Builder().setVideoDuration(
						VideoDuration.DURATION_15_SECONDS).setVideoSize(
						VideoSize.SIZE_16x9).isShowCountdown(true).build();
			}
			// The view is added to the layout before requestAd; without a container the request is
			// reported as failed straight away.
			if (configCenter.getView() != null) {
				configCenter.getView().addView(videoAdView);

				videoAdView.requestAd(adRequest);
			} else {
				L.e("AdsMOGO SDK", "baidu view error: configCenter.getView() == null");
				sendInterstitialRequestResult(false);
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "baidu video err" + e);
			sendInterstitialRequestResult(false);
		}
	}
	
	/**
	 * Reports a successful request; it is called when the video is prepared, not when requestAd
	 * returns.
	 */
	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public void requestTimeOut() {
		// Reports failure directly, without calling the base requestTimeOut.
		L.e("AdsMOGO SDK", "baidu video Sdk time out");
		sendInterstitialRequestResult(false);
	}
	
	class baiduVideoListenr implements VideoAdViewListener {

		@Override
		public void onVideoClickAd() {
			L.d("AdsMOGO SDK", "baidu video onVideoClickAd");
			sendInterstitialClickCount();

		}

		@Override
		public void onVideoError() {
			L.e("AdsMOGO SDK", "baidu video onVideoError");
			sendInterstitialRequestResult(false);
		}

		@Override
		public void onVideoFinish() {
			L.d("AdsMOGO SDK", "baidu video onVideoFinish");
			// The end of playback counts as the ad being closed.
			sendInterstitialCloseed(false);
		}

		@Override
		public void onVideoPrepared() {
			L.d("AdsMOGO SDK", "baidu video onVideoPrepared");
			sendReadyed();
		}

		@Override
		public void onVideoStart() {
			L.d("AdsMOGO SDK", "baidu video onVideoStart");
			sendInterstitialShowSucceed();

		}

	}
	@Override
	public void startVideo() {
		super.startVideo();
		L.i("AdsMOGO SDK", "baidu video SDK-> startVideo ");
		// If handle never created the view, starting playback is reported as a failed request.
		if(videoAdView!=null){
			videoAdView.startVideo();
		}else{
			sendInterstitialRequestResult(false);
		}

	}
}
