package com.ralrofen.beautyleg;

import android.os.Handler;
import android.os.Message;

/**
 * Slideshow of the GIF screen. Kind 0 (playHandler) moves to the next GIF on message 1, wrapping
 * at the end, and schedules the next step pageLimit seconds later. Any other kind (pauseHandler)
 * stops the slideshow.
 */
public final class GifSlideshowHandler extends Handler {
	public final int kind;
	public final OnlineImageDetail4GIFActivity activity;

	public GifSlideshowHandler(OnlineImageDetail4GIFActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (kind) {
		case 0:
			if (message.what == 1 && activity.viewPager.getAdapter() != null && activity.viewPager.getAdapter().getCount() > 0) {
				activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % activity.viewPager.getAdapter().getCount(), true);
				activity.playHandler.sendEmptyMessageDelayed(1, activity.pageLimit * 1000);
			}
			break;
		default:
			activity.playHandler.removeMessages(1);
		}
	}
}
