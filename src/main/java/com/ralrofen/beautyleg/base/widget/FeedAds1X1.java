/*
 * A LinearLayout created from a context alone; its setters take an ad image view, an ad image
 * layout, a close view and a refresh flag, and store none of them.
 */
package com.ralrofen.beautyleg.base.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FeedAds1X1 extends LinearLayout {

	public FeedAds1X1(Context context) {
		super(context);
	}
	
	public void setAdimg_big_iv(ImageView adImg){
		
	}

	public void setAdimg_big_ll(LinearLayout adImg){
		
	}
	public void setFeedads_close_iv(ImageView adClose){
		
	}
	
	public void setNeedRefresh(boolean rest){
		
	}
}
