package image.target;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Stands in for Glide's view size determiner under its obfuscated name: the view {@link #a}, the callbacks
 * {@link #b} waiting for its size and the pre-draw listener {@link #c} that reports it
 * (app.gesture.ViewTargetListener).
 */
public final class e_2 {
    public final View a;
    public final ArrayList<c> b = new ArrayList<>();
    public ViewTreeObserver.OnPreDrawListener c;

    public e_2(View view) {
        this.a = view;
    }

    /**
     * The size the view offers on one axis, less its padding: its layout size, else its drawn size; once laid
     * out with wrap_content, Glide 3's Target.SIZE_ORIGINAL; else 0, not known yet.
     */
    public int a(int viewSize, int paramSize, int padding) {
        if (paramSize - padding > 0) {
            return paramSize - padding;
        }
        if (viewSize - padding > 0) {
            return viewSize - padding;
        }
        if (!a.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Target.SIZE_ORIGINAL;
        }
        return 0;
    }
}
