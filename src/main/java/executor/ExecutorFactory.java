package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the image loader's thread pools: threadPoolSize threads of the given priority, taking
 * tasks in order for queue type 0 and newest first otherwise.
 */
public final class ExecutorFactory {
    public static ExecutorService createExecutor(int threadPoolSize, final int threadPriority, int queueType) {
        BlockingQueue queue = queueType == 0 ? new LinkedBlockingQueue() : new LifoQueue();
        final AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "uil-pool-thread-" + count.getAndIncrement());
                thread.setDaemon(false);
                thread.setPriority(threadPriority);
                return thread;
            }
        };
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue, factory);
    }

    /** A queue that hands out the newest task first. */
    public static final class LifoQueue extends LinkedBlockingDeque {
        @Override
        public boolean offer(Object o) {
            return super.offerFirst(o);
        }

        @Override
        public Object remove() {
            return super.removeFirst();
        }
    }
}
