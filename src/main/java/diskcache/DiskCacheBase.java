package diskcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.cache.CacheNameGenerator;

/**
 * Image files by uri in a cache folder, named by the name generator; the reserve folder is used
 * when the cache folder cannot be written.
 */
public abstract class DiskCacheBase {
    public final File cacheDir;
    public final File reserveCacheDir;
    public final CacheNameGenerator fileNameGenerator;

    public DiskCacheBase(File cacheDir, File reserveCacheDir, CacheNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    /** The file of uri, which may not exist yet. */
    public File get(String imageUri) {
        String name = this.fileNameGenerator.generate(imageUri);
        File dir = this.cacheDir;
        if (!dir.exists() && !dir.mkdirs() && this.reserveCacheDir != null
                && (this.reserveCacheDir.exists() || this.reserveCacheDir.mkdirs())) {
            dir = this.reserveCacheDir;
        }
        return new File(dir, name);
    }

    /** Writes the stream to the file of uri; a partly written file is deleted. */
    public boolean save(String imageUri, InputStream in) throws IOException {
        File file = get(imageUri);
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        boolean saved = false;
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[32 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            saved = true;
        } finally {
            out.close();
            if (!saved || !tmp.renameTo(file)) {
                saved = false;
                tmp.delete();
            }
        }
        return saved;
    }
}
