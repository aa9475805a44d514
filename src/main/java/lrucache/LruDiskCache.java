/*
 * Each save first writes through DiskCacheBase, then trims cacheDir by the total length of its
 * files.
 */
package lrucache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

import app.cache.CacheNameGenerator;
import diskcache.DiskCacheBase;

/**
 * A disk cache of at most maxSize bytes: after each save the least recently modified files go
 * until the rest fit.
 */
public final class LruDiskCache extends DiskCacheBase {
    public final long maxSize;

    public LruDiskCache(File cacheDir, File reserveCacheDir, CacheNameGenerator fileNameGenerator, long maxSize) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        // Fails construction if the directory is neither present nor creatable.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create cache directory " + cacheDir);
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean save(String imageUri, InputStream in) throws IOException {
        boolean saved = super.save(imageUri, in);
        // Lists only the top level of cacheDir, and reserveCacheDir is never trimmed; null from
        // listFiles skips trimming.
        File[] files = this.cacheDir.listFiles();
        if (files != null) {
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            // Sorts from oldest to newest modification time, so the oldest files go first.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            // Example: maxSize 100 and files of 60 (oldest), 30 and 40 bytes total 130; deleting
            // the 60 leaves 70, and the loop stops.
            for (int i = 0; i < files.length && total > this.maxSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
        // Reports the save's own result, whatever the trim removed.
        return saved;
    }
}
