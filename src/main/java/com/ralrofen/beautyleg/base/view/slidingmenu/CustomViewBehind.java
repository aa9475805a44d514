package com.ralrofen.beautyleg.base.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.animation.Painter;

/**
 * The menu layer of a SlidingMenu, as wide as the screen less widthOffset. It follows the content
 * by scrollScale of its slide and takes touches only while its children are enabled, that is
 * while the menu is in sight.
 */
public class CustomViewBehind extends ViewGroup {
	public final Paint fadePaint = new Paint();
	public View content;
	/** A second menu on the right; this menu has none. */
	public View secondaryContent;
	public CustomViewAbove viewAbove;
	public int widthOffset;
	public float scrollScale;
	public boolean fadeEnabled;
	public float fadeDegree;
	public boolean childrenEnabled;
	public Painter transformer;

	public CustomViewBehind(Context context) {
		super(context);
		fadePaint.setColor(Color.BLACK);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	public void setChildrenEnabled(boolean enabled) {
		childrenEnabled = enabled;
	}

	public int getBehindWidth() {
		return content != null && content.getWidth() > 0 ? content.getWidth() : Math.max(0, getWidth() - widthOffset);
	}

	/** x is the content's scroll: -behindWidth when the menu is open, 0 when it is closed. */
	public void scrollBehindTo(int x) {
		setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
		scrollTo((int) ((x + getBehindWidth()) * scrollScale), getScrollY());
	}

	/** Darkens the uncovered menu as it closes, when fading is on. */
	public void drawFade(Canvas canvas, float percentOpen, int height) {
		if (!fadeEnabled) {
			return;
		}
		fadePaint.setAlpha((int) (fadeDegree * 255 * Math.abs(1.0f - percentOpen)));
		canvas.drawRect(-getBehindWidth(), 0, 0, height, fadePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - widthOffset), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (content != null) {
			content.layout(0, 0, Math.max(0, r - l - widthOffset), b - t);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (transformer != null) {
			canvas.save();
			transformer.draw(canvas, viewAbove == null ? 1.0f : viewAbove.getPercentOpen());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
