package imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The process's image loader, configured once by ImageLoaderHolder. An image comes from the memory
 * cache, else the disk cache, else its uri, and is cached on the way.
 */
public final class ImageLoaderInstance {
    public static volatile ImageLoaderInstance instance;
    public LoaderConfiguration configuration;
    public LoaderEngine engine;

    public static ImageLoaderInstance getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderInstance.class) {
                if (instance == null) {
                    instance = new ImageLoaderInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the image on the calling thread, so it must not be the main one. Returns null when
     * the image cannot be had.
     */
    public final Bitmap loadBitmap(String uri) {
        LoaderConfiguration config = this.configuration;
        if (config == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // Keys carry a size suffix, which the memory cache wrapper compares images by.
        String key = uri + "_0x0";
        Bitmap bitmap = config.memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            File file = config.diskCache.get(uri);
            if (!file.exists()) {
                InputStream in = config.downloader.getStream(uri);
                try {
                    config.diskCache.save(uri, in);
                } finally {
                    in.close();
                }
            }
            InputStream in = new FileInputStream(file);
            try {
                bitmap = config.decoder.decode(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap != null) {
            config.memoryCache.put(key, bitmap);
        }
        return bitmap;
    }
}
