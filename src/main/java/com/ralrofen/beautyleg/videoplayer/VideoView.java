/*
 * Shows a video on this SurfaceView by driving one MediaPlayer at a time, and exposes it through
 * MediaPlayerControl so a controller can play, pause and seek. setVideoURI stores the address and
 * calls openVideo, which builds a player only once a surface holder is also set. Each new player
 * is prepared asynchronously, and its events go to dispatcher objects built around this view.
 * Until prepared is true, start and seekTo only record startWhenPrepared and seekWhenPrepared, and
 * the query methods return neutral values.
 */
package com.ralrofen.beautyleg.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import app.videoplayer.listeners.CompletionDispatcher;
import app.videoplayer.listeners.ErrorDispatcher;
import app.videoplayer.listeners.PlayerCallbackHolder;
import app.videoplayer.listeners.PreparedDispatcher;
import app.videoplayer.listeners.SeekCompleteDispatcher;
import app.videoplayer.listeners.VideoBufferingListener;
import app.videoplayer.listeners.VideoSizeChangedListener;
import app.videoplayer.listeners.VideoSurfaceCallback;

/**
 * The picture of HardVideoPlayerActivity: a SurfaceView over Android's MediaPlayer. The player's
 * events go to the dispatchers of app.videoplayer.listeners (any kind but 0 means this view), which
 * keep the state below and hand on to the listeners set here.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Kept for setDataSource, which resolves the uri through it.
     */
    public final Context context;
    public final String tag = "VideoView";
    public Uri uri;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public MediaController mediaController;
    public PlayerCallbackHolder callbackHolder;

    /**
     * Together with videoHeight, the default size and aspect ratio for onMeasure; while either is
     * 0 the picture is not fitted to an aspect.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Gates every call into the player below; openVideo sets it back to false for each new player.
     */
    public boolean prepared;
    /**
     * Set by start before preparation ends, so the request is not lost.
     */
    public boolean startWhenPrepared;
    /**
     * Latest position asked for by seekTo before preparation; a later call replaces an earlier
     * one.
     */
    public int seekWhenPrepared;
    public int seekPosition;
    /**
     * Reported by getBufferPercentage; reset to 0 with each new player.
     */
    public int bufferPercent;
    public boolean fullScreen;

    /**
     * Stored here rather than on the player; openVideo passes only onInfoListener straight to the
     * player, and calls onErrorListener itself when setup fails.
     */
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The surface callback wraps this view.
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the video size when the spec is unspecified, and the spec's size
        // otherwise.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Out of full screen the picture keeps the video's proportions inside the given box.
        if (!fullScreen && videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplied to compare aspects without floats. Example: video 1920x1080 in a
            // 1000x1000 box gives 1920000 > 1080000, so height becomes 1000*1080/1920 = 562 and
            // width stays 1000.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Reruns onMeasure so the aspect rule above is applied or dropped.
        requestLayout();
    }

    /** Sets the size of the picture in pixels. */
    public void setVideoScale(int width, int height) {
        // Needs layout params already set, that is the view placed in a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setMySizeChangeLinstener(PlayerCallbackHolder holder) {
        this.callbackHolder = holder;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new address clears the pending start and seek of the previous one.
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Opens the video once both the address and the surface are there; the surface callback calls it again. */
    public void openVideo() {
        // Returns quietly until both are present.
        if (uri == null || surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            // The old player is released before a new one is made, so one player at a time holds
            // the decoder and surface.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            prepared = false;
            bufferPercent = 0;
            // Each dispatcher is built around this view with kind 1.
            mediaPlayer.setOnPreparedListener(new PreparedDispatcher(this, 1));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionDispatcher(this, 1));
            mediaPlayer.setOnErrorListener(new ErrorDispatcher(this, 1));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteDispatcher(this, 1));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            // Read now, so setOnInfoListener must come before opening to reach this player.
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; the end of preparation arrives through the prepared dispatcher.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure in setup lands here; the player is released, the field cleared, and the
            // error listener told MEDIA_ERROR_UNKNOWN with extra 0.
            Log.w(tag, "Unable to open content: " + uri, e);
            MediaPlayer failed = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            if (failed != null) {
                failed.release();
            }
            if (onErrorListener != null) {
                onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // Clearing startWhenPrepared also keeps a video that is still preparing from starting.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        // -1 stands for an unknown length; the controller skips its bar update for lengths of 0 or
        // less.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Depends only on the player existing, not on prepared.
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        // Pausing and seeking both ways are always offered.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // 0 while there is no player.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
