/*
 * Draws a row of play/pause button, elapsed time, seek bar and total time, and drives whichever
 * MediaPlayerControl setMediaPlayer gives it. show makes the row visible, refreshes it and re-arms
 * the timed hide; hide stops the refreshes. While the user drags the bar, dragging keeps
 * updateProgress from overwriting it, and each user change seeks the player at once.
 */
package com.ralrofen.beautyleg.videoplayer.widget;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dialog.ClickHandler;
import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.R;

/**
 * Playback controls over a player: play/pause, the position, a seek bar and the length. The button
 * runs through ClickHandler kind 22, the auto-hide (message 1) and the progress refresh (message 2)
 * through ActivityMessageHandler kind 18.
 */
public class MediaController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds the row stays up after a drag ends.
     */
    public static final int defaultTimeout = 3000;

    /**
     * Null until setMediaPlayer; each use checks for it.
     */
    public android.widget.MediaController.MediaPlayerControl player;
    public boolean showing;
    public boolean dragging;
    public final ImageButton pauseButton;
    public final TextView currentTime;
    public final SeekBar progress;
    public final TextView endTime;
    public final ActivityMessageHandler handler = new ActivityMessageHandler(18, this);

    public MediaController(Context context) {
        super(context);
        pauseButton = new ImageButton(context);
        pauseButton.setOnClickListener(new ClickHandler(22, this));
        currentTime = new TextView(context);
        progress = new SeekBar(context);
        // The bar works in thousandths of the length.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(this);
        endTime = new TextView(context);
        addView(pauseButton);
        addView(currentTime);
        // Zero width with weight 1 gives the bar all space the other views leave.
        addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(endTime);
        // Hidden until the first show.
        setVisibility(GONE);
    }

    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    /** Shows the controls; they hide after timeout milliseconds, or stay when it is 0. */
    public void show(int timeout) {
        if (!showing) {
            setVisibility(VISIBLE);
            showing = true;
            // Filled at once on first showing, before any queued refresh runs.
            updateProgress(this);
        }
        updatePausePlay();
        handler.sendEmptyMessage(2);
        // Removing the pending hide first makes each show restart the timeout instead of stacking
        // hides.
        handler.removeMessages(1);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    public void hide() {
        if (showing) {
            handler.removeMessages(2);
            setVisibility(GONE);
            showing = false;
        }
    }

    /** Shows position, length and buffer of the player; returns the position in milliseconds. */
    public static long updateProgress(MediaController controller) {
        // Returns 0 without touching the views while there is no player or a drag is under way.
        if (controller.player == null || controller.dragging) {
            return 0;
        }
        int position = controller.player.getCurrentPosition();
        int duration = controller.player.getDuration();
        if (duration > 0) {
            // Long arithmetic keeps 1000*position from overflowing past about 35 minutes. Example:
            // position 30000 of 120000 gives 250.
            controller.progress.setProgress((int) (1000L * position / duration));
        }
        // Percent times 10 matches the 0 to 1000 scale.
        controller.progress.setSecondaryProgress(controller.player.getBufferPercentage() * 10);
        controller.endTime.setText(formatTime(duration));
        controller.currentTime.setText(formatTime(position));
        return position;
    }

    public static String formatTime(int millis) {
        // Negative times show as zero. Example: 3725000 ms is 3725 s, shown as 01:02:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public void refreshControls() {
        updatePausePlay();
    }

    public void updatePausePlay() {
        pauseButton.setImageResource(player != null && player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // A timeout of 0 keeps the row up for the whole drag.
        show(0);
        dragging = true;
        handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        if (fromUser && player != null) {
            // Maps the bar back to milliseconds; with length 120000 and value 250 this seeks to
            // 30000.
            int position = (int) ((long) player.getDuration() * value / 1000L);
            player.seekTo(position);
            currentTime.setText(formatTime(position));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        dragging = false;
        // Restarts the refresh message and the 3-second hide.
        show(defaultTimeout);
    }
}
