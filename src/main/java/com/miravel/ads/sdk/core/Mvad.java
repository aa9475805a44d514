package com.miravel.ads.sdk.core;

import android.app.Activity;

import com.miravel.ads.sdk.utils.Utils;

/**
 * 
 * @function 用于初始化横幅或插屏广告
 *
 */
public class Mvad {
	
	/**
	 * 初始化横幅广告
	 * @param activity 当前Activity
	 * @param adspaceid 广告位标识
	 * @param listener 广告事件监听器，可用于监听广告各周期事件
	 * @param viewW 填充视图的宽度
	 * @param viewH 填充视图的高度
	 */
	public static void initBanner(Activity activity, String adspaceid, IMvAdEventListener listener, int viewW, int viewH) {
		MvBannerAd bannerAd = initSimpleBanner(activity, adspaceid, viewW, viewH);
		bannerAd.setAdEventListener(listener);
		// The Inited state is what lets a later request proceed.
		bannerAd.adState = MvAdView.AdState.Inited;
		bannerAd.loadAds(viewW, viewH);
	}
	
	/**
	 * 初始化插屏广告
	 * @param activity 当前Activity
	 * @param adspaceid 广告位标识
	 * @param listener 广告事件监听器，可用于监听广告各周期事件
	 * 返回值：插屏广告管理类
	 */
	public static MvInterstitialAd initInterstitial(Activity activity, String adspaceid, IMvAdEventListener listener) {
		MvInterstitialAd interstitialAd = initSimpleInterstitial(activity, adspaceid);
		interstitialAd.setAdEventListener(listener);
		interstitialAd.adState = MvAdView.AdState.Inited;
		// The caller must call request() and then show(). Nothing is fetched here.
		return interstitialAd;
	}
	
	/**
	 * 初始化横幅广告
	 * @param activity 当前Activity
	 * @param adSpaceId 广告位标识
	 * @param viewW 填充视图的宽度
	 * @param viewH 填充视图的高度
	 * 返回值：横幅广告管理类
	 */
	private static MvBannerAd initSimpleBanner(Activity activity, String adSpaceId, int viewW, int viewH) {
		return new MvBannerAd(activity, adSpaceId, viewW, viewH, false);
	}
	
	/**
	 * 初始化插屏广告
	 * @param activity 当前Activity
	 * @param adSpaceId 广告位标识
	 * 返回值：插屏广告管理类
	 */
	private static MvInterstitialAd initSimpleInterstitial(Activity activity, String adSpaceId) {
		// Only the interstitial path here initializes Utils with the application context, before
		// the view is built.
		Utils.init(activity.getApplicationContext());
		return new MvInterstitialAd(activity, adSpaceId, false);
	}
}
