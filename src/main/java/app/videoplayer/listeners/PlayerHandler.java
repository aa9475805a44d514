/*
 * Drives the hardware player's UI on the handler's thread, with the constructor's type picking one
 * of three roles. Type 0 writes the current hour and minute into the clock view on each message,
 * and type 1 hides the gesture hint. Any other type dispatches on the message's what: 0 refreshes
 * the loading state, seek bar and elapsed time and then repeats itself, 1 hides the controls, 2
 * hides the left panel, 3 shows a toast of the message's string and 4 resets the back-press
 * counter.
 */
package app.videoplayer.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;

import java.util.Date;

public final class PlayerHandler extends Handler {

    public final int type;
    public final HardVideoPlayerActivity activity;

    public PlayerHandler(final HardVideoPlayerActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String time;
        int what;
        switch (type) {
            case 0:
                time = DateUtils2.formatHourMinute(new Date());
                activity.timeView.setText(time);
                break;
            case 1:
                activity.gestureHint.setVisibility(View.GONE);
                break;
            default:
                what = msg.what;
                switch (what) {
                    case 0:
                        if (activity.loadingView != null) {
                            // While the video plays, the loading view and a visible overlay are
                            // hidden and the play button image is set; otherwise the loading view
                            // is made visible.
                            if (activity.videoView.isPlaying()) {
                                activity.loadingView.setVisibility(View.GONE);

                                if (activity.overlayView != null) {
                                    if (activity.overlayView.getVisibility() == View.VISIBLE) {
                                        activity.overlayView.setVisibility(View.GONE);
                                    }
                                }

                                activity.playButton.setImageResource(R.drawable.hd_play_selector);
                            } else {
                                activity.loadingView.setVisibility(View.VISIBLE);
                            }
                        }

                        int currentPosition = activity.videoView.getCurrentPosition();
                        activity.seekBar.setProgress(currentPosition);

                        if (activity.isOnline) {
                            int bufferPercentage = activity.videoView.getBufferPercentage();
                            // The buffer percentage is scaled to the seek bar's max, which holds
                            // the duration in milliseconds: a max of 600000 at 25 percent gives
                            // 150000.
                            activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() * bufferPercentage / 100);
                        } else {
                            activity.seekBar.setSecondaryProgress(0);
                        }

                        // Milliseconds become whole seconds, which are then split into hours,
                        // minutes and seconds: 3725 seconds gives 01:02:05.
                        currentPosition /= 1000;
                        int hour = currentPosition / 60 / 60;
                        int minute = currentPosition / 60 % 60;
                        int second = currentPosition % 60;
                        TextView txt_time = activity.currentTimeView;
                        txt_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));

                        // Refresh the progress every half second.
                        this.sendEmptyMessageDelayed(0, 500);
                        break;
                    case 2:
                        int screenLongSide = HardVideoPlayerActivity.screenLongSide;
                        Handler h = activity.handler;
                        // Drops any other pending message 2 so the panel is not hidden again later.
                        h.removeMessages(2);
                        activity.findViewById(R.id.leftpanel).setVisibility(View.GONE);
                        break;
                    case 3:
                        // msg.obj must be a String, as ErrorDispatcher posts; any other object
                        // fails the cast.
                        Toast toast = Toast.makeText(activity.self, (String) msg.obj, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                        break;
                    case 4:
                        // Clearing the counter on message 4 restarts the activity's count of back
                        // presses.
                        activity.backPressCount = 0;
                        break;
                    case 1:
                        screenLongSide = HardVideoPlayerActivity.screenLongSide;
                        activity.hideControls();
                        break;
                }
                // The base Handler's handleMessage does nothing, so this call adds no behaviour.
                super.handleMessage(msg);
                break;
        }

    }

}
