/*
 * Wraps a ThreadTask's worker in a FutureTask and, once it completes or is cancelled, posts a
 * result to ThreadTask.serialExecutor unless the worker already posted one.
 */
package app.task;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskFuture extends FutureTask {
    public final ThreadTask task;

    public TaskFuture(ThreadTask threadTask, HeadImgCallable headImgCallable) {
        super(headImgCallable);
        this.task = threadTask;
    }

    @Override
    public final void done() {
        ThreadTask threadTask = this.task;
        AtomicBoolean atomicBoolean = threadTask.taskInvoked;
        try {
            // done runs after completion, so get returns at once or throws the stored outcome.
            Object obj = get();
            if (!atomicBoolean.get()) {
                ThreadTask.serialExecutor.obtainMessage(1, new TaskResult(threadTask, obj)).sendToTarget();
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e2) {
            // A failure inside the worker is rethrown unchecked, carrying the original cause.
            throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
        } catch (CancellationException e3) {
            // Cancelled before the worker ran: the task still receives a result, holding a single
            // null.
            if (!atomicBoolean.get()) {
                ThreadTask.serialExecutor.obtainMessage(1, new TaskResult(threadTask, new Object[]{null})).sendToTarget();
            }
        }
    }
}
