/*
 * Handler whose messages carry an MvAdView in obj; each message closes that view's ad.
 */
package com.miravel.ads.sdk.core;

import android.os.Handler;
import android.os.Message;

final class CloseHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final MvAdView adView = (MvAdView) msg.obj;
        adView.closeAds();
    }
}
