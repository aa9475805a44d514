/*
 * Stands in for Vitamio's VideoView (whose player is native code): Android's own VideoView plays;
 * its listeners are Android's MediaPlayer listeners, with the seek-complete and buffering ones added.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * Keeps the MediaPlayer that Android's VideoView prepares, attaches any seek and buffering
 * listeners set earlier, then calls the app's prepared listener; listeners set later go straight
 * to that player.
 */
public class VideoView extends android.widget.VideoView {

    MediaPlayer player;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = mp;
            mp.setOnSeekCompleteListener(seekCompleteListener);
            mp.setOnBufferingUpdateListener(bufferingUpdateListener);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
        if (player != null) {
            player.setOnSeekCompleteListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
        if (player != null) {
            player.setOnBufferingUpdateListener(listener);
        }
    }

    /** Android's player chooses its own buffer. */
    public void setBufferSize(int bytes) {
    }

    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }
}
