/*
 * ThreadTask subclass that keeps the ConfirmClickListener that created it, giving the task a path
 * to that listener and its activity.
 */
package ui.headimg;

import app.task.ThreadTask;

public final class HeadImgUploadTask extends ThreadTask {
    public final ConfirmClickListener listener;

    public HeadImgUploadTask(ConfirmClickListener confirmClickListener) {
        this.listener = confirmClickListener;
    }
}
