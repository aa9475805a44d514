package p0;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imageload.ImageLoadListener;
import loader.LoadException;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Stands in for Glide's generated request builder (GlideRequest) under its obfuscated name. It keeps the
 * options the code sets (the model {@link #x}, the decode type, placeholder, error image, disk cache, one
 * transformation, the cross-fade {@link #w} and the listeners {@link #y}) and hands them on to a Glide 3.7.0
 * request: {@link #x(ImageView)} loads the image into the view, {@link #w()} downloads its file.
 */
public final class g_2 {
    /** The transition: the image cross-fades in when it is set. */
    public e1.a_2 w;
    /** The model: the image URL. */
    public String x;
    /** Told when the image is ready or its load fails. */
    public List<ImageLoadListener> y;
    /** Whether a model is set. */
    public boolean z;
    private final h_2 requests;
    private final Context context;
    private Class<?> resourceClass;
    private int placeholder;
    private int error;
    private DiskCacheStrategy diskCacheStrategy;
    private BitmapTransformation transformation;

    public g_2(Glide glide, h_2 requests, Class<?> resourceClass, Context context) {
        this.requests = requests;
        this.resourceClass = resourceClass;
        this.context = context;
    }

    /** Applies a decode type, {@link h_2#l} (bitmap) or {@link h_2#m} (GIF). */
    public g_2 a(Class<?> decodeType) {
        this.resourceClass = decodeType;
        return this;
    }

    /** Crops the image to fill the view. */
    public g_2 b() {
        this.transformation = new CenterCrop(context);
        return this;
    }

    /** The image shown while loading. */
    public g_2 j(int resourceId) {
        this.placeholder = resourceId;
        return this;
    }

    /** The image shown when the load fails. */
    public g_2 f(int resourceId) {
        this.error = resourceId;
        return this;
    }

    public g_2 e(v0.m_2 strategy) {
        this.diskCacheStrategy = strategy.a;
        return this;
    }

    /** Scales by the transformation; Glide 3 downsamples the decoded image on its own. */
    public g_2 l(c1.k_2 downsample, s0.j_2 transformation, boolean required) {
        return s(transformation, required);
    }

    /** Applies the transformation to the decoded bitmap (Glide 3 always applies it). */
    public g_2 s(final s0.j_2 transformation, boolean required) {
        final String id = id(transformation);
        this.transformation = new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
                return transformation.a(context, new v0.h0_2(bitmap), width, height).get();
            }

            @Override
            public String getId() {
                return id;
            }
        };
        return this;
    }

    /** The cache key of a transformation: its class and what it writes into a digest. */
    private static String id(s0.j_2 transformation) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            transformation.b(digest);
            return transformation.getClass().getName() + new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Downloads the image; the future's get(), off the main thread, gives the cached file. */
    public FutureTarget<File> w() {
        return requests.requests.load(x).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /** Loads the image into the view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void x(ImageView view) {
        DrawableTypeRequest<String> load = requests.requests.load(x);
        GenericRequestBuilder request;
        if (resourceClass == Bitmap.class) {
            request = transformation == null ? load.asBitmap() : load.asBitmap().transform(transformation);
        } else if (resourceClass == g1.d_2.class) {
            GifRequestBuilder<String> gif = load.asGif();
            request = transformation == null ? gif : gif.transformFrame(transformation);
            if (w != null) {
                gif.crossFade();
            }
        } else {
            request = transformation == null ? load : load.transform(transformation);
            if (w != null) {
                load.crossFade();
            }
        }
        if (w == null) {
            request.dontAnimate();
        }
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        if (diskCacheStrategy != null) {
            request.diskCacheStrategy(diskCacheStrategy);
        }
        final List<ImageLoadListener> listeners = y;
        if (listeners != null) {
            request.listener(new RequestListener<Object, Object>() {
                @Override
                public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
                    for (ImageLoadListener listener : listeners) {
                        listener.onLoadFailed(new LoadException(e));
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                        boolean isFromMemoryCache, boolean isFirstResource) {
                    for (ImageLoadListener listener : listeners) {
                        listener.onResourceReady(resource);
                    }
                    return false;
                }
            });
        }
        request.into(view);
    }
}
