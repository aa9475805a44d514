/*
 * Copies each builder field once, in the constructor, into final fields, so the configuration
 * cannot be reassigned after it is built. The executors, caches, downloader and decoder are copied
 * as references, so the built configuration and the builder share those objects.
 */
package imageloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import decode.BitmapDecoder;
import diskcache.DiskCacheBase;
import download.ContentDownloader;
import memorycache.MemoryBitmapCache;

/**
 * The image loader's configuration, fixed once built.
 */
public final class LoaderConfiguration {
    public final Context context;
    public final ExecutorService taskExecutor;
    public final ExecutorService cachedTaskExecutor;
    public final boolean customExecutor;
    public final boolean customCachedExecutor;
    public final int threadPoolSize;
    public final int threadPriority;
    /**
     * Taken from the builder's tasksProcessingOrder.
     */
    public final int queueType;
    /**
     * The configuration keeps the cache objects themselves; the builder's memoryCacheSize,
     * diskCacheSize, fileNameGenerator and denyMultipleSizes are not copied here.
     */
    public final MemoryBitmapCache memoryCache;
    public final DiskCacheBase diskCache;
    public final ContentDownloader downloader;
    public final BitmapDecoder decoder;
    public final DisplayOptions displayOptions;

    /**
     * Reads the builder's fields at this moment only; setting a builder field later leaves this
     * object unchanged.
     */
    public LoaderConfiguration(ImageLoaderConfigBuilder builder) {
        this.context = builder.context;
        this.taskExecutor = builder.taskExecutor;
        this.cachedTaskExecutor = builder.cachedTaskExecutor;
        this.customExecutor = builder.customExecutor;
        this.customCachedExecutor = builder.customCachedExecutor;
        this.threadPoolSize = builder.threadPoolSize;
        this.threadPriority = builder.threadPriority;
        this.queueType = builder.tasksProcessingOrder;
        this.memoryCache = builder.memoryCache;
        this.diskCache = builder.diskCache;
        this.downloader = builder.downloader;
        this.decoder = builder.decoder;
        this.displayOptions = builder.displayOptions;
    }
}
