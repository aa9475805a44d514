package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls (ellipsize="marquee" in its layout) for the bottom notice. A
 * marquee only runs in a focused view, so this view always reports itself focused.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(final Context context) {
		super(context);
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
