/*
 * ImageView that draws its image as a circle, with an optional ring border. Every image setter
 * turns the image into a bitmap and calls updateShader, which builds a BitmapShader, scales and
 * centres it to cover the area inside the border like center-crop, and computes the image and ring
 * radii; a size change redoes this. onDraw then fills one circle with the shader and strokes the
 * ring. The initialized and pendingSetup flags defer that work for any setter call made during the
 * super constructor.
 */
package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrofen.beautyleg.R;

public class CircleImageView extends ImageView {
	static {
		ScaleType scaleType = ScaleType.CENTER_CROP;
	}
	/**
	 * Config for bitmaps made from drawables that are not BitmapDrawables.
	 */
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * View bounds inset by borderWidth on every side; the image circle and its scaling fit this
	 * area.
	 */
	public final RectF innerRect = new RectF();
	public final RectF viewRect = new RectF();
	public final Matrix shaderMatrix = new Matrix();
	public final Paint imagePaint = new Paint();
	public final Paint borderPaint = new Paint();

	public Bitmap sourceBitmap;
	public BitmapShader shader;
	public int bitmapWidth;
	public int bitmapHeight;

	public float imageRadius;
	public float borderRadius;

	public int borderColor = Color.WHITE;
	public int borderWidth = 0;

	/**
	 * If a setter runs inside the ImageView super constructor, initialized is still false and the
	 * final Paint and Rect fields are not created yet, so updateShader only records pendingSetup.
	 */
	public boolean initialized;
	public boolean pendingSetup;

	public CircleImageView(Context context) {
        super(context);
        initialized = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview, defStyle, 0);

		// Index 1 of the roundedimageview styleable is the border width and index 0 its colour;
		// defaults are 0 px and white.
		borderWidth = typedArray.getDimensionPixelSize(1, 0);
		borderColor = typedArray.getColor(0, Color.WHITE);

		typedArray.recycle();

		initialized = true;

		// Runs the update deferred from a setter called during the super constructor, now that all
		// fields exist.
		if (pendingSetup) {
			updateShader();
			pendingSetup = false;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Without a drawable nothing is drawn, not even the border.
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

        Paint paint = borderPaint;
		paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

		// Only the disc of imageRadius around the centre shows the scaled bitmap.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
		// The ring is drawn only when a border width is set and the view is larger than it.
		if (borderWidth > 0 && borderRadius > 0) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, paint);
		}
	}
	
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Radii and scaling depend on the view size, so they are rebuilt on each change.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		sourceBitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A null or unconvertible drawable leaves sourceBitmap null, and updateShader then keeps
		// the previous shader and radii.
		sourceBitmap = drawableToBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		sourceBitmap = drawableToBitmap(getDrawable());
		updateShader();
	}
	
	/**
	 * BitmapDrawables return their own bitmap; a ColorDrawable becomes a 1x1 bitmap that the later
	 * scaling enlarges over the circle; other drawables are drawn at intrinsic size;
	 * OutOfMemoryError yields null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(1, 1, CircleImageView.BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CircleImageView.BITMAP_CONFIG);
			}
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Returns early before the constructor finishes or with no bitmap; otherwise the paints, radii
	 * and shader matrix are rebuilt from the current view size.
	 */
	public final void updateShader() {
		if (!initialized) {
			pendingSetup = true;
			return;
		}

		if (sourceBitmap == null) {
			return;
		}

		shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = sourceBitmap.getHeight();
		bitmapWidth = sourceBitmap.getWidth();

		final float width = getWidth() * 1.0f;
		final float height = getHeight() * 1.0f;

		viewRect.set(0, 0, width, height);

		// The ring's stroke is centred on this radius, so borderWidth is removed before halving to
		// keep its outer edge inside the view; e.g. 100x80 with border 4 gives min(38, 48) = 38,
		// outer edge 40.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

		innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
		// Continuing the example, innerRect is 92x72, so imageRadius = 36.
		imageRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

		shaderMatrix.set(null);

		final float scale;
		float dx = 0;
		float dy = 0;

		// Compares aspect ratios without division so the bitmap covers innerRect; e.g. inner 92x72
		// and a 200x100 bitmap give 72*200 = 14400 > 92*100 = 9200, so scale = 0.72, scaled width
		// 144 and dx = (92 - 144) / 2 = -26.
		if (innerRect.height() * bitmapWidth > innerRect.width() * bitmapHeight) {
			scale = innerRect.height() / bitmapHeight;
			dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = innerRect.width() / bitmapWidth;
			dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Offsets are rounded and shifted by borderWidth so the image starts inside the border; dx
		// -26 with border 4 gives (int)(-25.5) = -25, then -21.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);

		// Requests a redraw with the new shader and radii.
		invalidate();
	}
}
