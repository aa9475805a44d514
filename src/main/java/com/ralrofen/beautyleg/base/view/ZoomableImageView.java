package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.gesture.MediaGestureListener;

/**
 * ImageView that shows its bitmap fitted to the view (baseMatrix) and zoomed and panned by the user
 * (suppMatrix). MediaGestureListener type 0 drives it: double tap, pinch and drag.
 */
public class ZoomableImageView extends ImageView {

	public Bitmap bitmap;
	public final Matrix baseMatrix = new Matrix();
	public final Matrix suppMatrix = new Matrix();
	public final Matrix displayMatrix = new Matrix();
	public final float[] matrixValues = new float[9];

	/**
	 * Finger spread at the last pinch step; -1 until a pinch has started.
	 */
	public float startDistance = -1;
	public float currentDistance;
	public float lastScrollDistance;
	public boolean zoomEnabled = true;

	public final GestureDetector gestureDetector;

	public ZoomableImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new MediaGestureListener(0, this));
	}

	/**
	 * The user zoom, 1 when the bitmap is just fitted to the view.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public final void zoomTo(final float scale) {
		zoomAt(scale, getWidth() / 2.0f, getHeight() / 2.0f);
	}

	public final void zoomAt(final float scale, final float centerX, final float centerY) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		updateMatrix();
	}

	public final void updateMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	/**
	 * Fits the bitmap inside the view and centres it, and drops any user zoom.
	 */
	private void fitBitmap() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		float scale = Math.min(getWidth() / width, getHeight() / height);
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - width * scale) / 2.0f, (getHeight() - height * scale) / 2.0f);
		suppMatrix.reset();
		updateMatrix();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		// A cross-fade wraps the loaded bitmap as the last layer.
		Drawable shown = drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 0
				? ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1) : drawable;
		bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
		fitBitmap();
	}

	@Override
	public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitBitmap();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A tap still reaches the click listener through ImageView.
		boolean handled = gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}
}
