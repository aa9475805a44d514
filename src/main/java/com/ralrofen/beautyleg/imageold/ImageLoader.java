package com.ralrofen.beautyleg.imageold;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.utils.HttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The old cover list's image loader: it fetches a URL off the UI thread, decodes it no larger
 * than needed for width x height, keeps it in the memory cache and shows it in the view that
 * still asks for that URL (a recycled view may ask for another one by then).
 */
public class ImageLoader {
	public final Context context;
	public final int width;
	public final int height;
	public ImageCacheConfig imageCache;
	public ExecutorService executor;
	public Handler handler;

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	public void init() {
		executor = Executors.newFixedThreadPool(2);
		handler = new Handler(Looper.getMainLooper());
	}

	public void setImageCache(ImageCacheConfig imageCache) {
		this.imageCache = imageCache;
	}

	/** Called when the screen comes back: a pool shut down meanwhile is started again. */
	public void resume() {
		if (executor == null || executor.isShutdown()) {
			init();
		}
	}

	public void loadImage(final String url, final ImageView view) {
		Bitmap cached = imageCache == null || url == null ? null : imageCache.memoryCache.get(url);
		view.setTag(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(R.drawable.placeholder_1);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(url);
				if (bitmap == null) {
					return;
				}
				if (imageCache != null) {
					imageCache.memoryCache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Samples down by powers of two while the picture stays at least width x height. */
	public Bitmap decode(String url) {
		try {
			InputStream in = HttpHelper.openUrlStream(url);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
