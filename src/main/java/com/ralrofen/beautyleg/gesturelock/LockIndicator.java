package com.ralrofen.beautyleg.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3 x 3 grid above the gesture grid that shows the first pattern while a gesture lock is
 * being set.
 */
public final class LockIndicator extends View {
	public String path = "";
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param path the digits 1 to 9 of the points to mark
	 */
	public final void setPath(String path) {
		this.path = path;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		for (int i = 0; i < 9; i++) {
			boolean marked = path.indexOf((char) ('1' + i)) >= 0;
			paint.setColor(marked ? Color.rgb(0x2a, 0x8c, 0xe6) : Color.rgb(0x9e, 0x9e, 0x9e));
			canvas.drawCircle(getWidth() * (i % 3 * 2 + 1) / 6f, getHeight() * (i / 3 * 2 + 1) / 6f, getWidth() / 10f, paint);
		}
	}
}
