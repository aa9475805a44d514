/*
 * Plain holder for a paging header's views: a frame container, the child view pager, a layout for
 * page indicators and a page title view.
 */
package com.ralrofen.beautyleg;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrofen.beautyleg.base.view.ChildViewPager;

public final class PagerViewHolder {
    public FrameLayout container;
    public ChildViewPager viewPager;
    public LinearLayout indicatorLayout;
    public TextView pageTitleView;
}
