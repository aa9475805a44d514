/*
 * Configures and installs the process-wide ImageLoaderInstance, with init creating this holder at
 * most once. The constructor picks an image cache directory and sets thread count, memory and disk
 * cache sizes, a file disk cache and a name generator on an ImageLoaderConfigBuilder. It then
 * supplies defaults for every part still unset and wraps the result in a LoaderConfiguration. That
 * configuration is installed only if the loader has none yet. Each overlap check logs a level 5
 * warning when a setting replaces one the builder already held.
 */
package ui.image;

import android.content.pm.ApplicationInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralrofen.beautyleg.FileComparator;
import common.MemoryCacheWrapper;
import decode.BitmapDecoder;
import diskcache.DiskCacheBase;
import download.ContentDownloader;
import executor.ExecutorFactory;
import filecache.FileDiskCache;
import imageloader.DisplayOptions;
import imageloader.ImageLoaderConfigBuilder;
import imageloader.ImageLoaderInstance;
import imageloader.LoaderConfiguration;
import imageloader.LoaderEngine;
import lrucache.LruDiskCache;
import memorycache.MemoryBitmapCache;
import app.cache.CacheNameGenerator;
import app.pay.CacheUtils;
import app.pay.PayUtils;
import app.text.CommonUtils;

import java.io.File;
import java.io.IOException;

public final class ImageLoaderHolder {

    public static ImageLoaderHolder instance;

    public ImageLoaderHolder(Context context) {
        String cacheDirPath;
        // Uses external cache storage when it is mounted, and the internal cache when external
        // storage is not mounted and is either removable or has no cache directory available.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            cacheDirPath = context.getExternalCacheDir().getPath();
        } else {
            File externalCacheDir = Environment.isExternalStorageRemovable() ? null : context.getExternalCacheDir();
            cacheDirPath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        }

        // Images go into an "img" subfolder of the chosen cache directory.
        File cacheDir = new File(CommonUtils.joinThree(cacheDirPath, File.separator, "img"));

