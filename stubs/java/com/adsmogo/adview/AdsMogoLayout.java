/*
 * Stands in for the AdsMogo ad SDK's banner layout. Ads are not rebuilt: the layout stays empty and
 * no ad is ever served, so its listener is never called.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.util.AdsMogoLayoutPosition;

public class AdsMogoLayout extends FrameLayout {

    public AdsMogoLayout(Activity activity, String appKey, AdsMogoLayoutPosition position, int adType, boolean expressMode) {
        super(activity);
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
    }

    public void clearThread() {
    }
}
