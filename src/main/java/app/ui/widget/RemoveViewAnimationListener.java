/*
 * When the animation ends, removes the view from its owner, calls b() on the owner's i with the
 * stored tag, and clears the owner's f flag, in that order.
 */
package app.ui.widget;

import android.view.animation.Animation;

public final class RemoveViewAnimationListener
extends NoOpAnimationListener {

	public final String tag;
	public final com.alipay.sdk.m.x.e_2 view;
	public final com.alipay.sdk.m.x.d_2 owner;
	
	public RemoveViewAnimationListener(com.alipay.sdk.m.x.d_2 owner, com.alipay.sdk.m.x.e_2 view, String tag) {
		this.owner = owner;
		this.view = view;
		this.tag = tag;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		final com.alipay.sdk.m.x.e_2 checkout = view;
		final com.alipay.sdk.m.x.d_2 handler = owner;
		handler.removeView(checkout);
		handler.i.b(tag);
		handler.f = false;
	}
}
