package app.user.listeners;

import android.widget.Toast;

/**
 * Runs on the UI thread after a VIP service request failed. Kind 0 tells the user that the order
 * could not be created; the screen stays open so another channel can be tried.
 */
public final class TabPageChangeListener implements Runnable {
	public final int kind;
	public final VipServiceErrorCallback callback;

	public TabPageChangeListener(int kind, VipServiceErrorCallback callback) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0:
			Toast.makeText(callback.activity.self, "订单创建失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
