package com.ralrofen.beautyleg.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import app.gesture.ActivityMessageHandler;

/**
 * The search box. Its right drawable (drawableRight in the layout) is a clear button shown only
 * while there is text; a tap on it empties the box. While search history exists (hasHistory) the
 * history list drops down even for an empty box.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {
	public static boolean hasHistory = false;

	public Drawable rightDrawable;
	/** The screen's handler, told (with the view's own handler as obj) when the box is cleared. */
	public Handler handler;
	/** what 1 shows the clear button, what 2 hides it. */
	public final ActivityMessageHandler clearHandler = new ActivityMessageHandler(0, this);

	public MyAutoCompleteTextView(final Context context) {
		super(context);
		init();
	}

	public MyAutoCompleteTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
		rightDrawable = getCompoundDrawables()[2];
		setCompoundDrawables(null, null, null, null);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clearHandler.sendEmptyMessage(s.length() > 0 ? 1 : 2);
			}
		});
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean enoughToFilter() {
		return hasHistory || super.enoughToFilter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && rightDrawable != null && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
