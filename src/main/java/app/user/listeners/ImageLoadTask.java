package app.user.listeners;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import app.videoplayer.listeners.PlayerHandler;
import app.videoplayer.listeners.PlayerProgressHandler;

import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

/**
 * Runnable whose kind decides what target is: 2 decodes the picked image of a ClipHeadImgActivity
 * (on a worker thread), 3 closes the pay page of a checkout view, 4 and 6 are the clock threads of
 * the two players (a PlayerHandler or PlayerProgressHandler of type 0), 5 and 7 reset a player's
 * progress display before an item starts (on the UI thread).
 */
public final class ImageLoadTask implements Runnable {
	public final int kind;
	public final Object target;

	public ImageLoadTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 2: {
			ClipHeadImgActivity activity = (ClipHeadImgActivity) target;
			// Decodes at the largest power-of-two reduction that still covers the screen, so a
			// camera photo fits in memory. A failed decode leaves sourceBitmap null, which the
			// handler reports.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(activity.imageUri, options);
			int maxSide = Math.max(Math.max(activity.screenWidth, activity.screenHeight), 480);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= maxSide || options.outHeight / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			activity.sourceBitmap = BitmapFactory.decodeFile(activity.imageUri, options);
			int degrees = 0;
			try {
				int orientation = new ExifInterface(activity.imageUri).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					degrees = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					degrees = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					degrees = 270;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = Message.obtain(activity.mainHandler, 0);
			message.arg1 = degrees;
			message.sendToTarget();
			break;
		}
		case 3:
			((com.alipay.sdk.m.x.c) target).a.finish();
			break;
		case 4:
			clock(((PlayerHandler) target).activity, (Handler) target);
			break;
		case 6:
			clock(((PlayerProgressHandler) target).activity, (Handler) target);
			break;
		case 5: {
			HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
			activity.seekBar.setProgress(0);
			activity.seekBar.setSecondaryProgress(0);
			activity.currentTimeView.setText("00:00:00");
			activity.totalTimeView.setText("00:00:00");
			break;
		}
		case 7: {
			PLVideoViewActivity activity = (PLVideoViewActivity) target;
			activity.loadingView.setVisibility(android.view.View.VISIBLE);
			activity.seekBar.setProgress(0);
			activity.seekBar.setSecondaryProgress(0);
			activity.elapsedText.setText("00:00:00");
			activity.totalText.setText("00:00:00");
			break;
		}
		}
	}

	/**
	 * Sends the clock handler an update every second until the player screen finishes.
	 */
	public static void clock(android.app.Activity activity, Handler handler) {
		while (!activity.isFinishing()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			handler.sendEmptyMessage(0);
		}
	}
}
