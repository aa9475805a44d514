/*
 * Wraps an already decoded Bitmap, Drawable or File as a Resource, choosing the wrapping by mode
 * instead of by inspecting the source.
 */
package app.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import engine.Resource;
import image.ClickAction;
import load.Decoder;
import load.Options;

public final class ResourceDecoder implements Decoder {
    public final int mode;

    public ResourceDecoder(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Every mode accepts every source, so a source of the wrong type only shows up as a
        // ClassCastException in decode.
        switch(mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        switch(mode) {
            case 0:
                return new ResourceHolder((Bitmap) source);
            case 1:
                {
                    Drawable drawable = (Drawable) source;
                    // A null Drawable yields null instead of a wrapper; width, height and options
                    // play no part in any branch.
                    return drawable != null ? new ClickAction(drawable, 0) : null;
                }
            default:
                return new ResourceHolder((File) source);
        }
    }


}
