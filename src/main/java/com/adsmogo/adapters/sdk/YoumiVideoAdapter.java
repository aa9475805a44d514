/*
 * Requests a Youmi video ad and plays it when the host asks. handle() resolves the activity and
 * config center and starts the full-screen timer, falling back to startTimer() if that throws. For
 * ad type 8 it initialises AdManager with credentials from the ration key JSON and asks
 * VideoAdManager for a video, reporting the request result from its callback. startVideo() looks
 * up the activity again, plays the video and maps playback events to show and close reports.
 * requestTimeOut() reports a failed request.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

import net.youmi.android.AdManager;
import net.youmi.android.video.VideoAdManager;
import net.youmi.android.video.listener.VideoAdListener;
import net.youmi.android.video.listener.VideoAdRequestListener;

import org.json.JSONObject;

public class YoumiVideoAdapter extends AdsMogoAdapter {
 
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;

	public YoumiVideoAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public Ration click() {
		// Returns null rather than the ration, unlike the banner and interstitial adapters.
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "youmi finish");
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		// The activity is held only in a local here, so startVideo() must fetch it again through
		// the config interface.
		WeakReference<Activity> act = adsMogoConfigInterface
				.getActivityReference();
		if (act == null) {
			return;
		}
		Activity activity = act.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (null == configCenter) {
			return;
		}
		// If startFullTimer() throws, the regular startTimer() is used instead.
		try {
			startFullTimer();
		} catch (Exception e) {
			startTimer();
		}

		if (this.configCenter.getAdType() == 8) // video
		{
			try {
				// Any exception from parsing, initialisation or the request call itself is
				// reported as a failed request. Failures after the call arrive through
				// onRequestFail.
				JSONObject json = new JSONObject(getRation().key);
				String youmiVideoAppId = json.getString("AppID");
				String youmiVideoAppSecret = json.getString("AppSecret");

				AdManager.getInstance(activity).init(
						youmiVideoAppId, youmiVideoAppSecret,
						getRation().testmodel);// 请求广告时设置是否测试模式
				// The result is reported from this listener, so handle() returns before the
				// outcome is known. The reason code is only logged.
				VideoAdManager.getInstance(activity).requestVideoAd(
						new VideoAdRequestListener() {
							@Override
							public void onRequestSucceed() {
								L.d("AdsMOGO SDK", "youmi 视频请求成功");
								sendInterstitialRequestResult(true);
							}

							@Override
							public void onRequestFail(int reason) {
								L.d("AdsMOGO SDK", "youmi 视频请求失败,错误码为"
										+ reason);
								sendInterstitialRequestResult(false);
							}
						});
			} catch (Exception e) {
				sendInterstitialRequestResult(false);
			}
		}else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi timeOut");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void startVideo() {
		// Precondition: handle() must already have stored adsMogoConfigInterface. A missing,
		// cleared or finishing activity ends the call with no report.
		WeakReference<Activity> act = adsMogoConfigInterface
				.getActivityReference();
		if (act == null)
			return;
		Activity activity = act.get();
		if (activity == null)
			return;
		if (activity.isFinishing())
			return;
		super.startVideo();
		L.d("AdsMOGO SDK", "Youmi Video startVideo");
		VideoAdManager.getInstance(activity).showVideo(activity,
				new VideoAdListener() {
					@Override
					public void onVideoPlayFail() {
						L.d("AdsMOGO SDK", "youmi 视频播放失败");
						// A failed playback reports only a close, never a show.
						sendInterstitialCloseed(false);
					}

					@Override
					public void onVideoPlayComplete() {
						// Show is reported before close, both here and for an interrupted
						// playback, so an interrupted video counts as shown too.
						sendInterstitialShowSucceed();
						sendInterstitialCloseed(false);
						L.d("AdsMOGO SDK", "youmi 视频播放完成");
					}

					@Override
					public void onVideoPlayInterrupt() {
						L.d("AdsMOGO SDK", "youmi 视频播放中途退出");
						sendInterstitialShowSucceed();
						sendInterstitialCloseed(false);
					}

					@Override
					public void onVideoLoadComplete() {
					}

					@Override
					public void onNewApkDownloadStart() {
					}

					@Override
					public void onDownloadComplete(String downloadApkPath) {

					}
				});
	}
}
