package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

import app.gesture.ViewTargetListener;
import app.gesture.ZoomGestureListener;
import app.gesture.ZoomTouchListener;

/**
 * ImageView whose picture fills its width and is centred vertically; ZoomTouchListener drags and
 * pinches it through the image matrix, and ZoomGestureListener zooms it on a double tap.
 */
public class MatrixImageView extends ImageView {

	public static int sFlags;

	/**
	 * The fitted matrix and its scale, which the gesture listeners return to.
	 */
	public final Matrix baseMatrix = new Matrix();
	public float baseScale = 1.0f;

	public float imageWidth;
	public float imageHeight;

	public final GestureDetector gestureDetector;

	public MatrixImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		ZoomTouchListener touchListener = new ZoomTouchListener(this);
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this, touchListener));
		setOnTouchListener(touchListener);
		getViewTreeObserver().addOnPreDrawListener(new ViewTargetListener(this));
	}

	/**
	 * Fits the drawable to the view width. Does nothing until both the view and the drawable have
	 * a size.
	 */
	public final void initMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		imageWidth = drawable.getIntrinsicWidth();
		imageHeight = drawable.getIntrinsicHeight();
		baseScale = getWidth() / imageWidth;
		baseMatrix.setScale(baseScale, baseScale);
		baseMatrix.postTranslate(0.0f, (getHeight() - imageHeight * baseScale) / 2.0f);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(baseMatrix);
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		initMatrix();
	}
}
