/*
 * ListView that measures its height with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it sizes
 * itself to all its rows rather than to the height its parent offers.
 */
package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CheckinReplyListview extends ListView {

	public CheckinReplyListview(final Context context) {
		super(context);
	}
	
	public CheckinReplyListview(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckinReplyListview(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Shifting by 2 keeps the size inside the 30 bits a MeasureSpec holds for size, since its
		// top two bits carry the mode.
		final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
