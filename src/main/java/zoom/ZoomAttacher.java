package zoom;

import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Gesture state attached to an image view: MediaGestureListener type 1 hands a long press on the
 * view to longClickListener.
 */
public final class ZoomAttacher {

    public View.OnLongClickListener longClickListener;

    private final WeakReference<ImageView> imageView;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = new WeakReference<ImageView>(imageView);
    }

    /**
     * Null once the view has been collected.
     */
    public final ImageView getImageView() {
        return imageView.get();
    }
}
