package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gesture.RefreshCallback;

import com.ralrofen.beautyleg.MainIndexActivity;
import com.ralrofen.beautyleg.MainIndexRefreshListener;

public class ChildViewPager extends ViewPager {
	public final PointF downPoint = new PointF();
    public final PointF currentPoint = new PointF();
	public int downItem = -1;
	
    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Intercepting every event sends all touches, including those over child views, to
		// onTouchEvent below.
		return true;

    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
    	currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
    	// We get the x and y coordinates for the first touch
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		downPoint.x = ev.getX();
             downPoint.y = ev.getY();
    		// Having the parent view to not intercept than view's click area
    		getParent().requestDisallowInterceptTouchEvent(true);
    		// We keep the current item for the single touch callback
    		downItem = getCurrentItem();
    	}

    	if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			/*
			 * Give control back to the parent view when swiping more than 2
			 * pixels past the first or last page, or when moving more
			 * vertically than horizontally.
			 */
    		if (((downPoint.x - currentPoint.x) > 2.0f && downItem == getAdapter().getCount() - 1)
    				|| ((currentPoint.x - downPoint.x) > 2.0f && downItem == 0)
    				|| Math.abs(downPoint.y - currentPoint.y) > Math.abs(downPoint.x - currentPoint.x)) {
    			getParent().requestDisallowInterceptTouchEvent(false);
    		} else {
    			getParent().requestDisallowInterceptTouchEvent(true);
    		}
    	}
		
		// A tap is an up within 3 px of the down point on both axes; it opens the page that was
		// current at the down event.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if ((Math.abs( downPoint.x - currentPoint.x ) <= 3.0f)  
				&& (Math.abs( downPoint.y - currentPoint.y ) <= 3.0f))  
			{  
				if ( touchListener != null ) {  
					// The cast requires the listener to be a MainIndexRefreshListener; any other
					// RefreshCallback throws ClassCastException.
					MainIndexActivity activity = ((MainIndexRefreshListener) touchListener).activity;
					MainIndexActivity.handleTagClick(activity, (View) activity.imageViews.get(downItem));
				}  
				// Consuming the tap keeps the pager from treating it as a drag.
				return true;  
			}  
		}

    	return super.onTouchEvent(ev);
    }
    
	public RefreshCallback touchListener;
    
    public void setOnSingleTouchListener(final RefreshCallback listener) {  
        this.touchListener = listener;
    } 
}
