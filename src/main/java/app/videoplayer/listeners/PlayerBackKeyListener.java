/*
 * A key listener shared by two player activities; the action code decides which class the
 * BaseActivity reference is cast to: 0 for HardVideoPlayerActivity, anything else for
 * PLVideoViewActivity. On key code 4, the back key, it hides the controls if they are visible. It
 * always returns false, so the key event is never consumed and still reaches the activity's normal
 * back handling.
 */
package app.videoplayer.listeners;

import android.view.View;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

public final class PlayerBackKeyListener implements android.view.View.OnKeyListener {
    public final int action;
    public final com.ralrofen.beautyleg.base.activity.BaseActivity activity;

    public PlayerBackKeyListener(com.ralrofen.beautyleg.base.activity.BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(android.view.View view, int keyCode, android.view.KeyEvent event) {
        int action = this.action;
        com.ralrofen.beautyleg.base.activity.BaseActivity baseActivity = this.activity;

        switch (action) {
            case 0: {
                // DES: Hide controls panel on back key press
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) baseActivity;
                if (keyCode == 4 && activity.bottomBar.getVisibility() == View.VISIBLE) {
                    activity.hideControls();
                }
                return false;
            }
            default: {
                // DES: Hide controls panel on back key press
                PLVideoViewActivity activity = (PLVideoViewActivity) baseActivity;
                // This branch checks controlPanelView, where the other branch checks bottomBar,
                // and it hides through the static hideControls helper.
                if (keyCode == 4 && activity.controlPanelView.getVisibility() == View.VISIBLE) {
                    PLVideoViewActivity.hideControls(activity);
                }
                return false;
            }
        }
    }
}
