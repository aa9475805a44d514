/*
 * Exercises the image viewers, each test as a guest on a freshly installed host, with the @After
 * hook stopping any download the test queued. detail opens an album's detail screen by its action
 * and waits for the album. photoPager then taps the view button and picks the first quality, which
 * must arrive as hd 2. The tests drive each pager's buttons and check what they save under the
 * download directory, in img/a<id>/ for photos and gif/a<id>/ for GIFs, or which screen they
 * start. Native graphics mode lets these saves draw and decode real pictures.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;

/**
 * The image viewers: the online photo pager (detail.jsp) and the GIF pager opened from the album
 * detail screen's view button, the single image view opened from the photo list, and the offline
 * pager opened from the local files. Native graphics: saving draws and decodes real pictures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void noUser() {
        // Installs the host and logs out for every test, so the VIP checks below see a guest.
        AppHost.install();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopDownloads() throws Exception {
        AppHost.stopDownloads(AppHost.downloadService);
    }

    /** The detail screen of an album, opened by its action as index items do, once it has loaded. */
    private static AlbumDetailActivity detail(long id) {
        Intent intent = new Intent("com.ralrofen.beautyleg.albumdetail").putExtra("id", id);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> detail.album != null, 10));
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the online pager of the album in the first quality of the view button's choices. */
    private static OnlineImageDetailActivity photoPager(long id) {
        AlbumDetailActivity detail = detail(id);
        // For a photo album, the left header button shows a quality dialog before the pager opens.
        detail.headerView.findViewById(R.id.detail_left_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The first quality row is passed to the pager as hd 2.
        assertEquals(2, intent.getIntExtra("hd", 0));
        return Robolectric.buildActivity(OnlineImageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void photoPagerPagesRotatesSavesRunsTheSlideshowAndOpensTheGrid() {
        OnlineImageDetailActivity pager = photoPager(9);
        // navigator is set once the photos have loaded; album 9 has three, so the label reads 1/3.
        assertTrue(AppHost.waitFor(() -> pager.navigator != null, 10));
        assertEquals("1/3", text(pager, R.id.page_index));
        // The label follows the current item and counts from 1.
        pager.viewPager.setCurrentItem(1);
        assertEquals("2/3", text(pager, R.id.page_index));

        // Page images carry their position as their view id, and the test waits until page 1's
        // image has a drawable.
        assertTrue(AppHost.waitFor(() -> ((ImageView) pager.viewPager.findViewById(1)).getDrawable() != null, 5));
        Drawable shown = ((ImageView) pager.viewPager.findViewById(1)).getDrawable();
        pager.findViewById(R.id.next).performClick();
        // The next button puts a new drawable on the shown page, which assertNotSame detects.
        assertNotSame(shown, ((ImageView) pager.viewPager.findViewById(1)).getDrawable());

        pager.findViewById(R.id.prev).performClick();
        // The prev button saves the current page, album 9's second photo, as img/a9/2.png, and the
        // toast joins that path with the success text.
        File saved = new File(SharedPrefs.getDownloadDirectory(pager) + "img/a9/2.png");
        assertEquals(saved.getPath() + "保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        pager.findViewById(R.id.share).performClick();
        // The second row of the share dialog starts the slideshow, which must reach page 3 within
        // six seconds.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(AppHost.waitFor(() -> pager.viewPager.getCurrentItem() == 2, 6));
        assertEquals("3/3", text(pager, R.id.page_index));

        pager.findViewById(R.id.more).performClick();
        // The more button opens the photo grid of the same album.
        Intent grid = shadowOf(pager).getNextStartedActivity();
        assertEquals(AlbumShowGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(9L, grid.getLongExtra("id", 0));
    }

    @Test
    public void vipPhotosAndTheVipQualityAreRefusedToANonVip() {
        OnlineImageDetailActivity vipAlbum = photoPager(6);
        // A guest opening VIP album 6 gets the VIP toast, and navigator stays null, so nothing is
        // paged.
        assertTrue(AppHost.waitFor(() -> "VIP专享专辑，开通VIP后可看".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(null, vipAlbum.navigator);

        // Opens the pager directly at hd 3, skipping the detail screen's dialog.
        Intent best = new Intent().putExtra("id", 9L).putExtra("hd", 3);
        OnlineImageDetailActivity pager = Robolectric.buildActivity(OnlineImageDetailActivity.class, best).setup().get();
        assertTrue(AppHost.waitFor(() -> pager.navigator != null, 10));
        pager.findViewById(R.id.btn_switch).performClick();
        assertEquals("您未获得VIP权限", ShadowToast.getTextOfLatestToast());
        // The switch button is refused to a non-VIP, and no screen is started.
        assertEquals(null, shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void gifPagerShowsEachGifWithItsTextAndSavesIt() {
        AlbumDetailActivity detail = detail(3);
        // Album 3's GIF icon shows, and its view button opens the GIF pager with no quality
        // dialog.
        assertEquals(android.view.View.VISIBLE, detail.headerView.findViewById(R.id.detail_gif_icon).getVisibility());
        detail.headerView.findViewById(R.id.detail_left_button).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        OnlineImageDetail4GIFActivity pager = Robolectric.buildActivity(OnlineImageDetail4GIFActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> pager.pagerState != null, 10));
        // The GIF pager splits index and count into two labels, "1" and "/4" for four GIFs.
        assertEquals("1", text(pager, R.id.page_index));
        assertEquals("/4", text(pager, R.id.page_count));
        pager.viewPager.setCurrentItem(1);
        assertEquals("2", text(pager, R.id.page_index));
        // The description joins the album name and the 1-based index.
        assertEquals("动图精选 03 2", text(pager, R.id.pager_desc));

        pager.findViewById(R.id.ic_listview_overflow).performClick();
        // The overflow icon saves the current GIF as gif/a3/2.gif.
        assertTrue(AppHost.waitFor(() -> "gif/a3/2.gif 保存完毕".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(new File(SharedPrefs.getDownloadDirectory(pager) + "gif/a3/2.gif").length() > 0);
    }

    @Test
    public void gifPagerOpensOnTheFirstGifWhenTheSavedPageIsPastTheEnd() {
        AlbumDetailActivity detail = detail(3);
        detail.headerView.findViewById(R.id.detail_left_button).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Stores page 7 for album 3 before the pager opens; with four GIFs that page is past the
        // end, so the pager must start at item 0.
        SharedPrefs.setPageCount(7, 3L, detail);
        OnlineImageDetail4GIFActivity pager = Robolectric.buildActivity(OnlineImageDetail4GIFActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> pager.pagerState != null, 10));
        assertEquals("1", text(pager, R.id.page_index));
        assertEquals(0, pager.viewPager.getCurrentItem());
    }

    @Test
    public void singleImageSavesTheOriginalAndQueuesTheWholeAlbum() {
        Intent list = new Intent().putExtra("id", 9L).putExtra("albumname", "室内写真 09");
        AlbumShowListActivity photos = Robolectric.buildActivity(AlbumShowListActivity.class, list).setup().get();
        assertTrue(AppHost.waitFor(() -> photos.adapter != null && photos.adapter.getCount() > 0, 10));
        // Tapping the first cover starts the single-image screen with the album name as its label.
        photos.adapter.getView(0, null, photos.listView.getRefreshableView()).findViewById(R.id.album_cover_image).performClick();
        DragScaleImageActivity image = Robolectric.buildActivity(DragScaleImageActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
        assertEquals("室内写真 09", text(image, R.id.label));

        image.findViewById(R.id.more).performClick();
        // The more button saves the original photo as img/a9/1.png.
        assertTrue(AppHost.waitFor(() -> "img/a9/1.png 保存完毕".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(new File(SharedPrefs.getDownloadDirectory(image) + "img/a9/1.png").length() > 0);

        // The batch download control stays hidden in the layout, as the screen sets it.
        image.findViewById(R.id.filter).performClick();
        // The filter dialog's negative button queues the whole album, and a task for album 9 must
        // appear in the bound service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.waitFor(() -> image.downloadService != null && !image.downloadService.tasks.isEmpty(), 10));
        assertEquals(9L, ((DownloadTask) image.downloadService.tasks.get(0)).getAlbumId());
    }

    @Test
    public void offlinePagerOpensTheTappedFileAndRunsTheSlideshow() throws Exception {
        // Three 8 by 8 PNGs are written straight into the download directory.
        File dir = new File(SharedPrefs.getDownloadDirectory(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        LocalShowActivity local = Robolectric.buildActivity(LocalShowActivity.class).setup().get();
        android.widget.ListView files = local.findViewById(R.id.dirList);
        // For the three files written, the list shows four entries.
        assertTrue(AppHost.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 4, 5));
        // Position 2 holds 2.png, so the pager opens at 2/3 with that title.
        files.performItemClick(null, 2, 2);
        OfflineImageDetailActivity pager = Robolectric.buildActivity(OfflineImageDetailActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.waitFor(() -> pager.pagerState != null, 5));
        assertEquals("2/3", text(pager, R.id.lblPageIndex));
        assertEquals("2.png", text(pager, R.id.lblPageTitle));

        pager.findViewById(R.id.ic_refresh).performClick();
        // The second row of the refresh icon's dialog starts the slideshow, which moves on to
        // 3.png.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(AppHost.waitFor(() -> pager.viewPager.getCurrentItem() == 2, 5));
        assertEquals("3.png", text(pager, R.id.lblPageTitle));
    }
}