        // Each overlap check runs before its own assignment, so it reports on what the builder
        // held at that point, not on the value set next.
        ImageLoaderConfigBuilder config = new ImageLoaderConfigBuilder(context);
        if (config.taskExecutor != null || config.cachedTaskExecutor != null) {
            PayUtils.logPrint(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Three worker threads; denyMultipleSizes makes the code further down wrap the memory
        // cache in MemoryCacheWrapper.
        config.threadPoolSize = 3;
        config.denyMultipleSizes = true;
        if (config.memoryCache != null) {
            PayUtils.logPrint(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // 10 MB, i.e. 10485760 bytes; being non-zero, it bypasses the memory-class based size
        // computed further down.
        config.memoryCacheSize = 10 * 1024 * 1024;
        // A file cache in cacheDir with no reserve directory and name generator 20; once it is
        // assigned, the default disk cache branch further down is skipped.
        FileDiskCache fileCache = new FileDiskCache(cacheDir, null, new CacheNameGenerator(20));
        if (config.diskCacheSize > 0L) {
            PayUtils.logPrint(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        if (config.fileNameGenerator != null) {
            PayUtils.logPrint(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        config.diskCache = fileCache;
        // config.fileNameGenerator now differs from the generator passed to fileCache, which was
        // built with 20.
        CacheNameGenerator nameGenerator = new CacheNameGenerator(21);
        // the disk cache was set just above, so this always overlaps
        PayUtils.logPrint(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        config.fileNameGenerator = nameGenerator;
        if (config.diskCache != null) {
            PayUtils.logPrint(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 50 MB, i.e. 52428800 bytes; only the default disk cache branch reads this size, and it
        // is skipped because diskCache is already set.
        config.diskCacheSize = 50 * 1024 * 1024;
        if (config.taskExecutor != null || config.cachedTaskExecutor != null) {
            PayUtils.logPrint(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // The processing order is passed with the pool size to ExecutorFactory when the executors
        // are created below.
        config.tasksProcessingOrder = 2;

        ImageLoaderInstance loader = ImageLoaderInstance.getInstance();
        Context appContext = config.context;
        // A preset executor is only flagged as custom; otherwise each executor is built by
        // ExecutorFactory from 3, the pool size and the processing order.
        if (config.taskExecutor == null) {
            config.taskExecutor = ExecutorFactory.createExecutor(3, config.threadPoolSize, config.tasksProcessingOrder);
        } else {
            config.customExecutor = true;
        }
        if (config.cachedTaskExecutor == null) {
            config.cachedTaskExecutor = ExecutorFactory.createExecutor(3, config.threadPoolSize, config.tasksProcessingOrder);
        } else {
            config.customCachedExecutor = true;
        }
        // Default disk cache, built only when none was set: an LruDiskCache when the size limit is
        // positive, otherwise or on IOException a FileDiskCache, both with a "uil-images" reserve
        // folder.
        if (config.diskCache == null) {
            if (config.fileNameGenerator == null) {
                config.fileNameGenerator = new CacheNameGenerator(20);
            }
            CacheNameGenerator generator = config.fileNameGenerator;
            long maxSize = config.diskCacheSize;
            File cacheRoot = CacheUtils.getDiskCacheDir(appContext, false);
            File reserveDir = new File(cacheRoot, "uil-images");
            // If the folder cannot be created, the cache root itself serves as the reserve
            // directory.
            if (!reserveDir.exists() && !reserveDir.mkdir()) {
                reserveDir = cacheRoot;
            }
            DiskCacheBase defaultCache;
            createCache: {
                if (maxSize > 0L) {
                    File preferredRoot = CacheUtils.getDiskCacheDir(appContext, true);
                    File preferredDir = new File(preferredRoot, "uil-images");
                    File lruDir = !preferredDir.exists() && !preferredDir.mkdir() ? preferredRoot : preferredDir;
                    try {
                        defaultCache = new LruDiskCache(lruDir, reserveDir, generator, maxSize);
                        // Leaves the labeled block so the FileDiskCache fallback is not built over
                        // a working LRU cache.
                        break createCache;
                    } catch (IOException e) {
                        // A failed LRU cache is logged and control falls through to the plain file
                        // cache.
                        PayUtils.logError(e);
                    }
                }
                File fallbackDir = CacheUtils.getDiskCacheDir(appContext, true);
                defaultCache = new FileDiskCache(fallbackDir, reserveDir, generator);
            }
            config.diskCache = defaultCache;
        }
        if (config.memoryCache == null) {
            int cacheSize = config.memoryCacheSize;
            // Size 0 means derive it from memory: one eighth of the memory class in bytes, using
            // the large class when the app has the large-heap flag; e.g. a 64 MB class gives 64 *
            // 1048576 / 8 = 8388608.
            if (cacheSize == 0) {
                ActivityManager activityManager = (ActivityManager) appContext.getApplicationContext()
                        .getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                cacheSize = ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0 ? activityManager.getLargeMemoryClass() : memoryClass)
                        * 1048576 / 8;
            }
            config.memoryCache = new MemoryBitmapCache(cacheSize);
        }
        if (config.denyMultipleSizes) {
            // Wrapping comes after any default cache is built, so the wrapper sits around the
            // final memory cache.
            config.memoryCache = new MemoryCacheWrapper(config.memoryCache, new FileComparator(4), 25);
        }
        if (config.downloader == null) {
            config.downloader = new ContentDownloader(appContext);
        }
        if (config.decoder == null) {
            config.decoder = new BitmapDecoder();
        }
        if (config.displayOptions == null) {
            DisplayOptions defaultOptions = new DisplayOptions();
            config.displayOptions = new DisplayOptions(defaultOptions);
        }
        LoaderConfiguration configuration = new LoaderConfiguration(config);
        // Holding the loader's lock makes setting the engine and configuration one step; a second
        // initialization keeps the first configuration and only logs a warning.
        synchronized (loader) {
            if (loader.configuration == null) {
                loader.engine = new LoaderEngine(configuration);
                loader.configuration = configuration;
            } else {
                PayUtils.logPrint(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
    }


    /**
     * Builds the holder only when instance is null, checking again under the class lock so two
     * racing callers do not both run the constructor.
     */
    public static void init(Context context) {
        if(instance == null) {
            synchronized (ImageLoaderHolder.class) {
                if(instance == null) {
                    instance = new ImageLoaderHolder(context);
                }
            }
        }

    }
}
