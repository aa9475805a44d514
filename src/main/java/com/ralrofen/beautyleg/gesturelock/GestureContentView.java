/*
 * Turns finger movement over a square nine-point grid into a string of point digits and decides on
 * lift what that string means. onTouchEvent appends each point the finger reaches and redraws, and
 * onDraw paints the joining lines, a trailing line to the finger and the nine circles from the
 * same code and touch fields. clearDrawState locks input and schedules run on the view itself,
 * which empties the code and unlocks.
 */
package com.ralrofen.beautyleg.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.gesturelock.GestureListener;
import callback.RequestCallback;

/**
 * The 3 x 3 grid on which a gesture lock is drawn. The touched points make a code of the digits
 * 1 to 9 in touch order. With no password the code goes to the listener (setting a gesture),
 * otherwise it is checked against the password and the callback hears the result.
 */
public final class GestureContentView extends View implements Runnable {
	public final String password;
	public final GestureListener listener;
	public final RequestCallback callback;
	public final StringBuilder code = new StringBuilder();
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Set by clearDrawState and cleared by run; while true, touches are swallowed without changing
	 * code.
	 */
	public boolean locked = false;
	/**
	 * A touchX of -1 means no finger is down, so onDraw draws no trailing line; touchY is read
	 * only while touchX is non-negative.
	 */
	public float touchX = -1;
	public float touchY = -1;

	public GestureContentView(Context context, String password, GestureListener listener, RequestCallback callback) {
		super(context);
		this.password = password;
		this.listener = listener;
		this.callback = callback;
	}

	/**
	 * Clears the drawn pattern after delay milliseconds; until then the grid takes no touches.
	 */
	public final void clearDrawState(long delay) {
		locked = true;
		// The view itself is the Runnable, so run fires on the UI thread after delay; a delay of 0
		// still waits for the next pass of the message loop.
		postDelayed(this, delay);
	}

	@Override
	public final void run() {
		code.setLength(0);
		touchX = -1;
		locked = false;
		invalidate();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is square at the smaller offered size; when the height is unspecified, as in a
		// scrolling parent, the width alone decides.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = MeasureSpec.getSize(widthMeasureSpec);
		}
		setMeasuredDimension(size, size);
	}

	public final float centerX(int index) {
		// Columns sit at 1/6, 3/6 and 5/6 of the width: index 5 gives 5 % 3 * 2 + 1 = 5, so 5/6 of
		// the width.
		return getWidth() * (index % 3 * 2 + 1) / 6f;
	}

	public final float centerY(int index) {
		// Rows follow the same thirds: index 5 gives 5 / 3 * 2 + 1 = 3, so half the height.
		return getHeight() * (index / 3 * 2 + 1) / 6f;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (locked) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		// A point counts as reached when the finger is within a tenth of the width of its centre
		// on both axes, a square box rather than a circle; the indexOf check adds each digit at
		// most once.
		float radius = getWidth() / 10f;
		for (int i = 0; i < 9; i++) {
			char digit = (char) ('1' + i);
			if (code.indexOf(String.valueOf(digit)) < 0 && Math.abs(touchX - centerX(i)) < radius
					&& Math.abs(touchY - centerY(i)) < radius) {
				code.append(digit);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchX = -1;
			String input = code.toString();
			// With no password the grid is setting a gesture, so the raw code goes to the listener
			// with no length check.
			if (password == null) {
				listener.onGestureInput(input);
			} else if (input.length() < 4) {
				callback.onWarning("最少链接4个点, 请重新输入");
				clearDrawState(0L);
			} else if (input.equals(password)) {
				callback.handleGestureAction();
			} else {
				callback.showPasswordError();
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Circles are drawn with radius width / 14, smaller than the width / 10 hit box, so a
		// touch counts a little outside a visible circle.
		float radius = getWidth() / 14f;
		paint.setStrokeWidth(radius / 4);
		paint.setColor(Color.rgb(0x2a, 0x8c, 0xe6));
		for (int i = 1; i < code.length(); i++) {
			// Each pair of consecutive digits becomes one line, with '1' mapped to index 0: the
			// code "159" draws 0 to 4 and then 4 to 8.
			int from = code.charAt(i - 1) - '1';
			int to = code.charAt(i) - '1';
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (touchX >= 0 && code.length() > 0) {
			int last = code.charAt(code.length() - 1) - '1';
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			boolean touched = code.indexOf(String.valueOf((char) ('1' + i))) >= 0;
			paint.setColor(touched ? Color.rgb(0x2a, 0x8c, 0xe6) : Color.rgb(0x9e, 0x9e, 0x9e));
			canvas.drawCircle(centerX(i), centerY(i), radius, paint);
		}
	}
}
