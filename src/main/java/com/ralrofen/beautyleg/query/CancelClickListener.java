package com.ralrofen.beautyleg.query;

import android.sax.EndElementListener;

/**
 * End-of-element listener for the elements of the video URL reply, kind naming the element; the
 * element's text is stored by the text listener set beside it, so the end itself needs nothing.
 */
public final class CancelClickListener implements EndElementListener {

	public final int kind;

	public CancelClickListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final void end() {
	}
}
