/*
 * Runs when the main message queue goes idle and reveals the player's controls for one of two
 * activities, chosen by type: 0 for the hardware player and anything else for the software player.
 * In both cases nothing happens while the user has locked the controls. Otherwise the bottom
 * controls and the top or overlay bar are shown if the video view is on screen, and a delayed hide
 * is scheduled.
 */
package app.videoplayer.listeners;

import android.os.MessageQueue;
import android.view.View;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

/**
 * Used to show and control the UI controllers once the message queue is idle.
 */
public final class IdleDispatcher implements MessageQueue.IdleHandler {

    public final int type;
    public final BaseActivity activity;

    public IdleDispatcher(final BaseActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle() {
        switch (type) {
            case 0: {
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) this.activity;
                if (!activity.screenLocked) {
                    if (activity.bottomBar != null && activity.videoView.isShown()) {
                        activity.showControls();
                    }

                    if (activity.topBar != null && activity.videoView.isShown()) {
                        View top_bg = activity.topBar;
                        if (top_bg != null) {
                            top_bg.setVisibility(View.VISIBLE);
                        }
                    }

                    activity.scheduleHide();
                }
                // Returning false removes this handler from the queue after its first run, so it
                // must be added again to run again.
                return false;
            }
            default: {
                PLVideoViewActivity activity = (PLVideoViewActivity) this.activity;
                if (!activity.isControlLock) {
                    if (activity.controlPanelView != null && activity.videoView.isShown()) {
                        activity.showControls();
                    }

                    if (activity.overlayView != null && activity.videoView.isShown()) {
                        View top_bg = activity.overlayView;
                        if (top_bg != null) {
                            top_bg.setVisibility(View.VISIBLE);
                        }
                    }

                    // Called even when neither bar was shown because the video view is not on
                    // screen.
                    activity.delayHideControls();
                }
                return false;
            }
        }

    }

}
