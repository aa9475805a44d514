/*
 * A LinearLayout created from a context alone; its setters take an ad box layout, three ad image
 * views, a close view and a refresh flag, and their bodies store none of them, so calling them
 * leaves the view as it was.
 */
package com.ralrofen.beautyleg.base.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FeedAds1X3 extends LinearLayout {
	
	public FeedAds1X3(Context context) {
		super(context);
	}
	
	public void setAdimgs_ll(LinearLayout adBox){
		
	}
	
	public void setAdimg01_iv(ImageView adImg01){
		
	}
	
	public void setAdimg02_iv(ImageView adImg02){
		
	}
	
	public void setAdimg03_iv(ImageView adImg03){
		
	}
	
	public void setFeedads_close_iv(ImageView adClose){
		
	}
	
	public void setNeedRefresh(boolean rest){
		
	}
	
}
