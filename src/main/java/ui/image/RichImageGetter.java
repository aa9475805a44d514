/*
 * Supplies drawables for Html image tags in an XRichText. For a source registered in richText.a it
 * returns an empty BitmapHolderDrawable at once and queues a kind 0 ImageTask on
 * LoaderPool.executor. That task fills the drawable later through MainHandler. Unregistered
 * sources get null.
 */
package ui.image;

import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.droidlover.xrichtext.XRichText;

public final class RichImageGetter implements Html.ImageGetter {

    public final XRichText richText;

    public RichImageGetter(XRichText richText) {
        this.richText = richText;
    }

    @Override
    public final Drawable getDrawable(String source) {

        BitmapHolderDrawable holderDrawable = new BitmapHolderDrawable();
        XRichText richText = this.richText;

        ImageInfo src = (ImageInfo) richText.a.get(source);
        if (src == null) {
            return null;
        }

        // An HttpBitmapLoader with default timeouts is set as richText.c before the first fetch
        // that needs one.
        if (richText.c == null) {
            richText.c = new HttpBitmapLoader(richText.getContext());
        }

        ImageTask task = new ImageTask(this, src, holderDrawable, 0);
        LoaderPool.executor.execute((Runnable)task);
        return (Drawable)holderDrawable;
    }
}
