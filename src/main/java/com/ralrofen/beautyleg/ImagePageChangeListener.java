/*
 * Keeps a row of page-indicator dots in step with a ViewPager, using the activity's pendingPage as
 * the page last shown.
 */
package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final AlbumDetailActivity activity;
    public final ArrayList items;
    public final ImageView[] dots;

    public ImagePageChangeListener(
            AlbumDetailActivity paramActivity,
            ArrayList paramItems,
            ImageView[] paramDots) {
        activity = paramActivity;
        items = paramItems;
        dots = paramDots;
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions and reselecting the shown page are ignored. For example, with 5
        // items, position 5 returns at once.
        if (position < 0 || position > items.size() - 1 || activity.pendingPage == position) return;

        // the dot of the current page is shown disabled
        dots[position].setEnabled(false);
        dots[activity.pendingPage].setEnabled(true);

        // pendingPage must still hold the old page when its dot is re-enabled, so it is updated
        // last.
        activity.pendingPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }
}
