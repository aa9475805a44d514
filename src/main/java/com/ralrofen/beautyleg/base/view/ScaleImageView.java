package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for the photo grid: it takes the width its column gives and a height that keeps
 * the picture's proportions, so cells of tall and wide photos differ in height.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(final Context context) {
		super(context);
	}

	public ScaleImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// A 300x450 photo in a 200 px column gets 200x300.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
