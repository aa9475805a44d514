/*
 * Holds the shared image fetch pool and the main-thread handler that receives its results.
 */
package ui.image;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class LoaderPool {

    public static final ThreadPoolExecutor executor;
    public static final MainHandler mainHandler;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        // With 4 cores this gives 5 core threads and a maximum of 9; because the queue is
        // unbounded, tasks wait in it once the core threads are busy, and the pool stays at cores
        // + 1.
        executor = new ThreadPoolExecutor(cores + 1, 2 * cores + 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(0));
        // Kind 0 selects MainHandler's rich-text image branch, and the main looper makes results
        // arrive on the UI thread.
        mainHandler = new MainHandler(Looper.getMainLooper(), 0);
    }
}
