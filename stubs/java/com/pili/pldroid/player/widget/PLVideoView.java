/*
 * Stands in for PLDroidPlayer's PLVideoView (whose player is native code): Android's own VideoView
 * plays, and its MediaPlayer events are handed to the PLDroidPlayer listeners. The buffering
 * indicator shows while the video opens and while it buffers.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

/**
 * The constructor sets the VideoView callbacks once, and they read the listener fields when they
 * fire, so listeners can be set in any order; onPrepared gets the milliseconds since the last
 * setVideoURI, measured here rather than by a native player.
 */
public class PLVideoView extends VideoView {

    PLOnPreparedListener preparedListener;
    PLOnSeekCompleteListener seekCompleteListener;
    PLOnInfoListener infoListener;
    PLOnBufferingUpdateListener bufferingUpdateListener;
    View bufferingIndicator;
    int displayAspectRatio;
    long openedAt;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(player -> {
            showBuffering(false);
            player.setOnSeekCompleteListener(p -> {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            });
            player.setOnBufferingUpdateListener((p, percent) -> {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(percent);
                }
            });
            if (preparedListener != null) {
                preparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - openedAt));
            }
        });
        super.setOnInfoListener((player, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
            }
            if (infoListener != null) {
                infoListener.onInfo(what, extra);
            }
            return true;
        });
    }

    void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        openedAt = SystemClock.elapsedRealtime();
        showBuffering(true);
        super.setVideoURI(uri);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        super.setOnErrorListener((player, what, extra) -> {
            showBuffering(false);
            // Only MediaPlayer's what code reaches onError, and its extra code is dropped.
            return listener.onError(what);
        });
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        super.setOnCompletionListener(player -> listener.onCompletion());
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    /** Android's player takes none of PLDroidPlayer's options. */
    public void setAVOptions(AVOptions avOptions) {
    }

    /** The aspect mode (0 origin, 1 fit parent, 2 paved parent, 3 16:9, 4 4:3); the view keeps its own size. */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }
}
