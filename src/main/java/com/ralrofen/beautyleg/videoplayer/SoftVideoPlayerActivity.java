/*
 * Runs a full-screen video player screen. It builds a playlist from the launching intent, looks up
 * each entry's network address on a worker thread and hands the result to the player view. A top
 * head popup holds the title, clock, battery and back button, and a bottom controller popup holds
 * play, seek, previous and next. Touch gestures on the screen toggle the controls, seek, and set
 * volume or brightness. The message handler drives a 500 ms progress loop, 3 s hide timers, toasts
 * and a double-back window. Progress is written to shared preferences under referer_videoType keys
 * on pause and destroy, read back in onResume to restart at the saved entry and time, and removed
 * once the last entry completes.
 */
package com.ralrofen.beautyleg.videoplayer;

import android.view.Gravity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;

import app.user.listeners.ImageLoadTask;

import io.vov.vitamio.LibsChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class SoftVideoPlayerActivity extends BaseActivity {
	/**
	 * Set in onCreate with the larger display side as the width, unless portrait is 1, in which
	 * case the display's height becomes the width; applyVideoScale and the popup updates size
	 * against these two values.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;
	/**
	 * Height given to the controller popup in showControls, computed in onCreate as half of 130 dp
	 * in pixels, e.g. 130 px at density 2.0.
	 */
	private static int controllerOffset = 0;
	public LinkedList<PlayItem> playlist;
	CharSequence[] titles;
	/**
	 * Index of the playlist entry now loaded; -1 until PlayTask sets it on the main thread.
	 * Previous, next and completion step from it, and onPause and onDestroy persist it.
	 */
	int savedPosition;
	/**
	 * Millisecond offset that PlayTask seeks to after opening an entry; playEntry zeroes it,
	 * onPause fills it from the player and onResume loads it from preferences.
	 */
	int playedTime;
	/**
	 * Forms the preferences key together with videoType; when it is null or blank, progress is
	 * neither saved nor restored.
	 */
	String referer;
	int videoType;
	private int realFilePath;
	private String displayName;
	private int portrait;
	/**
	 * Intended play state rather than the player's own state; it defaults to true so a prepared
	 * entry starts by itself, is toggled by the play button and is restored from the saved
	 * instance bundle.
	 */
	boolean isPlaying;
	/**
	 * Playback second at ACTION_DOWN, the base from which updateSeekProgress measures a sideways
	 * drag.
	 */
	long touchStartSeconds;
	/**
	 * Latches a sideways drag as a seek for the rest of the gesture so it cannot turn into a
	 * volume change; cleared on ACTION_UP.
	 */
	boolean seekPending;
	/**
	 * Millisecond target of the current seek drag; onTouchEvent applies it on ACTION_UP, and only
	 * when progressChanged is set.
	 */
	int seekTarget;
	boolean progressChanged;
	/**
	 * Latches a vertical drag to volume or brightness so it is not read as a seek mid-gesture;
	 * cleared on ACTION_DOWN.
	 */
	boolean brightnessChanged;
	Context hostContext;

	boolean locked;
	boolean fullscreen;
	io.vov.vitamio.widget.VideoView videoView;
	PopupWindow headPopup;
	private View headView;
	PopupWindow controllerPopup;
	private View controllerView;
	ImageButton playButton;
	private ImageButton rewindButton;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ImageButton forwardButton;
	TextView subjectView;
	TextView clockView;
	private Button backButton;
	TextView durationView;
	TextView playedView;
	SeekBar seekBar;
	/**
	 * Both use -1 to mean no adjustment is running: the first scroll event of a gesture captures
	 * the current level as the base, and ACTION_UP sets them back to -1 so each gesture starts
	 * fresh.
	 */
	int savedVolume;
	float savedBrightness;
	/**
	 * 0 or 1; 1 means a first back press was seen less than 5 s ago, so the next back press
	 * finishes the screen.
	 */
	int backPressState;
	private final int stateIdle = 0;
	private final int stateStarted = 1;
	private final int statePaused = 2;
	private final int stateStopped = 3;
	private final int stateError = 4;
	boolean online;
	ImageView playIcon;
	View OperationView;
	ImageView OperationBackground;
	ImageView OperationPercent;
	AudioManager audioManager;
	/**
	 * Upper bound for changeVolume and the divisor for its bar width; read once in onCreate.
	 */
	int maxVolume;
	TextView LoadingSpeedView;
	LinearLayout LoadingLayout;
	/**
	 * Starts true in the constructor, matching the popups that the idle handler shows at startup.
	 */
	boolean controllerShowing;
	private GestureDetector gestureDetector;
	ImageView BatteryImage;
	private boolean needAutoPlayNext;
	/**
	 * Kept in a field because PlayIconClickListener and onKeyDown reach this same toggle through
	 * playButton.performClick.
	 */
	View.OnClickListener playClickListener;
	private BroadcastReceiver batteryReceiver;// 电池电量改变
	Handler touchHandler;
	Handler messageHandler;
	String logTag;

	/**
	 * One playlist entry: the title shown in the head, the address to look up, and the referer
	 * header sent during the lookup.
	 */
	public final class PlayItem implements Cloneable {
		String title;
		String url;
		String itemReferer;

		public PlayItem(String title, String url, String itemReferer) {
			this.title = title;
			this.url = url;
			this.itemReferer = itemReferer;
		}

		/**
		 * Shallow copy through Object.clone; since the class implements Cloneable, the catch
		 * branch is not reached in practice.
		 */
		@Override
		public final Object clone() {
			PlayItem o = null;
			try {
				o = (PlayItem) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
	}

	/** Play/pause button: the same toggle as the hardware player's. */
	static final class PlayClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		PlayClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Branches on the intended state rather than videoView.isPlaying(), so a click before
			// preparation still records the choice, which PreparedListener then honours.
			if (activity.isPlaying) {
				activity.videoView.pause();
				activity.playButton.setImageResource(R.drawable.vtmplayer_play);
				// Removing message 0 halts the 500 ms progress loop while paused; the other branch
				// restarts it only when none is queued, so two loops never run together.
				activity.messageHandler.removeMessages(0);
				if (activity.playIcon != null)
					activity.playIcon.setVisibility(View.VISIBLE);
			} else {
				activity.videoView.start();
				activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
				if (!activity.messageHandler.hasMessages(0))
					activity.messageHandler.sendEmptyMessage(0);
				if (activity.playIcon != null)
					activity.playIcon.setVisibility(View.GONE);
			}
			activity.isPlaying = !activity.isPlaying;
			// Any use of the button restarts the 3 s countdown to hiding the controls.
			activity.scheduleAutoHide();
		}
	}

	/** Shows the battery charge on the head's battery icon, drawn by level 0 to 10000. */
	static final class BatteryReceiver extends BroadcastReceiver {
		final SoftVideoPlayerActivity activity;

		BatteryReceiver(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Example: level 45 of scale 100 gives 4500; a scale of 0 is skipped so the division
			// cannot fail.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (activity.BatteryImage != null && scale > 0)
				activity.BatteryImage.setImageLevel(level * 10000 / scale);
		}
	}

	/** Message 0, sent 500 ms after a touch ends, hides the volume and brightness panel. */
	static final class TouchHandler extends Handler {
		final SoftVideoPlayerActivity activity;

		TouchHandler(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity.OperationView != null)
				activity.OperationView.setVisibility(View.GONE);
		}
	}

	/**
	 * 0 refreshes the progress every 500 ms, 1 hides the controls, 2 hides the lock button, 3
	 * toasts obj, 4 ends the double-back window.
	 */
	static final class MessageHandler extends Handler {
		final SoftVideoPlayerActivity activity;

		MessageHandler(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The loading panel is visible whenever the player reports it is not playing.
				if (activity.LoadingLayout != null)
					activity.LoadingLayout.setVisibility(activity.videoView.isPlaying() ? View.GONE : View.VISIBLE);
				int position = activity.videoView.getCurrentPosition();
				// The bar counts milliseconds because PreparedListener set its max to the
				// duration.
				activity.seekBar.setProgress(position);
				activity.playedView.setText(formatTime(position));
				// Re-posts itself, so the loop keeps running until something removes message 0.
				sendEmptyMessageDelayed(0, 500L);
				break;
			case 1:
				activity.hideControls();
				break;
			case 2:
				activity.hideLockLayout();
				break;
			case 3:
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				resetBackPressState(activity);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Formats milliseconds as hh:mm:ss, e.g. 3723500 ms gives 3723 s, which prints as 01:02:03;
	 * hours are not wrapped, so 100 hours prints as 100.
	 */
	static String formatTime(int millis) {
		int seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Clears the progress and times before an entry starts. */
	static final class UiUpdateTask implements Runnable {
		final SoftVideoPlayerActivity activity;

		UiUpdateTask(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.LoadingLayout != null)
				activity.LoadingLayout.setVisibility(View.VISIBLE);
			activity.seekBar.setProgress(0);
			activity.seekBar.setSecondaryProgress(0);
			activity.playedView.setText("00:00:00");
			activity.durationView.setText("00:00:00");
		}
	}

	/**
	 * Resolves the entry's address off the main thread, then opens it, seeks to playedTime and
	 * starts when playback is on.
	 */
	static final class PlayTask implements Runnable {
		final SoftVideoPlayerActivity activity;
		final int index;

		PlayTask(SoftVideoPlayerActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void run() {
			final PlayItem item = activity.playlist.get(index);
			// Blocking network lookup, which is why PlayTask runs on its own thread.
			final String url = activity.resolveRedirectedUrl(item.url, item.itemReferer);
			// Player and view calls belong on the main thread, so the rest of the work is posted
			// back there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.subjectView.setText(item.title);
					// savedPosition changes only once the entry is opened, so previous and next
					// during the lookup still step from the old index.
					activity.savedPosition = index;
					activity.videoView.setVideoURI(Uri.parse(url));
					// playedTime is nonzero only when onResume restored saved progress, because
					// playEntry zeroes it first.
					if (activity.playedTime > 0)
						activity.videoView.seekTo(activity.playedTime);
					if (activity.isPlaying)
						activity.videoView.start();
				}
			});
		}
	}

	/** Shows the popups once the window is up. */
	static final class IdleInitHandler implements MessageQueue.IdleHandler {
		final SoftVideoPlayerActivity activity;

		IdleInitHandler(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean queueIdle() {
			showControllerPopups(activity);
			// Returning false removes this handler after its first run, so the popups are shown
			// once at startup.
			return false;
		}
	}

	/**
	 * Head back button: closes the screen at once, without the double-press confirmation used by
	 * onKeyDown.
	 */
	static final class BackClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		BackClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.setResult(RESULT_CANCELED);
			activity.finish();
		}
	}

	/** Back on the controller hides it; the key still reaches the activity. */
	static final class ControllerKeyListener implements View.OnKeyListener {
		final SoftVideoPlayerActivity activity;

		ControllerKeyListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && activity.controllerShowing)
				activity.hideControls();
			// Returning false lets the key continue to normal handling after the controls are
			// hidden.
			return false;
		}
	}

	/** Steps back one entry, restarting the first one at the start of the list. */
	static final class PrevClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		PrevClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// playEntry zeroes playedTime, so the chosen entry starts from its beginning.
			activity.playEntry(Math.max(activity.savedPosition - 1, 0));
		}
	}

	/** Steps on one entry, restarting the last one at the end of the list. */
	static final class NextClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		NextClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.playEntry(Math.min(activity.savedPosition + 1, activity.playlist.size() - 1));
		}
	}

	/** Seeks 30 s back, not before the start. */
	static final class RewindClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		RewindClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Example: at 20 s, 20000 - 30000 is negative and is clamped to 0.
			activity.videoView.seekTo(Math.max(activity.videoView.getCurrentPosition() - 30000, 0));
			activity.scheduleAutoHide();
		}
	}

	/** Seeks 30 s on. */
	static final class ForwardClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		ForwardClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.videoView.seekTo(activity.videoView.getCurrentPosition() + 30000);
			activity.scheduleAutoHide();
		}
	}

	/** The bar is in milliseconds; dragging keeps the controls up. */
	static final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		final SoftVideoPlayerActivity activity;

		SeekBarListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// fromUser filters out the setProgress calls from the progress loop, which would
			// otherwise seek to the current position every 500 ms.
			if (fromUser)
				activity.videoView.seekTo(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Removing message 1 keeps the controls up while the thumb is held.
			activity.messageHandler.removeMessages(1);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			activity.scheduleAutoHide();
		}
	}

	/**
	 * A tap shows or hides the controls, a double tap switches the screen mode; a sideways drag
	 * picks a seek target (applied on release), an upright drag sets the volume on the right half
	 * and the brightness on the left.
	 */
	static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		final SoftVideoPlayerActivity activity;

		GestureListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (activity.locked)
				showLockLayoutWithTimer(activity);
			else if (activity.controllerShowing)
				activity.hideControls();
			else
				showControllerPopups(activity);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Flips the mode: fullscreen goes to fitted (1) and fitted goes to fullscreen (0), and
			// applyVideoScale stores the new flag.
			if (!activity.locked)
				applyVideoScale(activity, activity.fullscreen ? 1 : 0);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// On a locked screen every drag only flashes the lock button; a null start event is
			// handled the same way.
			if (activity.locked || e1 == null) {
				showLockLayoutWithTimer(activity);
				return true;
			}
			float width = activity.videoView.getWidth();
			float height = activity.videoView.getHeight();
			// Both values are start minus current: a rightward drag gives a negative dx, which
			// seeks forward, and an upward drag gives a positive dy, which raises the level.
			float dx = e1.getX() - e2.getX();
			float dy = e1.getY() - e2.getY();
			// Once a seek is latched it stays a seek; a drag becomes a seek only if no volume or
			// brightness change has happened in this gesture and it is more sideways than upright.
			if (activity.seekPending || (!activity.brightnessChanged && Math.abs(dx) > Math.abs(dy))) {
				markSeekPending(activity);
				// The distance is passed as a fraction of the view width, e.g. a drag across half
				// the width passes -0.5 or 0.5.
				activity.seekTarget = updateSeekProgress(activity, dx / width);
				activity.progressChanged = true;
			} else {
				activity.brightnessChanged = true;
				// The half is chosen by where the drag started, not where the finger is now;
				// dy/height is the fraction of the view height covered since the start.
				if (e1.getX() > width / 2)
					changeVolume(activity, dy / height);
				else
					changeBrightness(activity, dy / height);
			}
			return true;
		}
	}

	/** Sets the bar to the length and starts playback when it is on. */
	static final class PreparedListener implements MediaPlayer.OnPreparedListener {
		final SoftVideoPlayerActivity activity;

		PreparedListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Reapplies the stored mode now that the video size is known: fullscreen true maps to
			// mode 0 and false to mode 1.
			applyVideoScale(activity, activity.fullscreen ? 0 : 1);
			int duration = activity.videoView.getDuration();
			// A max in milliseconds lets the progress loop and seeks use player positions
			// directly.
			activity.seekBar.setMax(duration);
			activity.durationView.setText(formatTime(duration));
			if (activity.isPlaying) {
				activity.videoView.start();
				activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
				activity.scheduleAutoHide();
			}
			// The guard keeps a second progress loop from starting when one is already queued.
			if (!activity.messageHandler.hasMessages(0))
				activity.messageHandler.sendEmptyMessage(0);
		}
	}

	static final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
		final SoftVideoPlayerActivity activity;

		SeekCompleteListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if (!activity.messageHandler.hasMessages(0))
				activity.messageHandler.sendEmptyMessage(0);
			activity.scheduleAutoHide();
		}
	}

	/** Tells the user and reports the error handled. */
	static final class ErrorListener implements MediaPlayer.OnErrorListener {
		final SoftVideoPlayerActivity activity;

		ErrorListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (activity.LoadingLayout != null)
				activity.LoadingLayout.setVisibility(View.GONE);
			// showToast posts through the handler, so the toast is made by a message on the main
			// thread.
			activity.showToast("视频无法播放");
			return true;
		}
	}

	/**
	 * Plays the next entry; after the last one the saved progress of this referer is removed and
	 * the screen closes.
	 */
	static final class CompletionListener implements MediaPlayer.OnCompletionListener {
		final SoftVideoPlayerActivity activity;

		CompletionListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Example: with 3 entries, completion at index 0 or 1 moves on; completion at index 2
			// ends the list.
			if (activity.savedPosition + 1 < activity.playlist.size()) {
				activity.playEntry(activity.savedPosition + 1);
				return;
			}
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					activity.getString(R.string.video_progress_settings), Context.MODE_PRIVATE).edit();
			// These keys match the ones written in onPause and onDestroy, so a finished list
			// starts again from entry 0 next time.
			editor.remove(activity.referer + "_" + activity.videoType + "_position");
			editor.remove(activity.referer + "_" + activity.videoType + "_playedTime");
			editor.commit();
			// Blanking referer stops onPause and onDestroy, which run as part of finish, from
			// writing the keys back.
			activity.referer = "";
			activity.finish();
		}
	}

	/** Shows the loading panel while the player buffers. */
	static final class InfoListener implements MediaPlayer.OnInfoListener {
		final SoftVideoPlayerActivity activity;

		InfoListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (activity.LoadingLayout != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
				activity.LoadingLayout.setVisibility(View.VISIBLE);
			else if (activity.LoadingLayout != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
				activity.LoadingLayout.setVisibility(View.GONE);
			return false;
		}
	}

	static final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
		final SoftVideoPlayerActivity activity;

		BufferingUpdateListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Example: a max of 600000 ms at 25% buffered gives a secondary progress of 150000.
			activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() * percent / 100);
			if (activity.LoadingSpeedView != null)
				activity.LoadingSpeedView.setText(percent + "%");
		}
	}

	/** Sends the clock an update every second until the screen finishes. */
	static final class ClockThread implements Runnable {
		final SoftVideoPlayerActivity activity;
		final Handler handler;

		ClockThread(SoftVideoPlayerActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		@Override
		public void run() {
			ImageLoadTask.clock(activity, handler);
		}
	}

	/**
	 * Every message it receives rewrites the head clock with the current hour and minute, so the
	 * sender only has to send one per tick.
	 */
	static final class ClockUpdater extends Handler {
		final SoftVideoPlayerActivity activity;

		ClockUpdater(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.clockView.setText(DateUtils2.formatHourMinute(new Date()));
		}
	}

	/** Locks or unlocks the screen; locking hides the controls. */
	static final class LockClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;
		final ImageView lockButton;

		LockClickListener(SoftVideoPlayerActivity activity, ImageView lockButton) {
			this.activity = activity;
			this.lockButton = lockButton;
		}

		@Override
		public void onClick(View v) {
			activity.locked = !activity.locked;
			lockButton.setImageResource(activity.locked ? R.drawable.locked : R.drawable.unlocked);
			if (activity.locked)
				activity.hideControls();
			// The lock button stays visible for 3 s after either change, after which message 2
			// hides it.
			showLockLayoutWithTimer(activity);
		}
	}

	/** The big play icon starts playback through the play button. */
	static final class PlayIconClickListener implements View.OnClickListener {
		final SoftVideoPlayerActivity activity;

		PlayIconClickListener(SoftVideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Going through performClick keeps the icon and the play button on one code path.
			if (!activity.isPlaying)
				activity.playButton.performClick();
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Fields get their start values here. isPlaying true means an entry plays on its own once
	 * prepared. The handlers are built here, so they are bound to the looper of the thread that
	 * constructs the activity.
	 */
	public SoftVideoPlayerActivity() {
		hostContext = this;
		controllerShowing = true;
		prevButton = null;
		rewindButton = null;
		playButton = null;
		forwardButton = null;
		nextButton = null;
		videoView = null;
		subjectView = null;
		gestureDetector = null;
		logTag = "SoftVideoPlayerActivity";
		playlist = new LinkedList<PlayItem>();
		headView = null;
		headPopup = null;
		controllerView = null;
		controllerPopup = null;
		durationView = null;
		playedView = null;
		seekBar = null;
		titles = null;
		savedPosition = -1;
		playedTime = 0;
		isPlaying = true;
		videoType = 1;
		realFilePath = 0;
		displayName = "";
		portrait = 0;
		referer = "";
		locked = false;
		savedVolume = -1;
		savedBrightness = -1;
		fullscreen = false;
		seekPending = false;
		progressChanged = false;
		brightnessChanged = false;
		online = false;
		touchStartSeconds = 0;
		seekTarget = 0;
		playClickListener = new PlayClickListener(this);
		batteryReceiver = new BatteryReceiver(this);
		touchHandler = new TouchHandler(this);
		messageHandler = new MessageHandler(this);
		backPressState = 0;
	}

	/**
	 * Message 4 arrives here 5 s after a first back press and closes the window for a second
	 * press.
	 */
	static int resetBackPressState(SoftVideoPlayerActivity activity) {
		activity.backPressState = 0;
		return 0;
	}

	// 显示拖动目标进度与总时长，返回目标位置（毫秒）
	static int updateSeekProgress(SoftVideoPlayerActivity activity,
			float distance) {
		long totalSeconds = activity.videoView.getDuration() / 1000L;
		int totalMinutes = (int) totalSeconds / 60;
		int totalHour = totalMinutes / 60;
		int totalSecond = (int) totalSeconds % 60;
		int totalMinute = totalMinutes % 60;
		int startSeconds = (int) activity.touchStartSeconds;
		// A full-width drag covers the whole video when it is up to 15 min long, 20% of it up to
		// 45 min and 10% beyond; e.g. 3600 s gives 360 s per full width.
		int seekRange = (int) totalSeconds;
		if (totalSeconds > 900L && totalSeconds <= 2700L) {
			seekRange = (int) (totalSeconds * 0.2);
		} else if (totalSeconds > 2700L) {
			seekRange = (int) (totalSeconds * 0.1);
		}
		int targetHour;
		int targetSecond;
		int targetMinute;
		int targetSeconds;
		// A negative distance is a rightward drag, so the seek goes forward. Example: start 100 s,
		// range 360, distance -0.5 gives 280 s, clamped to one second before the end.
		if (distance < 0.0F) {
			targetSeconds = (int) (seekRange * Math.abs(distance))
					+ startSeconds;
			if (targetSeconds >= totalSeconds) {
				targetSeconds = (int) totalSeconds - 1;
			}
			if (targetSeconds < 0) {
				targetSeconds = 0;
			}
			int targetMinutes = targetSeconds / 60;
			targetHour = targetMinutes / 60;
			targetSecond = targetSeconds % 60;
			targetMinute = targetMinutes % 60;
		} else {
			// Backward example: start 100, range 360, distance 0.5 gives -80; the label then reads
			// 00:00:00, the negative value is still returned, and onTouchEvent turns it into a
			// seek to 0.
			targetSeconds = startSeconds
					- (int) (seekRange * Math.abs(distance));
			if (targetSeconds >= 0) {
				int targetMinutes = targetSeconds / 60;
				targetHour = targetMinutes / 60;
				targetSecond = targetSeconds % 60;
				targetMinute = targetMinutes % 60;
			} else {
				targetSecond = 0;
				targetMinute = 0;
				targetHour = 0;
			}
		}
		TextView progressView = (TextView) activity
				.findViewById(R.id.video_progress);
		if (progressView.getVisibility() != View.VISIBLE) {
			progressView.setVisibility(View.VISIBLE);
		}
		progressView.setText(String.format("%02d:%02d:%02d", targetHour,
				targetMinute, targetSecond)
				+ "/"
				+ String.format("%02d:%02d:%02d", totalHour, totalMinute,
						totalSecond));
		// Returned in milliseconds to match the player's seekTo.
		return targetSeconds * 1000;
	}

	static void showInterstitial() {
		AdsMogoInterstitialManager.shareInstance().defaultInterstitialShow(
				true);
	}

	/**
	 * Reads the extras that shape the playlist and the saving of progress; the playlist is cleared
	 * first, so a later intent replaces the list instead of adding to it.
	 */
	private void loadIntent(Intent i) {
		ArrayList<String> urls = i.getStringArrayListExtra("urls");
		referer = i.getStringExtra("referer");
		videoType = i.getIntExtra("videoType", 1);
		realFilePath = i.getIntExtra("isRealfilepath", 0);
		// online defaults to true when the extra is absent.
		online = i.getBooleanExtra("isOnline", true);
		displayName = i.getStringExtra("displayname");
		portrait = i.getIntExtra("portrait", 0);
		needAutoPlayNext = i.getBooleanExtra("needAutoPlayNext", false);
		Log.v(logTag, "needAutoPlayNext==" + needAutoPlayNext);
		Uri uri = i.getData();
		playlist.clear();
		// A url list takes priority over the intent data. With more than one url, each title gets
		// a 1-based number, e.g. name 1, name 2; a single url keeps the bare display name.
		if (urls != null && urls.size() > 0) {
			titles = new CharSequence[urls.size()];
			for (int loop = 0; loop < urls.size(); loop++) {
				String innerReferer = referer;
				String title = displayName;
				if (urls.size() > 1)
					title = displayName + " " + (loop + 1);
				PlayItem innerPlayItem = new PlayItem(title, urls.get(loop),
						innerReferer);
				playlist.add(innerPlayItem);
				titles[loop] = innerPlayItem.title;
			}
		} else if (uri != null) {
			// Data-only launch: one entry titled by the last path segment and sent with no referer
			// header. When neither source is present, the playlist stays empty.
			titles = new CharSequence[1];
			PlayItem item = new PlayItem(uri.getLastPathSegment(),
					uri.toString(), null);
			playlist.add(item);
			titles[0] = new String(item.title);
		}
	}

	static void showControllerPopups(SoftVideoPlayerActivity activity) {
		if (!activity.locked) {
			// isShown guards showAtLocation, which needs the video view attached to a window; this
			// is why the first call waits for an idle handler.
			if (activity.controllerPopup != null
					&& activity.videoView.isShown()) {
				activity.controllerPopup.showAtLocation(activity.videoView,
						Gravity.BOTTOM, 0, 0);
				// Zero size here; showControls then gives the controller its real width and
				// height.
				activity.controllerPopup.update(0, 0, 0, 0, true);
				activity.showControls();
			}
			if (activity.headPopup != null && activity.videoView.isShown()) {
				activity.headPopup.showAtLocation(activity.videoView, Gravity.TOP, 0,
						0);
				activity.headPopup.update(0, 0, 0, 0, true);
				activity.showHeadPopup();
			}
			// Showing the popups always starts the 3 s auto-hide.
			activity.scheduleAutoHide();
		}
	}

	private void showToast(String message)// 先弹出提示窗口再说
	{
		// Message 3 carries the text, so this can be called from any thread and the toast is still
		// made on the main thread.
		Message m = Message.obtain(messageHandler);
		m.what = 3;
		m.obj = message;
		m.sendToTarget();
	}

	private void showLockLayout(boolean isWithTimer) {
		findViewById(R.id.lockLayout).setVisibility(View.VISIBLE);
		// With the timer, any earlier hide request is replaced, so the button stays for a full 3 s
		// after the latest call; without it, the button stays until hideLockLayout runs.
		if (isWithTimer == true) {
			messageHandler.removeMessages(2);
			messageHandler.sendEmptyMessageDelayed(2, 3000L);
		}
	}

	private void startPlayback(int entryIndex) {
		// The reset is posted before the empty check, so the bar and times clear even when there
		// is nothing to play.
		runOnUiThread(new UiUpdateTask(this));
		if (playlist == null || playlist.size() == 0)
			return;
		// Each call starts its own thread for the address lookup.
		new Thread(new PlayTask(this, entryIndex)).start();
	}

	static void changeVolume(SoftVideoPlayerActivity activity, float percent) {
		// The first event of a gesture captures the current volume as the base; later events apply
		// the whole drag fraction to that base rather than adding up steps.
		if (activity.savedVolume == -1) {
			activity.savedVolume = activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (activity.savedVolume < 0) {
				activity.savedVolume = 0;
			}
			activity.OperationBackground
					.setImageResource(R.drawable.videoplayer_volumn_bg);
			activity.OperationView.setVisibility(View.VISIBLE);
		}
		// Example: max 15, base 5, an upward drag of 40% of the height gives 6 + 5 = 11; the
		// result is clamped to the range 0 to max.
		int volume = (int) (activity.maxVolume * percent)
				+ activity.savedVolume;
		if (volume > activity.maxVolume) {
			volume = activity.maxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				volume, 0);
		ViewGroup.LayoutParams params = activity.OperationPercent
				.getLayoutParams();
		// The bar width follows the level: 11 of 15 on a 150 px track gives 110 px, multiplied
		// before dividing to keep precision.
		params.width = volume
				* activity.findViewById(R.id.operation_full)
						.getLayoutParams().width / activity.maxVolume;
		activity.OperationPercent.setLayoutParams(params);
	}

	/**
	 * Mode 0 persists fullscreen as true and sizes the view to screenWidth x screenHeight. Mode 1
	 * persists it as false and fits the video inside screenWidth x screenHeight, keeping its aspect
	 * ratio. Mode 2 fits it inside the swapped dimensions and does not touch the stored flag.
	 */
	static void applyVideoScale(SoftVideoPlayerActivity activity, int mode) {
		switch (mode) {
		case 0: {
			activity.setFullscreen(true);
			Log.v(activity.logTag, "setting video scale to screenWidth:"
					+ screenWidth + " screenHeight: " + screenHeight);
			ViewGroup.LayoutParams params = activity.videoView.getLayoutParams();
			params.width = screenWidth;
			params.height = screenHeight;
			activity.videoView.setLayoutParams(params);
			break;
		}
		case 1: {
			activity.setFullscreen(false);
			int videoWidth = activity.videoView.getVideoWidth();
			int videoHeight = activity.videoView.getVideoHeight();
			int width = screenWidth;
			int height = screenHeight;
			// Before the video size is known (0), the screen box is used unchanged.
			if (videoWidth > 0 && videoHeight > 0) {
				// Cross-multiplying compares aspect ratios without division: a video wider than
				// the box keeps the width and shrinks the height. Example: 1280x720 in 1920x1200
				// gives 1536000 >= 1382400, so height = 1920*720/1280 = 1080.
				if (videoWidth * height >= width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			Log.v(activity.logTag, "setting video scale to mWidth: " + width
					+ " mHeight: " + height);
			ViewGroup.LayoutParams params = activity.videoView.getLayoutParams();
			params.width = width;
			params.height = height;
			activity.videoView.setLayoutParams(params);
			break;
		}
		case 2: {
			int videoWidth = activity.videoView.getVideoWidth();
			int videoHeight = activity.videoView.getVideoHeight();
			// Mode 2 swaps the box sides, giving an upright fit.
			int width = screenHeight;
			int height = screenWidth;
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * height >= width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			Log.v(activity.logTag, "setting video scale to mWidth: " + width
					+ " mHeight: " + height);
			ViewGroup.LayoutParams params = activity.videoView.getLayoutParams();
			params.width = width;
			params.height = height;
			activity.videoView.setLayoutParams(params);
			break;
		}
		default:
			break;
		}
	}

	private void setFullscreen(boolean b) {
		fullscreen = b;
		// Stored in the same preferences file as progress, where onResume reads it back.
		SharedPreferences settings = getSharedPreferences(
				getString(R.string.video_progress_settings), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(getString(R.string.video_fullscreen_attr), fullscreen);
		editor.commit();
	}

	static void changeBrightness(SoftVideoPlayerActivity activity,
			float percent) {
		if (activity.savedBrightness < 0.0F) {
			activity.savedBrightness = activity.getWindow().getAttributes().screenBrightness;
			// A negative window value means the window follows the system setting, so 0.5 is used
			// as the base instead.
			if (activity.savedBrightness <= 0.0F) {
				activity.savedBrightness = 0.5F;
			}
			if (activity.savedBrightness < 0.01F) {
				activity.savedBrightness = 0.01F;
			}
			activity.OperationBackground
					.setImageResource(R.drawable.videoplayer_brightness_bg);
			activity.OperationView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = activity.getWindow()
				.getAttributes();
		// Example: base 0.5 with an upward drag of 30% of the height gives 0.8; the result is
		// clamped to the range 0.01 to 1.
		attributes.screenBrightness = activity.savedBrightness + percent;
		if (attributes.screenBrightness > 1.0F) {
			attributes.screenBrightness = 1.0F;
		} else if (attributes.screenBrightness < 0.01F) {
			attributes.screenBrightness = 0.01F;
		}
		activity.getWindow().setAttributes(attributes);
		ViewGroup.LayoutParams params = activity.OperationPercent
				.getLayoutParams();
		float fullWidth = activity.findViewById(R.id.operation_full)
				.getLayoutParams().width;
		// Brightness is already a fraction from 0 to 1, so it scales the track width directly.
		params.width = (int) (attributes.screenBrightness * fullWidth);
		activity.OperationPercent.setLayoutParams(params);
	}

	final void hideControls() {
		// Cancels any pending auto-hide first, so it cannot fire after this call.
		messageHandler.removeMessages(1);
		if (controllerPopup.isShowing() == true) {
			controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			// The popup stays open but shrinks to 0x0, so showControls can bring it back with
			// update alone instead of showing it again.
			controllerPopup.update(0, 0, 0, 0, false);
			if (headPopup != null) {
				headView.setVisibility(View.GONE);
			}
			hideLockLayout();
			controllerShowing = false;
		}
	}

	final void showControls() {
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
		// The size comes from screenWidth and controllerOffset; the popup must already have been
		// shown by showControllerPopups for update to resize it.
		controllerPopup.update(0, 0, screenWidth, controllerOffset, true);
		showHeadPopup();
		showLockLayout(false);
		controllerShowing = true;
	}

	final void scheduleAutoHide() {
		// Removing before sending restarts the 3 s countdown instead of queuing a second hide.
		messageHandler.removeMessages(1);
		messageHandler.sendEmptyMessageDelayed(1, 3000L);
	}

	final void hideLockLayout() {
		messageHandler.removeMessages(2);
		findViewById(R.id.lockLayout).setVisibility(View.GONE);
	}

	final void showHeadPopup() {
		if (headPopup != null) {
			headView.setVisibility(View.VISIBLE);
			// The head strip is a fixed 180 px tall across the screen width.
			headPopup.update(0, 0, screenWidth, 180, true);
		}
	}

	static void showLockLayoutWithTimer(SoftVideoPlayerActivity activity) {
		activity.showLockLayout(true);
	}

	static boolean markSeekPending(SoftVideoPlayerActivity activity) {
		activity.seekPending = true;
		return true;
	}

	/**
	 * For network addresses, unless realFilePath is 1, sends a GET with browser-like headers and
	 * the entry's referer. It then reads back from the HTTP context the host and request the
	 * client ended on after any redirects, and returns that address; other input is returned
	 * unchanged.
	 */
	public final String resolveRedirectedUrl(String originalUrl,
			String originalReferer) {
		String playUrl = originalUrl;
		if (URLUtil.isNetworkUrl(playUrl) == true && realFilePath != 1) {
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(playUrl);
			HttpContext httpContext = new BasicHttpContext();
			httpGet.setHeader("Accept", "*/*");
			httpGet.setHeader("Accept-Encoding", "gzip, deflate");
			httpGet.setHeader("Accept-Language", "zh-cn");
			if (originalReferer != null) {
				Log.v(logTag, "setting referer in getRedirectedUrl "
						+ originalReferer);
				httpGet.setHeader("Referer", originalReferer);
			}
			httpGet
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			try {
				HttpResponse httpResponse = httpClient.execute(httpGet,
						httpContext);
				// A non-200 status goes to the IOException handler, and the address is still taken
				// from the context below.
				if (httpResponse.getStatusLine().getStatusCode() != 200) {
					throw new IOException(httpResponse.getStatusLine()
							.toString());
				}
				Log.v(logTag, "content type is "
						+ httpResponse.getEntity().getContentType());
				Log.v(logTag,
						"status is " + httpResponse.getStatusLine().toString());

			} catch (ClientProtocolException clientprotocolexception) {
				clientprotocolexception.printStackTrace();
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			} finally {
				// Shutting down the connection manager releases the connection whether or not the
				// body was read.
				httpClient.getConnectionManager().shutdown();
			}
			try {
				HttpUriRequest httpRequest = (HttpUriRequest) httpContext
						.getAttribute("http.request");
				HttpHost httpTarget = (HttpHost) httpContext
						.getAttribute("http.target_host");
				// Joins the final host's URI with the request's URI; on any failure playUrl keeps
				// the original address.
				playUrl = httpTarget.toURI() + httpRequest.getURI();
				Log.v(logTag, "real flv is at " + playUrl);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return playUrl;
	}

	public final void playEntry(int entryIndex) {
		// Zeroing playedTime makes the entry start from its beginning; onResume calls
		// startPlayback directly to resume at a saved time.
		playedTime = 0;
		startPlayback(entryIndex);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.i(logTag, "onCreate");
		setContentView(R.layout.videoplayer_soft_activity);
		// Only the autoplay and play-state flags survive recreation; the entry and position come
		// from preferences in onResume.
		if (icicle != null) {
			needAutoPlayNext = icicle.getBoolean("needAutoPlayNext");
			isPlaying = icicle.getBoolean("isPlaying");
		}
		try {
			// A false result stops setup here, and an exception or error closes the screen.
			boolean isVpbLoaded = LibsChecker.checkVitamioLibs(this);
			if (!isVpbLoaded)
				return;
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		} catch (Error e) {
			e.printStackTrace();
			finish();
			return;
		}
		loadIntent(getIntent());
		Display dsp = getWindowManager().getDefaultDisplay();

		// With portrait 1 the display's sides are swapped; otherwise the larger side becomes the
		// width, so sizing is landscape.
		if (portrait == 1) {
			screenHeight = dsp.getWidth();
			screenWidth = dsp.getHeight();
		} else {
			screenHeight = dsp.getHeight();
			screenWidth = dsp.getWidth();
			if (screenHeight > screenWidth) {
				int tmp = screenHeight;
				screenHeight = screenWidth;
				screenWidth = tmp;
			}
		}
		controllerOffset = (int) ((130 * getResources().getDisplayMetrics().density) / 2);
		// Popups need the window to be up, so showing them waits until the main queue first goes
		// idle.
		Looper.myQueue().addIdleHandler(new IdleInitHandler(this));
		headView = getLayoutInflater().inflate(R.layout.videoplayer_head, null);
		headPopup = new PopupWindow(headView);
		backButton = (Button) headView.findViewById(R.id.video_back);
		backButton.setOnClickListener(new BackClickListener(this));
		subjectView = (TextView) headView.findViewById(R.id.video_subject);
		videoView = (io.vov.vitamio.widget.VideoView) findViewById(R.id.VideoView01);
		videoView.setBufferSize(2 * 1024 * 1024);// 默认缓冲2M数据
		controllerView = getLayoutInflater().inflate(
				R.layout.videoplayer_controller, null);
		// A focusable controller popup that starts at 0x0 and is sized later by showControls.
		controllerPopup = new PopupWindow(controllerView, 0, 0, true);
		durationView = (TextView) controllerView.findViewById(R.id.duration);
		playedView = (TextView) controllerView.findViewById(R.id.has_played);
		if (portrait == 1) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		controllerPopup.setOutsideTouchable(true);
		controllerView.setFocusableInTouchMode(true);
		controllerView.setBackgroundDrawable(new BitmapDrawable());
		controllerView.setOnKeyListener(new ControllerKeyListener(this));

		TextView videoDecodeMode = (TextView) controllerView
				.findViewById(R.id.videoplayer_decode_mode);
		if (videoDecodeMode != null) {
			videoDecodeMode.setText("高清");
		}
		prevButton = (ImageButton) controllerView.findViewById(R.id.btn_prev);// 上一个
		rewindButton = (ImageButton) controllerView
				.findViewById(R.id.btn_rewind);// 快退按钮
		playButton = (ImageButton) controllerView.findViewById(R.id.btn_play);// 播放暂停按钮
		forwardButton = (ImageButton) controllerView
				.findViewById(R.id.btn_forward);// 快进按钮
		nextButton = (ImageButton) controllerView.findViewById(R.id.btn_next);// 下一个

		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		playButton.setOnClickListener(playClickListener);
		rewindButton.setOnClickListener(new RewindClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));

		seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
		seekBar.setEnabled(true);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// The detector is fed from onTouchEvent.
		gestureDetector = new GestureDetector(new GestureListener(this));
		videoView.setOnPreparedListener(new PreparedListener(this));
		videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnInfoListener(new InfoListener(this));
		videoView
				.setOnBufferingUpdateListener(new BufferingUpdateListener(this));

		clockView = (TextView) headView.findViewById(R.id.currenthourminute);// 时钟
		if (clockView != null) {
			String time = DateUtils2.formatHourMinute(new Date());// 获取当前时间
			clockView.setText(time);
			new Thread(new ClockThread(this, new ClockUpdater(this))).start();
		}
		BatteryImage = (ImageView) headView
				.findViewById(R.id.batterychange);// 电池
		// The battery broadcast is sticky, so registering delivers the current level straight
		// away; onDestroy unregisters the receiver.
		this.registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		OperationView = findViewById(R.id.operation_volume_brightness);
		OperationBackground = (ImageView) findViewById(R.id.operation_bg);
		OperationPercent = (ImageView) findViewById(R.id.operation_percent);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		ImageView lockbtn = (ImageView) findViewById(R.id.lock_btn);
		if (lockbtn != null) {
			lockbtn.setImageDrawable(getResources().getDrawable(
					R.drawable.unlocked));
			locked = false;
			// The lock button is shown for 3 s at startup.
			showLockLayout(true);
			lockbtn.setOnClickListener(new LockClickListener(this, lockbtn));
		}
		LoadingLayout = (LinearLayout) findViewById(R.id.loading_progress_middle);
		LoadingSpeedView = (TextView) findViewById(R.id.loading_speed_tv);

		playIcon = (ImageView) findViewById(R.id.videoview_play_iv);
		if (playIcon != null) {
			playIcon.setOnClickListener(new PlayIconClickListener(this));
		}
	}

	@Override
	public void onDestroy() {
		Log.i(logTag, "onDestroy");
		// Same keys as onPause; skipped once the completion listener has blanked referer.
		if (playlist != null && playlist.size() > 0) {
			if (referer != null && referer.trim().length() > 0) {
				SharedPreferences settings = getSharedPreferences(
						getString(R.string.video_progress_settings),
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(referer + "_" + videoType + "_position",
						savedPosition);
				editor.putInt(referer + "_" + videoType + "_playedTime",
						playedTime);
				editor.commit();
			}
		}
		// Stopping messages 0 and 1 keeps the progress loop and auto-hide from touching views
		// after destroy.
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(1);
		// Wrapped because unregistering a receiver that is not registered throws.
		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);// 取消电池电量改变
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (headPopup != null)
			headPopup.dismiss();
		if (controllerPopup != null)
			controllerPopup.dismiss();
		if (videoView != null)
			videoView.stopPlayback();
		// Cancels and releases the interstitial ad instance along with the screen.
		AdsMogoInterstitialManager.shareInstance()
				.defaultInterstitialCancel();// 全屏广告退出时关闭
		AdsMogoInterstitialManager.shareInstance()
				.removeDefaultInterstitialInstance();
		super.onDestroy();
		setResult(RESULT_CANCELED);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyActionUsed = true;
		// While locked, every key is consumed and only flashes the lock button.
		if (locked == true) {
			showToast("屏幕已锁定");
			showLockLayout(true);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backPressState == 0) {
			// First back press: pauses through the play button so the icons and the loop stay in
			// step, shows the controls and opens a 5 s window that message 4 closes.
			messageHandler.removeMessages(4);
			showToast("再按一次返回退出播放器");
			if (playButton != null) {
				if (isPlaying == true) {
					showControls();
					playButton.performClick();
				}
			}
			backPressState = 1;
			messageHandler.sendEmptyMessageDelayed(4, 5000L);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backPressState == 1) {
			backPressState = 0;
			finish();
		} else {
			// Other keys, apart from back, volume, menu and call keys, get media handling; the
			// excluded keys fall through to the default handling, so volume keys still change
			// volume.
			if (keyCode != KeyEvent.KEYCODE_BACK
					&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
					&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& keyCode != KeyEvent.KEYCODE_CALL
					&& keyCode != KeyEvent.KEYCODE_ENDCALL
					&& videoView != null && controllerPopup != null) {
				// Play/pause and the headset hook toggle by the player's real state and return
				// without the default handling; pausing shows the controls and resuming hides
				// them.
				if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
					if (videoView.isPlaying()) {
						videoView.pause();
						isPlaying = false;
						playButton.setImageResource(R.drawable.vtmplayer_play);
						showControls();
					} else {
						videoView.start();
						isPlaying = true;
						playButton.setImageResource(R.drawable.vtmplayer_stop);
						hideControls();
					}
					return keyActionUsed;
				}
				// Stop pauses the player and shows the controls.
				if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
						&& videoView.isPlaying()) {
					videoView.pause();
					showControls();
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				hideControls();
			}
			keyActionUsed = super.onKeyDown(keyCode, event);
		}
		return keyActionUsed;
	}

	@Override
	public void onNewIntent(Intent i) {
		Log.v(logTag, "handling new Intent");
		// Only rebuilds the playlist and settings; playback of the new list starts through
		// onResume or the controls.
		loadIntent(i);
	}

	@Override
	public void onPause() {
		// The position is captured before pausing so that a later PlayTask can seek back to it.
		playedTime = (int) videoView.getCurrentPosition();
		Log.i(logTag, "onPause " + playedTime);
		videoView.pause();
		playButton.setImageResource(R.drawable.vtmplayer_play);
		if (playIcon != null)
			playIcon.setVisibility(View.VISIBLE);
		// Saving here as well as in onDestroy keeps the progress even if onDestroy is never
		// reached.
		if (playlist != null && playlist.size() > 0) {
			if (referer != null && referer.trim().length() > 0) {
				SharedPreferences settings = getSharedPreferences(
						getString(R.string.video_progress_settings),
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(referer + "_" + videoType + "_position",
						savedPosition);
				editor.putInt(referer + "_" + videoType + "_playedTime",
						playedTime);
				editor.commit();
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i(logTag, "onResume");
		// A player that is still playing is left alone; otherwise the list is opened again, which
		// reloads the entry after every pause.
		if (videoView.isPlaying()) {
			Log.v(logTag, "mVideoView isPlaying");
		} else {
			if (playlist != null && playlist.size() > 0) {
				try {
					SharedPreferences settings = getSharedPreferences(
							getString(R.string.video_progress_settings),
							Context.MODE_PRIVATE);
					fullscreen = settings.getBoolean(
							getString(R.string.video_fullscreen_attr), false);
					int entry = settings.getInt(referer + "_" + videoType
							+ "_position", -1);
					int position = settings.getInt(referer + "_" + videoType
							+ "_playedTime", -1);
					// Example: saved entry 1 and time 65000 with 3 entries resumes 65 s into the
					// second entry; a missing key (-1), an out-of-range entry or a blank referer
					// starts entry 0 from the beginning.
					if (position != -1 && entry >= 0
							&& entry < playlist.size() && referer != null
							&& referer.trim().length() > 0) {
						playedTime = position;
						startPlayback(entry);
					} else {
						playEntry(0);
					}
					Log.v(logTag, "resume at position " + entry
							+ " playedTime " + position + " by "
							+ getString(R.string.video_progress_settings));
				} catch (Exception e) {
					// Any failure, e.g. a stored value of another type, clears the whole
					// preferences file, fullscreen flag included, and starts over.
					Log.v(logTag, "onResume Exception");
					e.printStackTrace();// 有异常情况则直接从头开始
					SharedPreferences settings = getSharedPreferences(
							getString(R.string.video_progress_settings),
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.clear();
					editor.commit();
					playEntry(0);
				}
			}
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("needAutoPlayNext", needAutoPlayNext);
		outState.putBoolean("isPlaying", isPlaying);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = true;
		int action = event.getAction();
		// Taps and scrolls consumed by the detector skip the rest; ACTION_DOWN and ACTION_UP
		// normally come back unconsumed, so the bookkeeping below still runs.
		if (!gestureDetector.onTouchEvent(event)) {
			if (locked == true) {
				showLockLayout(true);
			} else {
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: // 手按下
					break;
				case MotionEvent.ACTION_UP: // 手抬起
					// End of gesture: the next volume or brightness drag recaptures its base, and
					// the level panel hides 500 ms later.
					savedVolume = -1;
					savedBrightness = -1;
					touchHandler.removeMessages(0);
					touchHandler.sendEmptyMessageDelayed(0, 500L);
					break;
				default:
					break;
				}
				// A fresh gesture clears the latches and records the start second that
				// updateSeekProgress measures from.
				if (action == MotionEvent.ACTION_DOWN) {
					progressChanged = false;
					brightnessChanged = false;
				}
				if (action == MotionEvent.ACTION_DOWN) {
					touchStartSeconds = videoView.getCurrentPosition() / 1000L;
				}
				if (action == MotionEvent.ACTION_UP) {
					seekPending = false;
					// The seek is applied once on release instead of on every scroll event.
					if (progressChanged == true) {
						((TextView) findViewById(R.id.video_progress))
								.setVisibility(View.GONE);
						// A negative target from a backward drag past the start becomes a seek to
						// 0.
						if (seekTarget <= 0) {
							videoView.seekTo(0);
						} else {
							videoView.seekTo(seekTarget);
						}
					}
				}
				retVal = super.onTouchEvent(event);
			}
		}
		return retVal;
	}
}
