package com.a.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.a.a.b.a.e;
import com.a.a.b.f.d;

import imageloader.ImageLoaderInstance;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Universal-Image-Loader's ImageLoader under its obfuscated name: {@link #a()} is getInstance()
 * and {@link #a(String, e, c_2, d)} is loadImage, handed on to the app's own copy of the loader
 * (imageloader.ImageLoaderInstance, configured at start) on a background thread; the listener gets the
 * bitmap on the main thread.
 */
public final class d_2 {
    private static d_2 instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public void a(final String uri, e size, c_2 options, final d listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = ImageLoaderInstance.getInstance().loadBitmap(uri);
                } catch (IllegalStateException notConfigured) {
                    return;
                }
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingComplete(uri, null, bitmap);
                        }
                    });
                }
            }
        });
    }
}
