/*
 * Stands in for the AdsMogo ad SDK's full-screen ad manager. Ads are not rebuilt: no full-screen ad
 * is ever shown.
 */
package com.adsmogo.interstitial;

public class AdsMogoInterstitialManager {

    private static final AdsMogoInterstitialManager instance = new AdsMogoInterstitialManager();

    public static AdsMogoInterstitialManager shareInstance() {
        return instance;
    }

    public void defaultInterstitialShow(boolean showNow) {
    }

    public void defaultInterstitialCancel() {
    }

    public void removeDefaultInterstitialInstance() {
    }
}
