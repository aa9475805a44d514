/*
 * Adapts a Munion interstitial view to the mediation layer. handle wraps the view in a hidden
 * translucent dialog and reports the request as ready. showInterstitialAd then loads the slot and
 * turns the view's state changes into show, close, error and click events. handle must run first,
 * because showInterstitialAd does nothing until handle has set activity and interstitialView. The
 * dialog and the view are shared fields: the state callback shows or dismisses the dialog, and
 * finish closes both and clears them.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.taobao.munion.view.interstitial.MunionInterstitialView;
import com.taobao.munion.view.interstitial.MunionInterstitialView.InterstitialState;
import com.taobao.munion.view.interstitial.MunionInterstitialView.OnStateChangeCallBackListener;
import com.taobao.munion.view.webview.windvane.mraid.MraidWebView.ClickCallBackListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/** 阿里妈妈插屏广告适配器 */
public class AlimamaInterstitialAdapter extends AdsMogoAdapter {
	/**
	 * Cached by handle from the config interface's weak reference; showInterstitialAd returns
	 * early while it is null or finishing.
	 */
	private Activity activity;
	/**
	 * Created only in handle when the ad type is 128; it stays null for other types and is cleared
	 * again by finish.
	 */
	MunionInterstitialView interstitialView;
	private AdsMogoConfigCenter configCenter;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	/**
	 * Hosts the view; it is kept dismissed after handle and shown only when the view reports SHOW.
	 */
	Dialog dialog;

	public AlimamaInterstitialAdapter(AdsMogoConfigInterface adMogoInterface,
			Ration ration) {
		super(adMogoInterface, ration);
	}

	/** 点击时的一些处理 */
	@Override
	public Ration click() {
		// Returns null, so no ration is supplied on click; clicks are reported through the view's
		// click listener instead.
		return null;
	}

	/** 退出时处理 */
	@Override
	public void finish() {
		L.d_developer("AdsMOGO SDK", "Alimama Interstitial finish");
		// The view is closed before the dialog is cancelled; exceptions are printed rather than
		// passed to the caller.
		try{
			if (interstitialView != null) {
				interstitialView.close();
				interstitialView = null;
			}
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** 处理广告，主要为sdk的实例化 */
	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "Alimama Interstitial handle");
		// Each weak or nullable link is checked in turn; a missing one returns silently without
		// reporting any request result.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		// For any ad type other than 128 the try block does nothing, and handle ends without
		// reporting a result.
		try {
			// 128: 全屏广告类型
			if (configCenter.getAdType() == 128) {
				startFullTimer();
				dialog = new Dialog(activity,
						android.R.style.Theme_Translucent_NoTitleBar);
				interstitialView = new MunionInterstitialView(activity);

				RelativeLayout rl = new RelativeLayout(activity);
				// The view wraps its content and is centred inside a full-screen black backdrop.
				LayoutParams rl_P = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_P.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.setLayoutParams(new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				rl.setBackgroundColor(Color.BLACK);
				// An alpha of 220 out of 255 makes the black backdrop about 86% opaque, so the
				// activity shows faintly behind it.
				rl.getBackground().setAlpha(220);

				rl.addView(interstitialView, rl_P);
				dialog.setContentView(rl);
				// The dialog is shown and at once dismissed, so the content is attached while the
				// dialog stays hidden until the SHOW state calls show again.
				dialog.show();

				dialog.dismiss();

				dialog.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Back closes the view; returning false lets the dialog's own back-key
						// handling run as well.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (interstitialView != null) {
								interstitialView.close();
							}
						}
						return false;
					}
				});
				L.d("AdsMOGO SDK", "Alimama Interstitial ready");
				// Readiness is reported as soon as the view exists; the ad itself is only loaded
				// later, in showInterstitialAd.
				sendInterstitialRequestResult(true);
			}

		} catch (Exception e) {
			// Any exception while building the view or the dialog is reported as a failed request.
			L.e("AdsMOGO SDK", "Alimama Interstitial Exception: e"
					+ e.getMessage());
			sendInterstitialRequestResult(false);
		}

	}

	/** 请求超时 */
	@Override
	public void requestTimeOut() {
		// Reports failure after the base timeout handling, whatever state the view is in.
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "Alimama Interstitial time out ");
		sendInterstitialRequestResult(false);

	}

	/** 显示广告，向sdk传入SlotID拉取广告 */
	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// No result is reported when the activity is gone or finishing.
		if (activity == null || activity.isFinishing())
			return;
		try {
			if (interstitialView != null) {
				// Restarts the full-screen timer for the actual load.
				startFullTimer();

				// The ration key must be a JSON object; a malformed key or a missing SlotID
				// throws, and the catch below reports a failed request.
				JSONObject jsonObject = new JSONObject(getRation().key);
				String SlotID = jsonObject.getString("SlotID");
				interstitialView.load(SlotID);
				interstitialView.setOnStateChangeCallBackListener(new OnStateChangeCallBackListener() {

					@Override
					public void onStateChanged(InterstitialState state) {
						// CLOSE hides the dialog and reports the close, SHOW reveals the dialog
						// and reports a successful show, ERROR reports a failed request, and all
						// other states are ignored.
						switch (state) {
						case CLOSE:
							L.d("AdsMOGO SDK", "Alimama Interstitial close");
							if (dialog != null)
								dialog.dismiss();
							sendInterstitialCloseed(false);
							break;
						case ERROR:
							L.e("AdsMOGO SDK", "Alimama Interstitial error");
							sendInterstitialRequestResult(false);
							break;
						case SHOW:
							L.d("AdsMOGO SDK", "Alimama Interstitial show");
							if (dialog != null)
								dialog.show();
							sendInterstitialShowSucceed();
							break;

						default:
							break;
						}
					}
				});
				interstitialView.setClickCallBackListener(new ClickCallBackListener() {

					@Override
					public void onClick() {
						// Each click on the ad is counted.
						sendInterstitialClickCount();
					}
				});

			}
		} catch (Exception e) {
			sendInterstitialRequestResult(false);
		}
	}

}
