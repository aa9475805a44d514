/*
 * Ties the VideoView's MediaPlayer to the lifecycle of its display surface. Creation stores the
 * holder and opens the video. Destruction clears the holder, hides the controller, and resets,
 * releases and nulls the player. A surface change resumes playback only when the player is
 * prepared and the surface size equals the video size, and it first applies any saved
 * seekPosition.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final VideoView videoView;

    public VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VideoView videoView = this.videoView;
        MediaPlayer player = videoView.mediaPlayer;
        if (player != null && videoView.prepared) {
            boolean seekRequired = videoView.videoWidth == width && videoView.videoHeight == height;
            if (seekRequired) {
                int position = videoView.seekPosition;
                // A nonzero seekPosition, such as one stored by the seek buttons before the player
                // was prepared, is applied once here and then cleared to 0. A position of 0 is not
                // sought here.
                if (position != 0) {
                    player.seekTo(position);
                    videoView.seekPosition = 0;
                }
                videoView.mediaPlayer.start();
                MediaController controller = videoView.mediaController;
                if (controller != null) {
                    controller.show();
                }
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VideoView videoView = this.videoView;
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoView videoView = this.videoView;
        videoView.surfaceHolder = null;
        MediaController controller = videoView.mediaController;
        if (controller != null) {
            controller.hide();
        }
        MediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            player.reset();
            videoView.mediaPlayer.release();
            // Nulling the field after release makes the null checks elsewhere, such as in the seek
            // buttons, see no player.
            videoView.mediaPlayer = null;
        }
    }
}
