/*
 * A Handler for PLVideoViewActivity whose behaviour is chosen by its action code: 0 writes the
 * current hour and minute to timeView, 1 hides the volume panel, and 2 dispatches on message.what.
 * The Looper constructor fixes action 3, which falls to the default branch. Under action 2, what 0
 * refreshes the loading overlay, seek bar and elapsed-time label and re-posts itself every 500 ms,
 * what 1 hides the controls, what 2 hides the title bar, and what 3 shows message.obj as a toast.
 * The default branch, on what 1, either finishes the activity or reloads videoPath and starts it,
 * depending on mToastShielding.
 */
package app.videoplayer.listeners;

import android.view.Gravity;
import android.view.View;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

public final class PlayerProgressHandler extends android.os.Handler {
    public final int action;
    public final PLVideoViewActivity activity;

    public PlayerProgressHandler(PLVideoViewActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    public PlayerProgressHandler(PLVideoViewActivity activity, android.os.Looper looper) {
        super(looper);
        // Code 3 is not a listed case, so a handler built with a Looper always takes the default
        // branch.
        this.action = 3;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(android.os.Message message) {
        int action = this.action;
        PLVideoViewActivity activity = this.activity;

        switch (action) {
            // Actions 0 and 1 ignore message.what, so any message sent to such a handler does the
            // same thing.
            case 0: {
                // DES: Show the current time
                java.util.Date now = new java.util.Date();
                String timeStr = DateUtils2.formatHourMinute(now);
                activity.timeView.setText(timeStr);
                break;
            }
            case 1:
                // DES: Hide volume panel
                activity.volumePaneView.setVisibility(View.GONE);
                break;
            case 2: {
                int what = message.what;
                switch (what) {
                    case 2: {
                        // DES: Drop pending message 2 and hide the title bar
                        int _screenHeight = PLVideoViewActivity.screenHeight2;
                        // Any further queued message 2 is dropped so the bar is hidden once.
                        activity.mHandler.removeMessages(2);
                        android.view.View titleBar = activity.findViewById(R.id.player_overlay_titlebar2);
                        titleBar.setVisibility(View.GONE);
                        break;
                    }
                    case 0: {
                        // DES: Update progress bar and buffering UI, schedule next update
                        if (activity.uiContainer != null) {
                            if (!activity.videoView.isPlaying()) {
                                if (activity.uiContainer.getVisibility() == View.GONE) {
                                    activity.uiContainer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                android.widget.ImageView coverImg = activity.loadingKiller;
                                if (coverImg != null && coverImg.getVisibility() == View.VISIBLE) {
                                    activity.loadingKiller.setVisibility(View.GONE);
                                }
                                if (activity.uiContainer.getVisibility() == View.VISIBLE) {
                                    activity.uiContainer.setVisibility(View.GONE);
                                }
                                activity.playBtn.setImageResource(R.drawable.ic_pause);
                            }
                        }
                        // The position is in milliseconds, matching the seek bar max set in
                        // onPrepared. Worked example: 75,500 ms gives 75 s, shown as 00:01:15.
                        int position = (int) activity.videoView.getCurrentPosition();
                        activity.seekBar.setProgress(position);
                        if (activity.isonline) {
                            android.widget.ProgressBar bar = activity.seekBar;
                            bar.getMax();
                            bar.setSecondaryProgress(0);
                        } else {
                            activity.seekBar.setSecondaryProgress(0);
                        }
                        int totalHours = (position / 1000) / 60 / 60;
                        int minutes = ((position / 1000) / 60) % 60;
                        int seconds = (position / 1000) % 60;
                        activity.elapsedText.setText(String.format("%02d:%02d:%02d", totalHours, minutes, seconds));
                        // Re-posting message 0 after 500 ms keeps the refresh going until
                        // something removes message 0, such as the pause branch in
                        // PLPlayerControlClickListener.
                        sendEmptyMessageDelayed(0, 500L);
                        break;
                    }
                    case 1: {
                        // DES: Hide controls panel
                        PLVideoViewActivity.hideControls(activity);
                        break;
                    }
                    case 3: {
                        // DES: Show the message text as a toast
                        Object obj = message.obj;
                        // obj must be a String or the cast throws.
                        android.widget.Toast toast = android.widget.Toast.makeText(activity.self, (String) obj, android.widget.Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                        break;
                    }
                    case 4: {
                        int _screenHeight = PLVideoViewActivity.screenHeight2;
                        break;
                    }
                }
                super.handleMessage(message);
                break;
            }
            default: {
                // DES: On message 1, finish the activity or restart playback of the video path
                switch (message.what) {
                    // Only what 1 is handled here. Every other what value is ignored.
                    case 1: {
                        if (activity.mToastShielding) {
                            activity.finish();
                        } else {
                            activity.videoView.setVideoPath(activity.videoPath);
                            activity.videoView.start();
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
