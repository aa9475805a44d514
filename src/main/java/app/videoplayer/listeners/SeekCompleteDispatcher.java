/*
 * Handles a finished seek. For the hardware player activity (type 0), it makes sure the progress
 * refresh message 0 is pending, shows the loading view and reschedules hiding of the controls. For
 * a VideoView (any other type), it forwards the event to the view's own seek-complete listener if
 * one is set.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class SeekCompleteDispatcher implements MediaPlayer.OnSeekCompleteListener {

    public final int type;
    public final KeyEvent.Callback target;

    public SeekCompleteDispatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        switch (type) {
            case 0:
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
                Handler h = activity.handler;
                if (!h.hasMessages(0)) {
                    h.sendEmptyMessage(0);
                }
                if (activity.loadingView != null) {
                    // The loading view shown here is hidden again by PlayerHandler's message 0
                    // once the video is playing.
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                activity.scheduleHide();
                break;
            default:
                VideoView videoView = (VideoView) target;
                if (videoView.onSeekCompleteListener != null) {
                    videoView.onSeekCompleteListener.onSeekComplete(player);
                }
                break;
        }

    }

}
