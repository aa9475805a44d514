package app.videoplayer.listeners;

import android.media.MediaPlayer;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;

/**
 * Pauses the player while it buffers and resumes it when buffering ends.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final HardVideoPlayerActivity activity;

    public VideoInfoListener(final HardVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        String current_playing;

        if (activity.videoView.isPlaying()) {
            current_playing = activity.displayName;
        }

        if (mp != null) {
            // Buffering start pauses and buffering end restarts unless the user paused it.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                activity.videoView.pause();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && activity.isPlaying) {
                activity.videoView.start();
            }
        }
        // Returning false reports the info as not handled.
        return false;
    }

}
