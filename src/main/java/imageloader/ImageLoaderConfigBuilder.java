/*
 * Holds the loader's settings in public, mutable fields with no checks; LoaderConfiguration's
 * constructor copies them into its final fields. A setting changed on the builder after that copy
 * does not reach the built configuration.
 */
package imageloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import app.cache.CacheNameGenerator;
import decode.BitmapDecoder;
import diskcache.DiskCacheBase;
import download.ContentDownloader;
import memorycache.MemoryBitmapCache;

/**
 * The settings of the image loader being configured; unset parts get defaults before the
 * LoaderConfiguration is built.
 */
public final class ImageLoaderConfigBuilder {
    public final Context context;
    public ExecutorService taskExecutor;
    public ExecutorService cachedTaskExecutor;
    public boolean customExecutor;
    public boolean customCachedExecutor;
    public int threadPoolSize = 3;
    /**
     * NORM_PRIORITY is 5, so loader threads default to priority 3, below normal-priority threads.
     */
    public int threadPriority = Thread.NORM_PRIORITY - 2;
    /**
     * Copied into LoaderConfiguration under the name queueType.
     */
    public int tasksProcessingOrder;
    public boolean denyMultipleSizes;
    public MemoryBitmapCache memoryCache;
    public int memoryCacheSize;
    public DiskCacheBase diskCache;
    public long diskCacheSize;
    public CacheNameGenerator fileNameGenerator;
    public ContentDownloader downloader;
    public BitmapDecoder decoder;
    public DisplayOptions displayOptions;

    public ImageLoaderConfigBuilder(Context context) {
        // Keeps the application context, so the loader never holds on to an Activity passed in
        // here.
        this.context = context.getApplicationContext();
    }
}
