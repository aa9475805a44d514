/*
 * A seek-bar listener shared by the two player activities; action 0 casts the activity to
 * HardVideoPlayerActivity and any other code casts it to PLVideoViewActivity. Dragging seeks the
 * video to the bar's progress value. Touch start removes any pending message 1 from the activity's
 * handler, and touch end schedules the controls' hide again. For online playback, a loading
 * overlay is shown while a drag seeks.
 */
package app.videoplayer.listeners;

import android.view.View;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

public final class PlayerSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final com.ralrofen.beautyleg.base.activity.BaseActivity activity;

    public PlayerSeekBarListener(com.ralrofen.beautyleg.base.activity.BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        int action = this.action;
        com.ralrofen.beautyleg.base.activity.BaseActivity baseActivity = this.activity;

        switch (action) {
            case 0: {
                // DES: Update video position on seek progress change
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) baseActivity;
                // Only user drags seek. setProgress calls from code arrive with fromUser false, so
                // the periodic progress refresh does not trigger a seek. Each progress step during
                // a drag issues its own seekTo.
                if (fromUser) {
                    // The buffering view is shown only when isOnline is set, the view exists and
                    // the video is playing.
                    if (activity.isOnline && activity.bufferingView != null && activity.videoView.isPlaying()) {
                        activity.bufferingView.setVisibility(View.VISIBLE);
                    }
                    activity.videoView.seekTo(progress);
                }
                break;
            }
            default: {
                // DES: Update video position on seek progress change (PL player)
                PLVideoViewActivity activity = (PLVideoViewActivity) baseActivity;
                if (fromUser) {
                    // This branch uses the PL activity's fields, and it also puts a fixed text
                    // into the loading label instead of a percentage.
                    if (activity.isonline && activity.uiContainer != null && activity.videoView.isPlaying()) {
                        activity.uiContainer.setVisibility(View.VISIBLE);
                        activity.tvLoading.setText("seek\u4e2d");
                    }
                    activity.videoView.seekTo(progress);
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        int action = this.action;
        com.ralrofen.beautyleg.base.activity.BaseActivity baseActivity = this.activity;

        switch (action) {
            case 0: {
                // DES: Remove pending hide message
                ((HardVideoPlayerActivity) baseActivity).handler.removeMessages(1);
                break;
            }
            default: {
                // DES: Remove pending hide message (PL player)
                ((PLVideoViewActivity) baseActivity).mHandler.removeMessages(1);
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        int action = this.action;
        com.ralrofen.beautyleg.base.activity.BaseActivity baseActivity = this.activity;

        switch (action) {
            case 0: {
                // DES: Schedule controls hide after touch ends
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) baseActivity;
                int _screenLongSide = HardVideoPlayerActivity.screenLongSide;
                activity.scheduleHide();
                break;
            }
            default: {
                // DES: Schedule controls hide after touch ends (PL player)
                PLVideoViewActivity activity = (PLVideoViewActivity) baseActivity;
                int _screenHeight = PLVideoViewActivity.screenHeight2;
                activity.delayHideControls();
                break;
            }
        }
    }
}
