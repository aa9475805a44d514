/*
 * Drives the album detail screen's download flow against the test backend and checks the files
 * that the download service writes. chooseDownload builds the detail activity from an intent
 * carrying an id and a type, waits for its album to load, taps the right header button and picks a
 * row of the alert dialog that opens. finishedTask then polls the activity's bound service until
 * it holds one finished task, and the tests compare that task's files with bytes fetched through
 * served. Each test installs the host again, which makes a new DownloadService, and the @After
 * hook stops that service's downloads and joins their loader threads.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import app.dialog.ActionDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.DownloadTask;

/**
 * Queueing a download from the album detail screen's download button, as the user does: the
 * choice in its dialog goes to the download service, whose task fetches the album's files.
 * Native graphics: a downloaded photo is also put into the gallery, which decodes it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AlbumDownloadTest {

    @BeforeClass
    public static void backend() throws Exception {
        // startBackend only starts a server when none runs and the backend property is unset, so
        // every test class in the JVM shares one server.
        AppHost.startBackend();
    }

    @After
    public void stopDownloads() throws Exception {
        // Stops the service that this test's install() made and waits up to ten seconds per loader
        // thread, so a transfer still running cannot write into the next test's folders.
        AppHost.stopDownloads(AppHost.downloadService);
    }

    /** Opens the detail screen of an album, waits for it, taps download and picks choice. */
    private static AlbumDetailActivity chooseDownload(long id, int type, int choice) {
        // Must run before the activity is built: it registers the binder the screen binds to and
        // the mounted storage volume that downloads are written to.
        AppHost.install();
        Intent intent = new Intent("com.ralrofen.beautyleg.albumdetail");
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        // The album loads on a worker thread, and waitFor runs the main looper in 50 ms steps
        // until the field is set. Tapping earlier would act on a screen that has no album.
        assertTrue(AppHost.waitFor(() -> detail.album != null, 10));
        detail.headerView.findViewById(R.id.detail_right_button).performClick();
        // choice indexes the dialog's rows. For a photo album, 0 is the first quality and 2 the
        // VIP-only quality. For album 4's video, 0 saves the mp4 and 1 the segmented playlist.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return detail;
    }

    private static DownloadTask finishedTask(AlbumDetailActivity detail) {
        // Requires exactly one task, so a second queued task fails the wait. Fifteen seconds
        // covers the whole transfer, not just the queueing.
        assertTrue(AppHost.waitFor(() -> detail.downloadService.tasks.size() == 1
                && ((DownloadTask) detail.downloadService.tasks.get(0)).isFinished(), 15));
        return (DownloadTask) detail.downloadService.tasks.get(0);
    }

    /** The bytes the stand-in serves at path. */
    private static byte[] served(String path) throws Exception {
        // Reads from the base URL in the system property, so the expected bytes come from the same
        // server the app downloaded from.
        try (InputStream in = new URL(System.getProperty(BackendServer.PROPERTY) + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void photoAlbumDownloadSavesEveryPhotoAndTheTaskFile() throws Exception {
        AlbumDetailActivity detail = chooseDownload(1, 0, 0);
        DownloadTask task = finishedTask(detail);
        File dir = new File(task.getDownloadDir());
        // Photos are saved under zero-padded indexes, 0000.jpg to 0005.jpg for the album's six
        // photos, and each must be non-empty.
        for (int i = 0; i < 6; i++) {
            assertTrue(new File(dir, String.format("%04d.jpg", i)).length() > 0);
        }
        // The task file and the cover are named after the album id, so album 1 gives 1.task and
        // 1.jpg.
        assertTrue(new File(dir, "1.task").exists());
        assertTrue(new File(dir, "1.jpg").exists());
        // the finished task's toast may come before or after this is read
        assertTrue(ShadowToast.showedToast("新建下载 清新写真 01"));
    }

    @Test
    public void videoDownloadSavesTheFile() throws Exception {
        AlbumDetailActivity detail = chooseDownload(4, 1, 0);
        DownloadTask task = finishedTask(detail);
        File file = new File(task.getDownloadedFiles().get(0));
        // The first downloaded file must match the served mp4 byte for byte.
        assertArrayEquals(served("media/a4_0_1.mp4"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void m3u8DownloadSavesItsSegments() throws Exception {
        AlbumDetailActivity detail = chooseDownload(4, 1, 1);
        DownloadTask task = finishedTask(detail);
        File dir = new File(task.getDownloadDir());
        // Segments are saved in playlist order as chapter0.ts and chapter1.ts.
        assertArrayEquals(served("media/a4_0_2_1.ts"), Files.readAllBytes(new File(dir, "chapter0.ts").toPath()));
        assertArrayEquals(served("media/a4_0_2_2.ts"), Files.readAllBytes(new File(dir, "chapter1.ts").toPath()));
        // The first downloaded file is the playlist itself, which must now name the local segment
        // files.
        assertTrue(new String(Files.readAllBytes(new File(task.getDownloadedFiles().get(0)).toPath())).contains("chapter1.ts"));
    }

    @Test
    public void episodeDownloadFromTheSeriesScreenSavesThatEpisode() throws Exception {
        // Album 5 with type 2 is a series, so the right header button starts the episode list
        // instead of showing a download dialog.
        AppHost.install();
        Intent intent = new Intent("com.ralrofen.beautyleg.albumdetail");
        intent.putExtra("id", 5L);
        intent.putExtra("type", 2);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        // Also waits until the header's page options have children, so the tap below comes after
        // the series header is built.
        assertTrue(AppHost.waitFor(() -> detail.album != null
                && ((ViewGroup) detail.headerView.findViewById(R.id.detail_page_options)).getChildCount() > 0, 10));
        detail.headerView.findViewById(R.id.detail_right_button).performClick();
        AlbumItemActivity series = Robolectric.buildActivity(AlbumItemActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView grid = series.findViewById(R.id.photo_gird);
        // Robolectric lays out nothing by itself. Measuring the grid and laying it out in a 1000
        // by 1000 box creates its cells, so getChildAt(1) returns a view.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Reads the second episode from the adapter, so the asserts below use its real index
        // instead of a fixed number.
        AlbumItem episode = (AlbumItem) series.albumAdapter.getItem(1);
        grid.getChildAt(1).findViewById(R.id.album_item_button).performClick();
        // A progress dialog is shown first while the episode loads, and only the plain alert
        // dialog after it holds the download choices.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Until the service has loaded its task files (the download manager has it do so), a new
        // task waits in the queue.
        assertTrue(AppHost.waitFor(() -> series.downloadService.pendingTasks.size() == 1, 10));
        DownloadTask task = (DownloadTask) series.downloadService.pendingTasks.get(0);
        // each episode in a folder of its own, as the stand-in gives its videos
        assertTrue(task.getDownloadDir().endsWith("/album5/" + episode.getItemIdx() + "/"));
        // The task file is written when the task is queued, before any loading, and is named after
        // album id 5.
        assertTrue(new File(task.getDownloadDir(), "5.task").exists());
        // Loading the task files lets the waiting task run.
        series.downloadService.loadTasks();
        assertTrue(AppHost.waitFor(task::isFinished, 10));
        // The key joins album id and episode index, so an index of 2 gives "5_2".
        assertEquals("5_" + episode.getItemIdx(), task.getKey());
        assertArrayEquals(served("media/a5_" + episode.getItemIdx() + "_1.mp4"), Files.readAllBytes(new File(task.getDownloadedFiles().get(0)).toPath()));
    }

    @Test
    public void aGuestsDownloadOfAVipAlbumWritesNoPhoto() {
        // Album 6 is VIP-only; the guest's request is still queued as a task.
        AlbumDetailActivity detail = chooseDownload(6, 0, 0);
        assertTrue(AppHost.waitFor(() -> detail.downloadService.tasks.size() == 1, 10));
        DownloadTask task = (DownloadTask) detail.downloadService.tasks.get(0);
        // A condition that never holds just runs the looper for two seconds, giving the task time
        // to write a photo before the check.
        AppHost.waitFor(() -> false, 2);
        assertFalse(new File(task.getDownloadDir(), "0000.jpg").exists());
    }

    @Test
    public void vipQualityIsRefusedToANonVip() {
        // Row 2 is the VIP-only quality.
        AlbumDetailActivity detail = chooseDownload(1, 0, 2);
        // The refusal comes as an ActionDialog, not as a toast.
        ActionDialog prompt = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("该清晰度仅向VIP用户提供支持", prompt.message);
        // One second of looper time, so a task queued by mistake would show up in the count.
        AppHost.waitFor(() -> false, 1);
        assertEquals(0, detail.downloadService.tasks.size());
    }

    @Test
    public void aNonVipIsRefusedPastFiveHundredTasks() {
        AppHost.install();
        Intent intent = new Intent("com.ralrofen.beautyleg.albumdetail");
        intent.putExtra("id", 1L);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> detail.album != null, 10));
        // Five hundred null entries only raise the list's size to the limit before the tap.
        detail.downloadService.tasks.addAll(Collections.nCopies(500, null));
        detail.headerView.findViewById(R.id.detail_right_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppHost.waitFor(() -> "下载任务已达上限500个".equals(ShadowToast.getTextOfLatestToast()), 10));
        // Still 500: the refused request added nothing.
        assertEquals(500, detail.downloadService.tasks.size());
    }
}
