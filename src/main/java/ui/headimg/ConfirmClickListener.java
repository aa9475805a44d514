/*
 * Click handler whose action code picks the behaviour. Action 0 with a non-empty userName shows
 * the loading view and starts a HeadImgUploadTask on ThreadTask's default executor. Action 0 with
 * an empty userName shows an error toast and closes the activity. Any other action just closes the
 * activity.
 */
package ui.headimg;

import android.view.View;
import android.widget.Toast;

import app.task.SerialExecutor;
import app.task.ThreadTask;

import util.EnumOrdinals;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final ClipHeadImgActivity activity;

    public ConfirmClickListener(ClipHeadImgActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (activity.userName.length() > 0) {
                    activity.findViewById(R.id.clip_loading).setVisibility(View.VISIBLE);
                    // The task is started inline: its status is checked and changed, an empty Void
                    // array is set as its worker's payload, and its future is queued on the serial
                    // executor.
                    ThreadTask task = new HeadImgUploadTask(this);
                    Void[] params = new Void[0];
                    SerialExecutor executor = ThreadTask.defaultExecutor;
                    // A task may only be started once
                    if (task.status != 1) {
                        // Any status other than 1 is mapped through EnumOrdinals. Ordinal 1 means
                        // already running and ordinal 2 means already executed, and both throw
                        // instead of starting.
                        int ordinal = EnumOrdinals.ordinal(task.status);
                        if (ordinal == 1) {
                            throw new IllegalStateException("Cannot execute task: the task is already running.");
                        }
                        if (ordinal == 2) {
                            throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                        }
                    }
                    // The status changes before the future is queued, so the task is marked as
                    // started by the time the executor can run it.
                    task.status = 2;
                    task.worker.payload = params;
                    executor.execute(task.future);
                    return;
                }
                // With an empty userName no upload starts; the user sees the error toast and the
                // screen closes.
                Toast.makeText(activity, "获取用户信息错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
