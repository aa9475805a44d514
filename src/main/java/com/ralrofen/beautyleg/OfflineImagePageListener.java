/*
 * Updates the offline image viewer when a page is selected. The counter shows the 1-based page out
 * of the adapter's count and the title shows the file name of that page's path; the activity's
 * current path and position are updated too.
 */
package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;

public final class OfflineImagePageListener implements ViewPager.OnPageChangeListener {
    public final OfflineImageDetailActivity activity;

    public OfflineImagePageListener(OfflineImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        OfflineImageDetailActivity activity = this.activity;
        TextView textView = (TextView) activity.findViewById(R.id.lblPageIndex);
        if(textView != null) {
            // For example, page 0 of 12 shows "1/12".
            textView.setText(position + 1 + "/" + activity.viewPager.getAdapter().getCount());
        }

        textView = (TextView) activity.findViewById(R.id.lblPageTitle);
        if(textView != null) {
            try {
                // The current path is updated only when the title view exists; a failed lookup is
                // printed, and the position is still stored below.
                activity.currPhotoPath = (String) activity.imageList.get(position);
                textView.setText((new File(activity.currPhotoPath)).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
