package com.ralrofen.beautyleg;

import android.view.animation.Animation;
import android.widget.Button;

import com.ralrofen.beautyleg.entity.Album;

/**
 * Runs an action when an animation ends. Kind 1: the like animation of the album detail screen has
 * played, so the album's like count goes up by one on the like button; target is the button's
 * ActionClickListener (kind 1), whose payload is the button.
 */
public final class AnimationActionListener implements Animation.AnimationListener {
	public final int kind;
	public final Object target;

	public AnimationActionListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ActionClickListener listener = (ActionClickListener) target;
		Album album = ((AlbumDetailActivity) ((DetailLoadHandler) listener.target).activity).album;
		if (album != null) {
			album.setZan(album.getZan() + 1);
			((Button) listener.payload).setText(String.valueOf(album.getZan()));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
