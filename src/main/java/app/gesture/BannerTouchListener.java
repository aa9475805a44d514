package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.ralrofen.beautyleg.MainIndexActivity;

/**
 * Touch listener of the index banner pager. While a finger is on the banner its queued advance
 * (message 3 of the index handler) is dropped; on release the next advance is queued again.
 * kind names the role it was created for; the index creates it with 1.
 */
public final class BannerTouchListener implements View.OnTouchListener {
    public static final long ADVANCE_DELAY = 5000L;

    public final int kind;
    public final MainIndexActivity activity;

    public BannerTouchListener(int kind, MainIndexActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            activity.handler.removeMessages(3);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.handler.removeMessages(3);
            activity.handler.sendEmptyMessageDelayed(3, ADVANCE_DELAY);
        }
        // The pager still gets the event, so swipes and taps work as before.
        return false;
    }
}
