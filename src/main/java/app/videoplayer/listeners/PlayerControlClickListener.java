/*
 * Click listener for HardVideoPlayerActivity's controls, where the action code set at construction
 * picks the control. Code 0 forwards to the play button, 1 toggles play and pause, 2 closes with
 * result 0, 3 and 4 step through the playlist, 5 rewinds 30 seconds, and any other code
 * fast-forwards 30 seconds. The toggle and seek branches post message 0 on the activity's handler
 * only when none is queued, and call scheduleHide so the controls' auto-hide restarts after each
 * tap. The seek branches work directly on the VideoView's MediaPlayer and its prepared and
 * seekPosition fields.
 */
package app.videoplayer.listeners;

import android.view.View;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class PlayerControlClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final HardVideoPlayerActivity activity;

    public PlayerControlClickListener(HardVideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        int action = this.action;
        HardVideoPlayerActivity activity = this.activity;

        switch (action) {
            case 0: {
                // DES: Forward the click to the Play/Pause Button
                activity.playButton.performClick();
                break;
            }
            case 1: {
                // DES: Play/Pause Button
                android.os.Handler controlsHandler = activity.handler;
                // isPlaying is the activity's flag and is flipped only after this branch, so the
                // branch acts on the state from before the click.
                if (!activity.isPlaying) {
                    activity.videoView.start();
                    activity.playButton.setImageResource(R.drawable.ic_pause);
                    if (!controlsHandler.hasMessages(0)) {
                        controlsHandler.sendEmptyMessage(0);
                    }
                } else {
                    activity.videoView.pause();
                    activity.playButton.setImageResource(R.drawable.ic_play);
                    // Pausing removes any pending message 0 and hides bufferingView if the player
                    // has actually stopped. It also shows pauseIcon.
                    controlsHandler.removeMessages(0);
                    if (activity.bufferingView != null && !activity.videoView.isPlaying()) {
                        activity.bufferingView.setVisibility(View.GONE);
                    }
                    android.widget.ImageView pauseIcon = activity.pauseIcon;
                    if (pauseIcon != null) {
                        pauseIcon.setVisibility(View.VISIBLE);
                    }
                    if (!UserManager.getInstance().isVip(activity.self)) {
                        android.content.SharedPreferences prefs = activity.getApplication()
                                .getSharedPreferences("ADS_SHAREPREFERENCENAME", 0);
                        prefs.getLong("ADS_FULLAD_SHAREPREFERENCEKEY", 0);
                        System.currentTimeMillis();
                    }
                }
                activity.isPlaying = !activity.isPlaying;
                activity.scheduleHide();
                break;
            }
            case 2: {
                // DES: Close Button
                android.app.Activity act = activity;
                act.setResult(0);
                act.finish();
                break;
            }
            case 3: {
                // DES: Previous Button
                String videoTitle = activity.displayName;
                // savedPosition serves as the playlist index. From 0 it becomes -1, is reset to 0,
                // and the first item plays again.
                int idx = activity.savedPosition - 1;
                activity.savedPosition = idx;
                if (idx >= 0) {
                    activity.playFrom(idx);
                } else {
                    activity.savedPosition = 0;
                    activity.playFrom(0);
                }
                break;
            }
            case 4: {
                // DES: Next Button
                String videoTitle = activity.displayName;
                // Past the end, the index is pinned to size - 1, so the last item replays. For
                // example, in a list of 3, index 2 becomes 3 and is set back to 2.
                int idx = activity.savedPosition + 1;
                activity.savedPosition = idx;
                if (idx < activity.playlist.size()) {
                    activity.playFrom(idx);
                } else {
                    activity.savedPosition = activity.playlist.size() - 1;
                    activity.playFrom(activity.savedPosition);
                }
                break;
            }
            case 5: {
                // DES: Rewind Button (-30s)
                android.os.Handler controlsHandler = activity.handler;
                VideoView videoView = activity.videoView;
                // The current position reads as 0 when there is no MediaPlayer.
                int pos = videoView.mediaPlayer != null ? videoView.mediaPlayer.getCurrentPosition() : 0;
                // A prepared player seeks 30,000 ms back, clamped at 0: 12,000 ms gives -18,000,
                // which becomes 0. The target is also stored in seekPosition. An unprepared player
                // only gets its current position stored in seekPosition, which
                // VideoSurfaceCallback.surfaceChanged seeks to when it later starts the player.
                // With no player, nothing changes.
                if (videoView.mediaPlayer != null && videoView.prepared) {
                    int newPos = pos - 30000;
                    if (newPos <= 0) {
                        newPos = 0;
                    }
                    videoView.mediaPlayer.seekTo(newPos);
                    videoView.seekPosition = newPos;
                } else if (videoView.mediaPlayer != null) {
                    videoView.seekPosition = pos;
                }
                if (!controlsHandler.hasMessages(0)) {
                    controlsHandler.sendEmptyMessage(0);
                }
                activity.scheduleHide();
                break;
            }
            default: {
                // DES: Fast Forward Button (+30s)
                android.os.Handler controlsHandler = activity.handler;
                VideoView videoView = activity.videoView;
                int pos = videoView.mediaPlayer != null ? videoView.mediaPlayer.getCurrentPosition() : 0;
                if (videoView.mediaPlayer != null && videoView.prepared) {
                    // Adds 30,000 ms, so 50,000 becomes 80,000. The unprepared and no-player cases
                    // behave as in rewind.
                    int newPos = pos + 30000;
                    videoView.mediaPlayer.seekTo(newPos);
                    videoView.seekPosition = newPos;
                } else if (videoView.mediaPlayer != null) {
                    videoView.seekPosition = pos;
                }
                if (!controlsHandler.hasMessages(0)) {
                    controlsHandler.sendEmptyMessage(0);
                }
                activity.scheduleHide();
                break;
            }
        }
    }
}
