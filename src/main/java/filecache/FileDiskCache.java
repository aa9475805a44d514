package filecache;

import java.io.File;

import app.cache.CacheNameGenerator;
import diskcache.DiskCacheBase;

/**
 * A disk cache with no size limit.
 */
public final class FileDiskCache extends DiskCacheBase {
    public FileDiskCache(File cacheDir, File reserveCacheDir, CacheNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
