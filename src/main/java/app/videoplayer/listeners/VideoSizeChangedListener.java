/*
 * When the MediaPlayer reports a size change, copies the player's video width and height into the
 * VideoView. If a callback holder is set, it also reapplies the screen mode of the
 * HardVideoPlayerActivity that the holder wraps: mode 0 when fullScreen is set, otherwise mode 1.
 * The holder must be a TaggedWrapper whose value is that activity, or the casts throw.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;

import app.ui.TaggedWrapper;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoView videoView;

    public VideoSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        VideoView videoView = this.videoView;
        // The sizes are read back from the player rather than taken from the width and height
        // arguments.
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
        String tag = videoView.tag;
        int videoWidth = videoView.videoWidth;
        int videoHeight = videoView.videoHeight;
        PlayerCallbackHolder callbackHolder = videoView.callbackHolder;
        if (callbackHolder != null) {
            HardVideoPlayerActivity activity = (HardVideoPlayerActivity) ((TaggedWrapper) callbackHolder).value;
            if (activity.fullScreen) {
                HardVideoPlayerActivity.setScreenMode(activity, 0);
            } else {
                HardVideoPlayerActivity.setScreenMode(activity, 1);
            }
        }
        boolean dimensionsValid = videoView.videoWidth != 0;
        if (dimensionsValid) {
            int currentHeight = videoView.videoHeight;
        }
    }
}
