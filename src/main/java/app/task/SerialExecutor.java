/*
 * Queues runnables and hands them, one per scheduleNext call, to ThreadTask.threadPoolExecutor.
 */
package app.task;

import com.ralrofen.beautyleg.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    /**
     * FIFO queue of wrapped runnables; both methods lock this executor, so the queue and active
     * change together.
     */
    public final ArrayDeque tasks = new ArrayDeque();

    @Override
    public final synchronized void execute(Runnable runnable) {
        ArrayDeque arrayDeque = this.tasks;
        TaskRunnable taskRunnable = new TaskRunnable(this, runnable, 3);
        arrayDeque.offer(taskRunnable);
        // Starts work only when idle; otherwise the runnable waits for a later scheduleNext.
        if (this.active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        // An empty queue yields null, which clears active so the next execute starts work again.
        Runnable runnable = (Runnable) this.tasks.poll();
        this.active = runnable;
        if (runnable != null) {
            ThreadTask.threadPoolExecutor.execute(runnable);
        }
    }
}
