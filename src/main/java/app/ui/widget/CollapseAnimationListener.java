/*
 * When the collapse animation ends, calls c() on the view and clears the owner's f flag, so both
 * happen together on the single end callback.
 */
package app.ui.widget;

import android.view.animation.Animation;

public final class CollapseAnimationListener
extends NoOpAnimationListener {

	public final com.alipay.sdk.m.x.e_2 view;
	public final com.alipay.sdk.m.x.d_2 owner;
	
	public CollapseAnimationListener(com.alipay.sdk.m.x.d_2 owner, com.alipay.sdk.m.x.e_2 view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.c();
		owner.f = false;
	}
}
