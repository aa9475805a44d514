/*
 * Runs timed UI steps for the online image viewer, with behaviour chosen by the kind given at
 * construction. Kind 0 is a slideshow timer: on message 1 it moves the pager forward one page,
 * wrapping to the first, and posts the next message 1 through the activity's firstHandler. Any
 * other kind manages the tip text: message 1 shows it with a scale-in animation and schedules
 * message 2 on the activity's tipsHandler four seconds later, and message 2 hides it with a
 * scale-out animation.
 */
package com.ralrofen.beautyleg;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.animation.EasingInterpolator;
import com.ralrofen.beautyleg.utils.SharedPrefs;

public final class ImageDetailHandler extends Handler {

    public final int kind;
    public final OnlineImageDetailActivity activity;

    public ImageDetailHandler(OnlineImageDetailActivity onlineImageDetailActivity, int kind) {
        this.kind = kind;
        this.activity = onlineImageDetailActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int kind = this.kind;
        OnlineImageDetailActivity imageDetailActivity = this.activity;
        switch (kind) {
            case 0:
                // An adapter with no pages is skipped, which also keeps the modulo below from
                // dividing by zero.
                if (message.what == 1 && imageDetailActivity.viewPager.getAdapter().getCount() > 0) {
                    // On page 4 of 5, (4 + 1) % 5 = 0, so the slideshow wraps back to the first
                    // page.
                    imageDetailActivity.viewPager.setCurrentItem((imageDetailActivity.viewPager.getCurrentItem() + 1) % imageDetailActivity.viewPager.getAdapter().getCount(), true);
                    // The delay is preloadCount seconds; a preloadCount of 3 gives 3000 ms until
                    // the next step.
                    imageDetailActivity.firstHandler.sendEmptyMessageDelayed(1, imageDetailActivity.preloadCount * 1000);
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        int defaultIndex = OnlineImageDetailActivity.defaultIndex;
                        TextView textView = (TextView) imageDetailActivity.findViewById(R.id.protip);
                        // The hide animation runs only for a tip that is showing.
                        if (textView.getVisibility() == View.VISIBLE) {
                            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(imageDetailActivity, R.anim.scale_out_center);
                            scaleAnimation.setDuration(1000);
                            scaleAnimation.setInterpolator(new EasingInterpolator(1));
                            textView.startAnimation(scaleAnimation);
                            textView.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                Handler handler = imageDetailActivity.tipsHandler;
                TextView textView2 = (TextView) imageDetailActivity.findViewById(R.id.protip);
                // The show animation plays only when the tip was hidden, but the hide timer below
                // is reset on every message 1.
                if (textView2.getVisibility() == View.GONE) {
                    textView2.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation2 = (ScaleAnimation) AnimationUtils.loadAnimation(imageDetailActivity, R.anim.scase_in_center);
                    scaleAnimation2.setDuration(1000);
                    scaleAnimation2.setInterpolator(new EasingInterpolator(2));
                    textView2.startAnimation(scaleAnimation2);
                }
                // Removing the pending hide first means repeated message 1 calls push the hide
                // back to four seconds after the latest one.
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }
                handler.sendEmptyMessageDelayed(2, 4000);
                // Stores true under the key tips_view_switch1 in shared preferences.
                SharedPrefs.putPreferenceBoolean(imageDetailActivity, "tips_view_switch1", true);
                return;
        }
    }
}
