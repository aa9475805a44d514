package httpclient;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * The process's HTTP client (config) and the platform (threadPool) whose executor runs callbacks
 * on the main thread.
 */
public final class AppState {
    public static volatile AppState instance;
    public final OkHttpClient config = new OkHttpClient();
    public final Platform threadPool = new Platform();

    public static AppState get() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    /** Runs callbacks on the main thread. */
    public static final class Platform {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Executor executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };

        public Executor getExecutor() {
            return this.executor;
        }
    }
}
