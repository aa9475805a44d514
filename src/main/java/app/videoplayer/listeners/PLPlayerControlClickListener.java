/*
 * One click listener class serves several PLVideoViewActivity controls, and the action code fixed
 * at construction picks the control: 0 forwards to the play button, 1 toggles play and pause, 2
 * closes, 3 and 4 step through the playlist, and any other code refreshes. Every branch reads and
 * writes the activity's fields directly. The toggle and refresh branches post message 0 on the
 * activity's mHandler only when none is already queued, so this code never stacks a second copy.
 * They then call delayHideControls to restart the controls' auto-hide.
 */
package app.videoplayer.listeners;

import android.view.View;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

public final class PLPlayerControlClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final PLVideoViewActivity activity;

    public PLPlayerControlClickListener(PLVideoViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        int action = this.action;
        PLVideoViewActivity activity = this.activity;

        switch (action) {
            case 0: {
                // DES: Forward the click to the Play/Pause Button
                activity.playBtn.performClick();
                break;
            }
            case 1: {
                // DES: Play/Pause Button
                android.os.Handler controlsHandler = activity.mHandler;
                // mIsPlaying is the activity's own flag, not the player's state. When it is false,
                // playback starts, the pause icon shows and a message 0 is queued if missing.
                if (!activity.mIsPlaying) {
                    activity.videoView.start();
                    activity.playBtn.setImageResource(R.drawable.ic_pause);
                    if (!controlsHandler.hasMessages(0)) {
                        controlsHandler.sendEmptyMessage(0);
                    }
                } else {
                    // Pausing also removes any pending message 0 and makes the loadingKiller image
                    // visible over the video.
                    activity.videoView.pause();
                    activity.playBtn.setImageResource(R.drawable.ic_play);
                    controlsHandler.removeMessages(0);
                    if (activity.uiContainer != null) {
                        activity.videoView.isPlaying();
                    }
                    android.widget.ImageView coverImg = activity.loadingKiller;
                    if (coverImg != null) {
                        coverImg.setVisibility(View.VISIBLE);
                    }
                    UserManager.getInstance().isVip(activity.self);
                }
                // The flag flips only after the branch, so the branch above acts on the state from
                // before this click.
                activity.mIsPlaying = !activity.mIsPlaying;
                activity.delayHideControls();
                break;
            }
            case 2: {
                // DES: Close button - return RESULT_CANCELED and close the activity
                activity.setResult(0);
                activity.finish();
                break;
            }
            case 3: {
                // DES: Previous button
                int _screenHeight = PLVideoViewActivity.screenHeight2;
                // Previous from index 0 gives -1, which is reset to 0, so the first item restarts
                // instead of wrapping to the end.
                int idx = activity.currentPlayingIndex - 1;
                activity.currentPlayingIndex = idx;
                if (idx >= 0) {
                    activity.restartFrom(idx);
                } else {
                    activity.currentPlayingIndex = 0;
                    activity.restartFrom(0);
                }
                break;
            }
            case 4: {
                // DES: Next button
                int _screenHeight = PLVideoViewActivity.screenHeight2;
                // Next past the end is pinned to the last item: in a 5-item list, index 4 becomes
                // 5, fails the size check, is set back to 4, and that item restarts. With an empty
                // playlist the index becomes -1 and restartFrom(-1) is called.
                int idx = activity.currentPlayingIndex + 1;
                activity.currentPlayingIndex = idx;
                if (idx < activity.playlist.size()) {
                    activity.restartFrom(idx);
                } else {
                    activity.currentPlayingIndex = activity.playlist.size() - 1;
                    activity.restartFrom(activity.currentPlayingIndex);
                }
                break;
            }
            // Code 5 and every unlisted code do the same thing: they make sure one message 0 is
            // queued and restart the hide delay.
            case 5: {
                // DES: Refresh progress and schedule controls hide
                android.os.Handler controlsHandler = activity.mHandler;
                if (!controlsHandler.hasMessages(0)) {
                    controlsHandler.sendEmptyMessage(0);
                }
                activity.delayHideControls();
                break;
            }
            default: {
                // DES: Refresh progress and schedule controls hide
                android.os.Handler controlsHandler = activity.mHandler;
                if (!controlsHandler.hasMessages(0)) {
                    controlsHandler.sendEmptyMessage(0);
                }
                activity.delayHideControls();
                break;
            }
        }
    }
}
