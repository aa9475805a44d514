/*
 * Stands in for the AdsMogo ad SDK's listener, as the app implements it. No ad is served, so none
 * of these is called.
 */
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoListener {

    void onInitFinish();

    void onRequestAd(String adType);

    void onReceiveAd(ViewGroup layout, String adType);

    void onFailedReceiveAd();

    void onClickAd(String url);

    void onRealClickAd();

    boolean onCloseAd();

    void onCloseMogoDialog();

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
}
