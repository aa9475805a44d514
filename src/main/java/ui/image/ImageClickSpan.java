/*
 * A clickable span whose constructor takes a rich-text view, image URL list and position; neither
 * the constructor nor onClick uses them.
 */
package ui.image;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.droidlover.xrichtext.XRichText;

import java.util.ArrayList;

public final class ImageClickSpan extends ClickableSpan {

    public ImageClickSpan(XRichText richText, ArrayList imgUrls, int position) {
    }

    @Override
    public final void onClick(View view) {
        
    }
}
