package p0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stands in for Glide's generated request manager (GlideRequests) under its obfuscated name: it starts the
 * image requests of one context and pauses or resumes them, handing on to Glide 3.7.0's RequestManager.
 * {@link #l} and {@link #m} are the decode types that {@link g_2#a(Class)} applies: a bitmap or a GIF.
 */
public final class h_2 {
    public static final Class<?> l = Bitmap.class;
    public static final Class<?> m = g1.d_2.class;
    public final Glide a;
    public final Context b;
    final RequestManager requests;

    public h_2(Context context) {
        this.a = Glide.get(context);
        this.b = context;
        this.requests = Glide.with(context);
    }

    /** A request of the image at the URL, shown as a drawable. */
    public g_2 l(String url) {
        g_2 request = f();
        request.x = url;
        request.z = true;
        return request;
    }

    /** A drawable request with no image yet: into() shows its error image. */
    public g_2 f() {
        return new g_2(a, this, Drawable.class, b);
    }

    /** Pauses the requests while a list scrolls. */
    public void m() {
        requests.pauseRequests();
    }

    /** Resumes them when it stops. */
    public void n() {
        requests.resumeRequests();
    }
}
