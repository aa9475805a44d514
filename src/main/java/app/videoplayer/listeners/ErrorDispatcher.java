/*
 * Handles playback errors for either the hardware player activity (type 0) or a VideoView (any
 * other type), casting the target according to that type. In the activity case the loading
 * indicator is hidden. For any framework code other than -38, the player is released, a toast
 * request is posted to the activity's handler, and the same urls, title, orientation and key are
 * passed to the software player activity before this one finishes. In the view case, the view's
 * own error listener is asked first.
 */
package app.videoplayer.listeners;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class ErrorDispatcher implements MediaPlayer.OnErrorListener {

    public final int type;
    public final KeyEvent.Callback target;

    public ErrorDispatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer player, int framework_err, int impl_err) {
        // Stays true unless the activity falls back to the software player, so every other path
        // reports the error as handled.
        boolean handler = true;
        switch (type) {
            case 0:
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.GONE);
                }
                if (framework_err != -38) {
                    if (activity.videoView.mediaPlayer != null) {
                        activity.videoView.mediaPlayer.stop();
                        activity.videoView.mediaPlayer.release();
                        activity.videoView.mediaPlayer = null;
                    }
                    // Hardware decoding failed: tell the user and switch to the software player.
                    Message m = Message.obtain(activity.handler);
                    // What 3 matches the toast branch of PlayerHandler's message switch.
                    m.what = 3;
                    m.obj = "当前手机无法解码HD视频，正在尝试软件解码视频";
                    m.sendToTarget();
                    Intent intent = new Intent();
                    intent.setClass(activity.self, PLVideoViewActivity.class);
                    intent.putStringArrayListExtra("urls", activity.urls);
                    intent.putExtra("displayname", activity.displayName);
                    intent.putExtra("portrait", activity.portraitMode);
                    intent.putExtra("videokey", activity.videoKey);
                    activity.startActivity(intent);
                    activity.finish();
                    handler = false;
                }
                break;
            default:
                VideoView videoView = (VideoView) target;
                String tag = videoView.tag;

                if (videoView.mediaController != null) {
                    videoView.mediaController.hide();
                }

                /* If an error handler has been supplied, use it and finish. */
                if (videoView.onErrorListener != null) {
                    // A true answer from the view's listener ends handling here and skips the rest
                    // of this branch.
                    if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
                        return true;
                    }
                }

                if (videoView.getWindowToken() != null) {
                    videoView.context.getResources();
                }
                break;
        }
        return handler;
    }

}
