/*
 * Handles the end of playback for one of two owners, chosen by the type given to the constructor.
 * Type 0 means the target is the hardware player activity, and any other value means it is a
 * VideoView. For the activity, completion advances the saved playlist index and plays the next
 * item. Once the list is used up, it clears the saved history, releases the player and closes the
 * activity. For the view, it hides the controller and passes the event on to the view's own
 * completion listener.
 */
package app.videoplayer.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.VideoView;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {

    public final int type;
    public final KeyEvent.Callback target;

    public CompletionDispatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (type) {
            case 0:
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
                int count = activity.playlist.size();
                // The index is advanced before the bound check: with three items and index 2 it
                // becomes 3, which is not below 3, so the finish branch runs.
                activity.savedPosition++;
                if (activity.savedPosition < count) {
                    activity.playFrom(activity.savedPosition);
                } else {
                    // Saved position and played time are removed only after the last segment,
                    // under keys of the form videoKey_videoType_position.
                    SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.videoplayer_history), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.remove(activity.videoKey + "_" + activity.videoType + "_position");
                    edit.remove(activity.videoKey + "_" + activity.videoType + "_playedTime");
                    edit.commit();

                    if (activity.videoView.mediaPlayer != null) {
                        activity.videoView.mediaPlayer.stop();
                        activity.videoView.mediaPlayer.release();
                        // Clearing the field after release keeps later code from using a released
                        // player.
                        activity.videoView.mediaPlayer = null;
                    }
                    activity.finish();
                }
                break;
            default:
                VideoView videoView = (VideoView) target;
                String tag = videoView.tag;
                if (videoView.mediaController != null) {
                    videoView.mediaController.hide();
                }
                if (videoView.onCompletionListener != null) {
                    videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
                }
                break;
        }

    }

}
