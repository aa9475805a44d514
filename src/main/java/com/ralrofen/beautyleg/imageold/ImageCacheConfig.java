package com.ralrofen.beautyleg.imageold;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of the old image loader: decoded bitmaps by URL, bounded by the bytes given in
 * the builder, least recently used first out.
 */
public class ImageCacheConfig {
	public final String uniqueName;
	public final LruCache<String, Bitmap> memoryCache;

	public ImageCacheConfig(Builder builder) {
		uniqueName = builder.uniqueName;
		// At least one byte, so a tiny memory class still makes a working cache.
		memoryCache = new LruCache<String, Bitmap>(Math.max(1, builder.memoryCacheSize)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static ImageCacheConfig create(Context context, Builder builder) {
		return new ImageCacheConfig(builder);
	}

	/** The cache's name and its memory size in bytes. */
	public static class Builder {
		public final String uniqueName;
		public int memoryCacheSize;

		public Builder(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}
}
