/*
 * Custom view that shows a random four-digit code over a blue background with two random lines and
 * 100 random dots as noise. The constructor reads colour and size attributes, generates the code
 * and measures its text bounds once; onMeasure sizes the view from those bounds plus padding.
 * onDraw places each digit with fresh Math.random offsets, so every redraw moves the noise and
 * digit heights. Taps go to a ClickHandler built with this view.
 */
package com.ralrofen.beautyleg.base.view;

import app.dialog.ClickHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralrofen.beautyleg.R;

import java.util.Random;

public class AuthCodeView extends View {
	/**
	 * Shared by background, noise and digits; onDraw resets its colour each pass, and the stroke
	 * width of 5 set for the lines stays set afterwards.
	 */
	public final Paint paint;
	/**
	 * Measured once in the constructor from the first code; later generateCode calls do not
	 * refresh it.
	 */
	public final Rect textBounds;
	// 要显示的图片验证码
	public String authCode;

	public int textSize;
	public int textColor;
	/**
	 * Holds the same digits as authCode, one per slot; onDraw draws these, not authCode.
	 */
	public final String[] codeDigits = new String[4];
	public final Random random = new Random();
	public static final int DEFAULT_INT = 0;
	public AuthCodeView(Context context) {
		this(context, null);
	}

	public AuthCodeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * AT_MOST takes the content size plus padding regardless of the limit; EXACTLY takes the given
	 * size; UNSPECIFIED takes the content size plus padding.
	 */
	private int measureDimension(int measureSpec, int currentSize, int padding) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.AT_MOST:
			// Example: text width 40 with padding 10 and 10 gives 60, even if the parent allows
			// only 50.
			result = currentSize + padding;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		default:
			result = currentSize + padding;
			break;
		}
		return result;
	}

	public AuthCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 获取自定义属性
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AuthCodeView, defStyleAttr, 0);
		int count = typedArray.getIndexCount();
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		textColor = 0xFF000000;
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			// Indices 0, 1 and 2 are positions in the AuthCodeView styleable array, read as code
			// text, colour and size in that order.
			if (attr == 0) {
				authCode = typedArray.getString(attr);
			} else if (attr == 1) {
				textColor = typedArray.getColor(attr, 0xFF000000);
			} else if (attr == 2) {
				// With no size or colour attribute at all the 16sp and black defaults set above stay.
				textSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
			}
		}
		typedArray.recycle();

		// Overwrites any code text taken from the XML attribute with a fresh random one.
		authCode = generateCode();

		paint = new Paint();
		paint.setTextSize(textSize);

		// 返回包围整个字符串的最小的一个Rect区域
		textBounds = new Rect();
		// These bounds set the view's natural content size in onMeasure.
		paint.getTextBounds(authCode, DEFAULT_INT, authCode.length(), textBounds);

		this.setOnClickListener(new ClickHandler(1, this));
	}

	/**
	 * Each of the four draws is 0 to 9 and leading zeros stay, so the result is four characters,
	 * e.g. 0, 7, 3, 0 gives "0730"; codeDigits is overwritten at the same time.
	 */
	public final String generateCode() {
		StringBuffer sbCode = new StringBuffer();
		for (int i = 0; i < 4; i++) {
			int seed = random.nextInt(10);
			String sourceString = (new StringBuffer().append(seed)).toString();
			codeDigits[i] = sourceString;
			sbCode.append(seed);
		}
		return sbCode.toString();
	}

	@Override
	public final void onDraw(Canvas canvas) {

		// The full measured area is filled first so the noise and digits draw over it.
		paint.setColor(0xff0000ff);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

		paint.setColor(textColor);
		// Two lines with random endpoints anywhere in the view, in the text colour.
		for (int i = 0; i < 2; i++) {
			paint.setStrokeWidth(5);
			int height = getMeasuredHeight();
			int width = getMeasuredWidth();
			int[] loc = { (int) (Math.random() * width), (int) (Math.random() * height), (int) (Math.random() * width), (int) (Math.random() * height) };
			canvas.drawLine(loc[0], loc[1], loc[2], loc[3], paint);
		}
		
		for (int i = 0; i < 100; i++) {
			// nextInt(5) gives dot radii from 0 to 4.
			int radius = random.nextInt(5);
			int height = getMeasuredHeight();
			int width = getMeasuredWidth();
			int[] loc = { (int) (Math.random() * width), (int) (Math.random() * height)};
			canvas.drawCircle(loc[0], loc[1], radius, paint);
		}

		int x = 20;
		for (int i = 0; i < codeDigits.length; i++) {
			String text = codeDigits[i] + "";
			// The offset is random below half the text height and is raised by 20 when under 20,
			// so every baseline sits at least 20 px below the vertical centre.
			int y = (int) (Math.random() * (textBounds.height() / 2));
			if (y < 20) {
				y += 20;
			}
			canvas.drawText(text, x, getHeight() / 2 + y, paint);
			// Splits the width minus a 20 px left margin into four equal slots, less 20.
			int dx = (getWidth() - 20) / codeDigits.length - 20;
			// i / 5 is integer division and is 0 for all four digits, so each step is dx + 20:
			// width 200 gives x = 20, 65, 110, 155.
			float ll = i / 5;
			x += ll + dx + 20;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Natural size is the text bounds plus padding; an EXACTLY spec replaces it.
		int width = measureDimension(widthMeasureSpec, textBounds.width(), getPaddingLeft() + getPaddingRight());
		int height = measureDimension(heightMeasureSpec, textBounds.height(), getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(width, height);
	}
}
