package com.ralrofen.beautyleg.base.view.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.animation.ActionRunnable;
import app.animation.PanelController;
import app.animation.Painter;
import app.gesture.SpinnerDrawable;
import app.ui.TaggedWrapper;

/**
 * The main screen's side menu: a menu view behind (CustomViewBehind) and the content above it
 * (CustomViewAbove), which slides right to uncover the menu. Page 0 is the menu, page 1 the
 * content.
 */
public class SlidingMenu extends RelativeLayout {
	public final CustomViewAbove viewAbove;
	public final CustomViewBehind viewBehind;
	/** Told when the menu opens (page 0); secondaryController is the page-2 counterpart. */
	public PanelController primaryController;
	public PanelController secondaryController;
	/** An optional menu icon whose drawable follows the slide. */
	public ImageView menuIcon;
	public SpinnerDrawable iconDrawable;
	public int layerType = View.LAYER_TYPE_NONE;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewBehind = new CustomViewBehind(context);
		viewAbove = new CustomViewAbove(context, this);
		viewAbove.viewBehind = viewBehind;
		viewBehind.viewAbove = viewAbove;
		viewAbove.pageListener = new TaggedWrapper(1, this);
		addView(viewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(viewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(int layoutRes) {
		viewAbove.setContent(LayoutInflater.from(getContext()).inflate(layoutRes, viewAbove, false));
	}

	public void setMenu(int layoutRes) {
		viewBehind.setContent(LayoutInflater.from(getContext()).inflate(layoutRes, viewBehind, false));
	}

	/** 0: drags start at the left edge only, 1: anywhere on the content, 2: never. */
	public void setTouchModeAbove(int mode) {
		viewAbove.touchMode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		viewAbove.slidingEnabled = enabled;
	}

	/** The part of the content that stays in sight while the menu is open. */
	public void setBehindOffsetRes(int dimenRes) {
		viewBehind.widthOffset = getResources().getDimensionPixelSize(dimenRes);
		requestLayout();
	}

	public void setFadeEnabled(boolean enabled) {
		viewBehind.fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		viewBehind.fadeDegree = degree;
	}

	/** How far the menu moves along with the content: 0 stays put, 1 moves as much. */
	public void setBehindScrollScale(float scale) {
		viewBehind.scrollScale = scale;
	}

	public void setOnOpenListener(PanelController listener) {
		primaryController = listener;
	}

	public void setBehindCanvasTransformer(Painter transformer) {
		viewBehind.transformer = transformer;
	}

	public void setAboveCanvasTransformer(Painter transformer) {
		viewAbove.transformer = transformer;
	}

	/**
	 * Views use hardware layers while the menu is between closed and open, plain ones at rest.
	 * The switch runs on the UI thread as an ActionRunnable of type 0.
	 */
	public void manageLayers(float percentOpen) {
		int type = percentOpen > 0.0f && percentOpen < 1.0f ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
		if (type != layerType) {
			layerType = type;
			Handler handler = getHandler();
			if (handler != null) {
				handler.post(new ActionRunnable(type, 0, this));
			}
		}
	}
}
