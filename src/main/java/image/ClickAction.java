package image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import engine.Resource;

/**
 * A Resource over a drawable that the loader does not own, so disposing of it leaves the drawable
 * alone.
 */
public final class ClickAction implements Resource {
    public final Drawable drawable;
    public final int kind;

    public ClickAction(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Drawable.ConstantState state = this.drawable.getConstantState();
        return state != null ? state.newDrawable() : this.drawable;
    }

    @Override
    public Class getResourceClass() {
        return this.drawable.getClass();
    }

    @Override
    public int size() {
        if (this.drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) this.drawable).getBitmap().getAllocationByteCount();
        }
        // Four bytes a pixel, and at least one.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void dispose() {
    }
}
