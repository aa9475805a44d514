package com.ralrofen.beautyleg;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Shows the download bar while its pop-up animation runs and hides it again three seconds after
 * the animation ends.
 */
public final class AutoHideAnimationListener implements Animation.AnimationListener {
	public final AlbumDetailActivity activity;
	public final RelativeLayout layout;

	public AutoHideAnimationListener(AlbumDetailActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.postDelayed(new ViewVisibilityRunnable(0, layout), 3000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
