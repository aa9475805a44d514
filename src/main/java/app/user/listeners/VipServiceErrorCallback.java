/*
 * Error callback for the VIP service screen. It does not inspect the exception and posts follow-up
 * work to the activity's UI thread. Action 0 posts a StaggeredGridView.UiRunnable with code 29,
 * and every other action posts a TabPageChangeListener with code 0. Both receive this callback as
 * their argument.
 */
package app.user.listeners;

import android.app.Activity;

import com.ralrofen.beautyleg.user.UserVipServiceActivity;

import callback.ErrorCallback;

public final class VipServiceErrorCallback extends ErrorCallback {

    public final int action;

    public final UserVipServiceActivity activity;

    public VipServiceErrorCallback(UserVipServiceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onError(Activity context, Exception e) {
        switch (action) {
            default: {
                //error handler
                TabPageChangeListener task =
                        new TabPageChangeListener(0, this);
                // runOnUiThread runs the task at once if called on the main thread, and otherwise
                // queues it there.
                activity.runOnUiThread(task);
                break;
            }
            case 0: {
                //error handler
                com.bulletnoid.android.widget.StaggeredGridView.UiRunnable runnable =
                        new com.bulletnoid.android.widget.StaggeredGridView.UiRunnable(29, this);
                activity.runOnUiThread(runnable);
                break;
            }
        }
    }
}
