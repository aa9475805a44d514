/*
 * Gives empty, final start and repeat callbacks so subclasses implement only onAnimationEnd.
 */
package app.ui.widget;

import android.view.animation.Animation;

public abstract class NoOpAnimationListener
implements Animation.AnimationListener {

	@Override
	public final void onAnimationRepeat(Animation animation) {
		/* empty implementation */
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		/* empty implementation */
	}
}
