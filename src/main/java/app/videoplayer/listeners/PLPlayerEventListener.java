/*
 * Receives the player library's callbacks for one PLVideoViewActivity and turns them into UI and
 * playlist changes on that activity. On prepare it sets the screen mode, the seek bar range and
 * the total-time label, and starts playback if mIsPlaying is set. On completion it moves to the
 * next playlist item; after the last item it clears the saved resume keys and finishes. Errors
 * other than -38 stop playback and show a dialog whose buttons are DialogButtonListener instances
 * pointing back here. Buffering and info codes drive the loading overlay and pause or resume.
 */
package app.videoplayer.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

public final class PLPlayerEventListener implements PLOnPreparedListener, PLOnSeekCompleteListener,
        PLOnErrorListener, PLOnCompletionListener, PLOnInfoListener, PLOnBufferingUpdateListener {

    public final PLVideoViewActivity activity;

    public PLPlayerEventListener(PLVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        int _screenHeight = PLVideoViewActivity.screenHeight2;
        PLVideoViewActivity activity = this.activity;
        activity.videoView.isPlaying();
        // The buffering percentage appears in the loading overlay only while the video is not
        // playing. During playback these updates change nothing.
        if (!activity.videoView.isPlaying()) {
            activity.uiContainer.setVisibility(View.VISIBLE);
            activity.tvLoading.setText(percent + "%");
        }
    }

    @Override
    public void onCompletion() {
        int _screenHeight = PLVideoViewActivity.screenHeight2;
        PLVideoViewActivity activity = this.activity;
        int size = activity.playlist.size();
        int next = activity.currentPlayingIndex + 1;
        activity.currentPlayingIndex = next;
        // The index is stored before the check, so it stays one past the end when the list runs
        // out. For example, index 2 in a 3-item list becomes 3 and goes to the else branch.
        if (next < size) {
            activity.restartFrom(next);
        } else {
            // Both removed keys are built as videoKey + "_" + videoType plus a suffix. commit
            // writes them synchronously, before playback stops and the activity finishes.
            android.content.SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), 0);
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.remove(activity.videoKey + "_" + activity.videoType + "_position");
            editor.remove(activity.videoKey + "_" + activity.videoType + "_playedTime");
            editor.commit();
            activity.videoView.stopPlayback();
            activity.finish();
        }
    }

    @Override
    public boolean onError(int errorCode) {
        PLVideoViewActivity activity = this.activity;
        // The loading overlay is hidden on every error. Code -38 then just returns true, while any
        // other code, -1 and -3 included, stops playback and shows the dialog.
        android.view.View bufferView = activity.uiContainer;
        if (bufferView != null) {
            bufferView.setVisibility(View.GONE);
        }
        if (errorCode != -38) {
            if (errorCode != -3) {
                if (errorCode == -1) {
                    int _screenHeight = PLVideoViewActivity.screenHeight2;
                }
            } else {
                int _screenHeight = PLVideoViewActivity.screenHeight2;
            }
            activity.videoView.stopPlayback();
            // The neutral button (action 0) restarts at the current index, and the negative button
            // (action 1) sets result 0 and finishes. setCancelable(false) keeps the back key from
            // dismissing the dialog, so one of the two buttons must be pressed.
            new AlertDialog.Builder(activity)
                    .setTitle("\u63d0\u793a")
                    .setMessage("\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u65e0\u6cd5\u64ad\u653eHD\u9ad8\u6e05\u89c6\u9891\n\u5efa\u8bae\uff1a\u53ef\u4ee5\u5c1d\u8bd5\u9009\u62e9\u5176\u4ed6\u7ebf\u8def")
                    .setNegativeButton("\u8fd4\u56de", new DialogButtonListener(this, 1))
                    .setNeutralButton("\u91cd\u8bd5", new DialogButtonListener(this, 0))
                    .setCancelable(false)
                    .show();
            return true;
        }
        int _screenHeight = PLVideoViewActivity.screenHeight2;
        return true;
    }

    @Override
    public void onInfo(int what, int extra) {
        PLVideoViewActivity activity = this.activity;
        // The info code is logged only while the video is playing. The handling below runs either
        // way.
        if (activity.videoView.isPlaying()) {
            int _screenHeight = PLVideoViewActivity.screenHeight2;
            android.util.Log.v("PLVideoViewActivity", "what = " + what);
        }
        // 701 pauses and 702 resumes playback unless the user paused it; any other code changes nothing.
        if (what != 701) {
            if (what != 702) {
                if (what == 802) {
                    int _screenHeight = PLVideoViewActivity.screenHeight2;
                }
                return;
            }
            if (activity.mIsPlaying) {
                activity.videoView.start();
            }
            return;
        }
        activity.videoView.pause();
    }

    @Override
    public void onPrepared(int duration) {
        PLVideoViewActivity activity = this.activity;
        android.os.Handler controlsHandler = activity.mHandler;
        // fullscreenPref selects screen mode 0; otherwise mode 1 is applied.
        if (activity.fullscreenPref) {
            PLVideoViewActivity.applyScreenMode(activity, 0);
        } else {
            PLVideoViewActivity.applyScreenMode(activity, 1);
        }
        if (!activity.actionBarVisible) {
            activity.showControls();
        }
        // The seek bar max is the duration in milliseconds, the same unit PlayerProgressHandler
        // uses when it sets the progress.
        int videoDuration = (int) activity.videoView.getDuration();
        activity.seekBar.setMax(videoDuration);
        // Worked example: 3,725,000 ms gives 3725 s, which is 62 minutes, so 1 hour, 2 minutes and
        // 5 seconds, shown as 01:02:05.
        int totalHours = (videoDuration / 1000) / 60 / 60;
        int minutes = ((videoDuration / 1000) / 60) % 60;
        int seconds = (videoDuration / 1000) % 60;
        activity.totalText.setText(String.format("%02d:%02d:%02d", totalHours, minutes, seconds));
        // Only when mIsPlaying is set does playback start with the pause icon and the hide delay.
        // The later check still queues message 0 either way, and it does nothing if the first
        // check already posted it.
        if (activity.mIsPlaying) {
            activity.videoView.start();
            activity.playBtn.setImageResource(R.drawable.ic_pause);
            activity.delayHideControls();
            if (!controlsHandler.hasMessages(0)) {
                controlsHandler.sendEmptyMessage(0);
            }
        }
        if (!controlsHandler.hasMessages(0)) {
            controlsHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onSeekComplete() {
        PLVideoViewActivity activity = this.activity;
        android.os.Handler controlsHandler = activity.mHandler;
        // After a seek, the same steps as a control tap run: make sure one message 0 is queued and
        // restart the hide delay.
        if (!controlsHandler.hasMessages(0)) {
            controlsHandler.sendEmptyMessage(0);
        }
        activity.delayHideControls();
    }
}
