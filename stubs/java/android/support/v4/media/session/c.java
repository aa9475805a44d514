package android.support.v4.media.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for an R8 helper under an obfuscated name: {@link #t} closes an executor, letting its tasks finish.
 */
public final class c {

    public static void t(ExecutorService executor) {
        executor.shutdown();
        try {
            while (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                // the tasks are still running
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
