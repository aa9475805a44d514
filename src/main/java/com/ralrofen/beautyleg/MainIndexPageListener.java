/*
 * Keeps the main banner in step with the pager: on each page selection it requests that page's
 * image, shows its title and moves the highlighted dot. subItems, imageViews and dotViews are
 * indexed by the same page position. The selected page is recorded both here and in the activity's
 * currentPage.
 */
package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrofen.beautyleg.entity.SubItem;
import com.viewpagerindicator.R;

import java.util.ArrayList;
import java.util.List;

public final class MainIndexPageListener implements ViewPager.OnPageChangeListener {
    public final MainIndexActivity activity;
    public int currentPosition;

    public MainIndexPageListener(MainIndexActivity activity) {
        this.activity = activity;
        // Starts at 0 so that the first selection turns off the dot of the initial page.
        this.currentPosition = 0;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        MainIndexActivity activity = this.activity;
        List subItems = activity.subItems;
        ArrayList dotViews = activity.dotViews;
        SubItem item = (SubItem) subItems.get(position);
        ImageView imageView = (ImageView) activity.imageViews.get(position);
        // With no item or a blank URL, the page's image view is left unchanged.
        if(item != null && item.getImgh_url() != null && item.getImgh_url().trim().length() > 0) {
            imageView.setImageResource(R.drawable.default_historyshow_icon);
            p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(activity.getActivity().getApplicationContext())
                    .l(item.getImgh_url()).b()).j(R.drawable.default_historyshow_icon)).f(R.drawable.default_historyshow_icon);
            request.w = e1.a_2.b();
            request.x(imageView);
        }

        TextView titleView = activity.titleView;
        if(titleView != null) {
            // The title comes from the image view's tag_first tag, which must be set for every
            // page or the toString call fails.
            titleView.setText(imageView.getTag(R.id.tag_first).toString());
        }

        ((View) dotViews.get(this.currentPosition)).setBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((View) dotViews.get(position)).setBackgroundColor(activity.getResources().getColor(R.color.blue_light));
        this.currentPosition = position;
        activity.currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
