/*
 * Reacts to a player becoming prepared, for the hardware player activity when type is 0 and for a
 * VideoView otherwise. The activity path sets the screen mode from the fullscreen flag and shows
 * the controls. It then sizes the seek bar and total-time text from the duration, starts playback
 * if the activity is in the playing state, and makes sure message 0 is queued on the activity's
 * handler so the progress refresh runs. The view path marks the view prepared, informs its
 * listener and controller, records the video size and applies any pending seek and start.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {

    public final int type;
    public final KeyEvent.Callback target;

    public PreparedDispatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (type) {
            case 0:
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
                Handler h = activity.handler;
                if (activity.fullScreen) {
                    HardVideoPlayerActivity.setScreenMode(activity, 0);
                } else {
                    HardVideoPlayerActivity.setScreenMode(activity, 1);
                }
                if (!activity.controlsVisible) {
                    activity.showControls();
                }

                int duration = activity.videoView.getDuration();
                // The seek bar counts milliseconds, matching the positions PlayerHandler later
                // writes into it.
                activity.seekBar.setMax(duration);
                // Split into h:m:s: 5025000 ms gives 5025 s, 83 min, 1 h, 45 s and 23 min, shown
                // as 01:23:45.
                duration /= 1000;
                int minute = duration / 60;
                int hour = minute / 60;
                int second = duration % 60;
                minute %= 60;

                activity.totalTimeView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                if (activity.isPlaying) {
                    activity.videoView.start();
                    activity.playButton.setImageResource(R.drawable.hd_play_selector);
                    activity.scheduleHide();
                    // hasMessages guards against queueing a second refresh loop when one is
                    // already pending.
                    if (!h.hasMessages(0)) {
                        h.sendEmptyMessage(0);
                    }
                }
                if (!h.hasMessages(0)) {
                    h.sendEmptyMessage(0);
                }
                break;
            default:
                VideoView videoView = (VideoView) target;
                videoView.prepared = true;

                if (videoView.onPreparedListener != null) {
                    videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
                }
                if (videoView.mediaController != null) {
                    videoView.mediaController.setEnabled(true);
                }
                videoView.videoWidth = player.getVideoWidth();
                videoView.videoHeight = player.getVideoHeight();

                // Read before either branch because the field is reset to 0 once the seek is
                // issued, while the local value still decides whether to show the controller.
                int seekToPosition = videoView.seekWhenPrepared;
                if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
                    if (seekToPosition != 0) {
                        videoView.mediaPlayer.seekTo(seekToPosition);
                        // Zeroing the field keeps a later prepare from seeking again.
                        videoView.seekWhenPrepared = 0;
                    }
                    if (videoView.startWhenPrepared) {
                        videoView.mediaPlayer.start();
                        videoView.startWhenPrepared = false;
                    } else if (!videoView.isPlaying() &&
                            ((seekToPosition != 0) || videoView.getCurrentPosition() > 0)) {
                        if (videoView.mediaController != null) {
                            // Show the media controls when we're paused into a video and make 'em stick.
                            videoView.mediaController.show(0);
                        }
                    }
                } else {
                    if (seekToPosition != 0) {
                        videoView.mediaPlayer.seekTo(seekToPosition);
                        videoView.seekWhenPrepared = 0;
                    }
                    // We don't know the video size yet, but should start anyway.
                    // The video size might be reported to us later.
                    if (videoView.startWhenPrepared) {
                        videoView.mediaPlayer.start();
                        videoView.startWhenPrepared = false;
                    }
                }
                break;
        }

    }

}
