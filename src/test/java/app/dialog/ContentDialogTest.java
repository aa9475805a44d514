/*
 * Drives the album detail screen to its description dialog and checks the rich text end to end. It
 * opens AlbumDetailActivity with an id 7 intent, taps the description once the header shows it,
 * and reads the XRichText content of the latest dialog. The image span only gets a bitmap after an
 * asynchronous fetch, so the test polls the spans instead of reading them once. The link span is
 * then clicked, and the intent it starts is replayed into WebviewActivity to see which URL the web
 * view loads.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.WebviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ui.image.BitmapHolderDrawable;

/**
 * The album's rich-text description in its dialog ("本期看点"): the text, its image fetched by the
 * image loader the start set up, and a link that opens the page in the in-app web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDialogTest {

    @BeforeClass
    public static void backend() throws Exception {
        // startBackend runs once for the class, before any test, so every test here talks to the
        // same backend.
        AppHost.startBackend();
    }

    @Test
    public void theDescriptionShowsItsImageAndItsLinkOpensInTheWebView() {
        AppHost.install();
        Intent album = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("id", 7L).putExtra("type", 0).putExtra("albumname", "新人写真 07");
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, album).setup().get();
        // The description view is only usable after the album has loaded, so the click waits up to
        // 10 seconds until headerView exists and the view is VISIBLE.
        assertTrue(AppHost.waitFor(() -> detail.headerView != null && detail.headerView.findViewById(R.id.detail_description) != null
                && detail.headerView.findViewById(R.id.detail_description).getVisibility() == View.VISIBLE, 10));
        detail.headerView.findViewById(R.id.detail_description).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本期看点", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        XRichText content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().startsWith("新人的第一组写真"));
        // The text is re-read on each poll because the fetched image may only show up in a newer
        // text object. Exactly one ImageSpan whose BitmapHolderDrawable holds a bitmap means the
        // load finished.
        assertTrue(AppHost.waitFor(() -> {
            Spanned shown = (Spanned) content.getText();
            ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
            return images.length == 1 && ((BitmapHolderDrawable) images[0].getDrawable()).bitmap != null;
        }, 10));

        text = (Spanned) content.getText();
        // Spans are searched from the index of the link label to the end, so an earlier clickable
        // span cannot be picked, and [0] takes the first one found.
        ClickableSpan link = text.getSpans(text.toString().indexOf("模特大图"), text.length(), ClickableSpan.class)[0];
        link.onClick(content);
        // The link starts an activity from the detail screen, and the shadow records that intent
        // instead of launching it.
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppHost.backend.baseUrl + "img/model4.png", page.getStringExtra("url"));
        // The intent is handed to a fresh WebviewActivity to check that the url extra is what its
        // web view actually loads.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertEquals(AppHost.backend.baseUrl + "img/model4.png", shadowOf(web.webView).getLastLoadedUrl());
    }
}
