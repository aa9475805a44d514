package com.ralrofen.beautyleg;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralrofen.beautyleg.utils.SharedPrefs;

/**
 * Shows the photo grid's tip (that the menu icon switches to the list) once: what 1 scales it in
 * and hides it again 4 s later with what 2, and records "tips_view_switch2" so it is not shown
 * again. kind names the role it was created for; the grid posts to the one made with 1.
 */
public final class DelayedHintHandler extends Handler {

    public final AlbumShowGridActivity activity;
    public final int kind;

    public DelayedHintHandler(AlbumShowGridActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        View tip = activity.findViewById(R.id.protip);
        if (tip == null) {
            return;
        }
        if (message.what == 1) {
            if (tip.getVisibility() != View.VISIBLE) {
                tip.setVisibility(View.VISIBLE);
                tip.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scase_in_center));
            }
            removeMessages(2);
            sendEmptyMessageDelayed(2, 4000);
            SharedPrefs.putPreferenceBoolean(activity, "tips_view_switch2", true);
        } else if (message.what == 2 && tip.getVisibility() == View.VISIBLE) {
            tip.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_out_center));
            tip.setVisibility(View.GONE);
        }
    }
}
