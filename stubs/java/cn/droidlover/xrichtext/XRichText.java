/*
 * Replacement of XRichText, which no registry serves: a TextView that shows the HTML given to b(..).
 * Its images (a: each src with its ImageInfo) are fetched through the app's image getter c by
 * ui.image.RichImageGetter and fitted within the width d, so they are fetched again once the view has
 * its first width; a tapped link goes to the callback b.
 */
package cn.droidlover.xrichtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import callback.ErrorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.image.BitmapFetcher;
import ui.image.ImageClickSpan;
import ui.image.ImageInfo;
import ui.image.RichImageGetter;

public class XRichText extends TextView {

    static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]*)['\"]", Pattern.CASE_INSENSITIVE);

    public final HashMap<String, ImageInfo> a = new HashMap<>();
    public ErrorCallback b;
    public BitmapFetcher c;
    public int d;
    String html;

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        d = w - getPaddingLeft() - getPaddingRight();
        // An image that came before the width was known was dropped (no width to fit it in): fetch again.
        if (oldw == 0 && html != null && !a.isEmpty()) {
            post(() -> b(html));
        }
    }

    public void b(String html) {
        this.html = html;
        a.clear();
        ArrayList<String> imageUrls = new ArrayList<>();
        Matcher matcher = IMAGE_SOURCE.matcher(html);
        while (matcher.find()) {
            String src = Html.fromHtml(matcher.group(1)).toString();
            a.put(src, new ImageInfo(src, imageUrls.size()));
            imageUrls.add(src);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, new RichImageGetter(this), null));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = link.getURL();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (b != null) {
                        b.openUrl(url);
                    }
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(link);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            text.setSpan(new ImageClickSpan(this, imageUrls, i), text.getSpanStart(images[i]), text.getSpanEnd(images[i]),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
