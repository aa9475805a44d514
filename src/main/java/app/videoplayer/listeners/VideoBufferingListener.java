/*
 * Stores the MediaPlayer's latest buffering percentage in the VideoView's bufferPercent field,
 * overwriting the previous value on each callback. Nothing else happens here.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;

import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final VideoView videoView;

    public VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.videoView.bufferPercent = percent;
    }
}
