/*
 * Work posted against a view: type 0 hides it with GONE so it takes no layout space, and any other
 * type re-enables it.
 */
package com.ralrofen.beautyleg;

import android.view.View;

public final class ViewVisibilityRunnable implements Runnable {
	public final int type;
	public final View view;

	public ViewVisibilityRunnable(int type, View view) {
		this.type = type;
		this.view = view;
	}

	@Override
	public final void run() {
		switch(this.type) {
		case 0:
			this.view.setVisibility(View.GONE);
			break;
		default:
			this.view.setEnabled(true);
		}
	}
}
