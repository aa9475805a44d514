package imageloader;

import java.util.concurrent.ExecutorService;

/**
 * Runs the image loader's tasks: images already on disk on cachedExecutor, the rest on
 * taskExecutor.
 */
public final class LoaderEngine {
    public final LoaderConfiguration config;
    public ExecutorService taskExecutor;
    public ExecutorService cachedExecutor;

    public LoaderEngine(LoaderConfiguration config) {
        this.config = config;
        this.taskExecutor = config.taskExecutor;
        this.cachedExecutor = config.cachedTaskExecutor;
    }
}
