/*
 * Base for background tasks. It holds process-wide executors and, for each instance, a
 * HeadImgCallable worker and the TaskFuture that runs it, plus invocation and cancellation flags.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.image.MainHandler;
import ui.image.NamedThreadFactory;

public abstract class ThreadTask {
    public static final ThreadPoolExecutor threadPoolExecutor;
    public static final ExecutorService fixedThreadPool;
    public static final MainHandler serialExecutor;
    public static volatile SerialExecutor defaultExecutor;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final TaskFuture future;
    /**
     * Starts at 1 for every new task.
     */
    public volatile int status = 1;
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    /**
     * Field initializers run before the constructor body, so the worker already exists when the
     * future wraps it.
     */
    public final HeadImgCallable worker = new HeadImgCallable(this);

    static {
        // Both pools share one thread factory
        NamedThreadFactory threadFactory = new NamedThreadFactory(1);
        // Five core threads, a queue of 10, then up to 128 threads; past that, the oldest queued
        // task is dropped to admit the new one.
        threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(10), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        fixedThreadPool = Executors.newFixedThreadPool(2, threadFactory);
        serialExecutor = new MainHandler(3);
        defaultExecutor = new SerialExecutor();
    }

    public ThreadTask() {
        this.future = new TaskFuture(this, this.worker);
    }
}
