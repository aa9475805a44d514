package com.ralrofen.beautyleg.base.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.animation.PageListener;
import app.animation.Painter;
import app.ui.TaggedWrapper;

/**
 * The content layer of a SlidingMenu. It scrolls itself to the left edge of the behind view: page 1
 * (scrollX 0) shows the content, page 0 (scrollX -behindWidth) uncovers the menu. Pages 0 and 2 are
 * the side panels; this menu has the left one only, so page 2 is shown as page 1.
 */
public class CustomViewAbove extends ViewGroup {
	public static final int MARGIN_DP = 48;
	public static final int DURATION = 300;

	public final SlidingMenu menu;
	public final Scroller scroller;
	public final int touchSlop;
	public final int minFlingVelocity;
	public final int marginThreshold;
	public View content;
	public CustomViewBehind viewBehind;
	public int curItem = 1;
	/** 0: drags start at the left edge only, 1: anywhere on the content, 2: never. */
	public int touchMode = 0;
	public boolean slidingEnabled = true;
	public PageListener pageListener;
	/** Keeps the behind view's children enabled only while the menu is in sight. */
	public final PageListener internalListener = new TaggedWrapper(2, this);
	public Painter transformer;
	public VelocityTracker velocityTracker;
	public float downX;
	public float downY;
	public int downScrollX;
	public boolean dragging;
	public boolean touchAllowed;

	public CustomViewAbove(Context context, SlidingMenu menu) {
		super(context);
		this.menu = menu;
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		marginThreshold = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	public int getBehindWidth() {
		return viewBehind == null ? 0 : viewBehind.getBehindWidth();
	}

	public int getDestScrollX(int item) {
		return item == 0 ? -getBehindWidth() : 0;
	}

	/** How far the menu is open: 0 closed, 1 fully open. */
	public float getPercentOpen() {
		int width = getBehindWidth();
		return width == 0 ? 0.0f : Math.abs(getScrollX()) / (float) width;
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		item = item == 0 ? 0 : 1;
		boolean changed = item != curItem;
		curItem = item;
		int destX = getDestScrollX(item);
		if (changed) {
			internalListener.onPageSelected(item);
			if (pageListener != null) {
				pageListener.onPageSelected(item);
			}
		}
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (smoothScroll && getWidth() > 0 && destX != getScrollX()) {
			int dx = destX - getScrollX();
			int width = Math.max(1, getBehindWidth());
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.max(100, DURATION * Math.abs(dx) / width));
			invalidate();
		} else {
			scrollTo(destX, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		if (viewBehind != null) {
			viewBehind.scrollBehindTo(x);
		}
		int width = getBehindWidth();
		if (pageListener != null && width > 0) {
			pageListener.onPageScrolled((float) x / width);
		}
		menu.manageLayers(getPercentOpen());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (content != null) {
			content.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The menu width follows the view width, so the resting position is measured again.
		scroller.abortAnimation();
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(getDestScrollX(curItem), 0);
			}
		});
	}

	/** A touch on the uncovered content closes an open menu; a closed one opens by touch mode. */
	public boolean isTouchAllowed(float x) {
		if (curItem == 0) {
			return x + getScrollX() >= 0;
		}
		switch (touchMode) {
		case 1:
			return true;
		case 0:
			return x <= marginThreshold;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			// An open menu takes every touch on the content, so a tap closes it.
			return touchAllowed && curItem == 0;
		case MotionEvent.ACTION_MOVE:
			return touchAllowed && checkDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
			// A touch outside the content (on an open menu) goes on to the menu behind.
			return touchAllowed;
		}
		if (!touchAllowed) {
			return false;
		}
		if (velocityTracker != null) {
			velocityTracker.addMovement(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging || checkDrag(ev)) {
				int x = downScrollX + (int) (downX - ev.getX());
				scrollTo(Math.max(-getBehindWidth(), Math.min(0, x)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				int item;
				if (Math.abs(velocity) > minFlingVelocity) {
					item = velocity > 0 ? 0 : 1;
				} else {
					item = getPercentOpen() > 0.5f ? 0 : 1;
				}
				setCurrentItem(item, true);
			} else if (curItem == 0) {
				setCurrentItem(1, true);
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				setCurrentItem(curItem, true);
			}
			endTouch();
			break;
		}
		return true;
	}

	public void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		downScrollX = getScrollX();
		dragging = false;
		touchAllowed = isTouchAllowed(downX);
		scroller.abortAnimation();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.clear();
		velocityTracker.addMovement(ev);
	}

	/**
	 * A drag starts once the finger moves sideways past the touch slop, more than up or down, and
	 * towards the other page: right to open the menu, left to close it.
	 */
	public boolean checkDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (dx > 0) == (curItem == 1)) {
			dragging = true;
			downX = ev.getX();
			downScrollX = getScrollX();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	public void endTouch() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		float percentOpen = getPercentOpen();
		if (transformer != null) {
			canvas.save();
			transformer.draw(canvas, percentOpen);
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
		if (viewBehind != null) {
			viewBehind.drawFade(canvas, percentOpen, getHeight());
		}
	}
}
