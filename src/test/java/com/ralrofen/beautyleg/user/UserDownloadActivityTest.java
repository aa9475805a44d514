/*
 * Exercises the download manager screen with tasks handed to AppHost.downloadService, built with
 * the DownloadTasks builders. Each test loads the service's stored tasks and adds entities. Except
 * where a task is to be paused, it waits for the backend-served files to finish, then opens
 * UserDownloadActivity and taps rows of its finished or downloading fragment. stopDownloads halts
 * the service after every test, so no transfer runs on into the next test. The tests cover the
 * menu route with a paused task resumed, pausing from the notification, deleting one finished
 * video, a series kept across a restart with one episode deleted, and deleting a whole series row.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrofen.beautyleg.service.DownloadTasks.episode;
import static com.ralrofen.beautyleg.service.DownloadTasks.video;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.dialog.ActionDialog;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.service.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class UserDownloadActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void stopDownloads() throws Exception {
        AppHost.stopDownloads(AppHost.downloadService);
    }

    /** The list under a fragment's view, laid out so that its rows exist. */
    private static ListView laidOut(ListView list) {
        // A ListView that has never been laid out has no child rows, so getChildAt would give
        // performItemClick no view; the fixed bounds make it create them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static void tap(ListView list, int position) {
        // The position serves both as child index and as adapter position, which holds because a
        // fresh layout starts at row 0 with nothing scrolled off.
        laidOut(list).performItemClick(list.getChildAt(position), position, 0);
    }

    @Test
    public void managerFromTheMenuShowsTheTasksAndResumesAPausedOne() throws Exception {
        Activity main = AppHost.launch();
        DownloadService service = AppHost.downloadService;
        // Stored tasks are loaded before any addTask, as in every test here.
        service.loadTasks();
        service.addTask(video(4));
        assertTrue(AppHost.waitFor(() -> ((DownloadTask) service.tasks.get(0)).isFinished(), 10));
        // Built directly rather than through addTask, then registered by prepareTask without
        // running: the page title below counts it as 0 running out of 1.
        DownloadTask paused = new DownloadTask(episode(1), main.getApplication());
        service.prepareTask(paused, true, false);
        main.findViewById(R.id.menu_to_donwload).performClick();
        // The menu click only records an Intent, so the manager is built from it to follow that
        // route.
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.waitFor(() -> manager.downloadFragment.items.size() == 1, 10));
        assertEquals("已完成（1）", manager.pagerAdapter.getPageTitle(0));
        assertEquals("下载中（0/1）", manager.pagerAdapter.getPageTitle(1));
        assertEquals("可用下载量 498/500", ((TextView) manager.findViewById(R.id.download_available)).getText().toString());
        assertTrue(((TextView) manager.findViewById(R.id.storage_usage)).getText().toString().startsWith("可用空间："));

        // Tapping the paused row resumes it. It finishes, leaves the downloading list, and the
        // finished count goes from 1 to 2.
        tap(manager.downloadFragment.listView, 0);
        assertTrue(AppHost.waitFor(() -> paused.isFinished() && manager.downloadFragment.items.isEmpty(), 10));
        assertEquals("已完成（2）", manager.pagerAdapter.getPageTitle(0));
    }

    @Test
    public void tappingARunningTaskPausesIt() throws Exception {
        AppHost.install();
        Application app = RuntimeEnvironment.getApplication();
        // Auto-cache is switched on over a mobile connection; under these settings the download is
        // expected to fail and set a retry, as the comment below says.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.use_auto_cache_key), true).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadService service = AppHost.downloadService;
        service.loadTasks();
        service.addTask(video(4));
        DownloadTask running = (DownloadTask) service.tasks.get(0);
        // the summary notification opens the manager
        Notification summary = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // Notification 1 is the service's summary; the Intent saved in its PendingIntent opens the
        // manager here.
        Intent open = shadowOf(summary.contentIntent).getSavedIntent();
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class, open).setup().get();
        assertTrue(AppHost.waitFor(() -> manager.downloadFragment.items.size() == 1, 10));
        // The tap runs on a task that is still running, so it pauses the task and drops it from
        // activeTasks.
        tap(manager.downloadFragment.listView, 0);
        assertTrue(running.isPaused());
        assertFalse(service.activeTasks.contains(running));
        // the retry that its failure set for 15 s later leaves it paused, though Wi-Fi is back
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The limit of 17 outlasts the 15 s retry. The file must still not exist, so this wait is
        // expected to time out and return false.
        assertFalse(AppHost.waitFor(() -> new File(running.getDownloadedFiles().get(0)).exists(), 17));
        assertTrue(running.isPaused());
    }

    @Test
    public void editModeDeletesAFinishedTaskAndItsFiles() throws Exception {
        AppHost.install();
        DownloadService service = AppHost.downloadService;
        service.loadTasks();
        service.addTask(video(4));
        DownloadTask task = (DownloadTask) service.tasks.get(0);
        assertTrue(AppHost.waitFor(task::isFinished, 10));
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> manager.finishedFragment.finishedTasks.size() == 1, 10));
        TextView edit = manager.findViewById(R.id.cancel_edit_view);
        // The edit toggle relabels itself, and while it is on, a row tap asks to delete the row
        // rather than open it.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        tap(manager.finishedFragment.listView, 0);
        // Only the confirmation's positive button deletes the task.
        ActionDialog confirm = (ActionDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(AppHost.waitFor(() -> service.tasks.isEmpty() && manager.finishedFragment.finishedTasks.isEmpty(), 10));
        // Deletion removes the task's whole download directory, not only its entry in the list.
        assertFalse(new File(task.getDownloadDir()).exists());
    }

    /** Finishes the tasks of entities, in this order. */
    private static DownloadService finished(DownloadTaskEntity... entities) {
        DownloadService service = AppHost.downloadService;
        service.loadTasks();
        for (DownloadTaskEntity entity : entities) {
            service.addTask(entity);
        }
        // Several tasks run at once, so this counts finished tasks rather than polling one; the
        // count must equal the number of entities.
        assertTrue(AppHost.waitFor(() -> service.getFinishedTasks().size() == entities.length, 10));
        return service;
    }

    @Test
    public void aSeriesKeepsItsEpisodesAfterARestartAndDeletesOneAlone() throws Exception {
        AppHost.install();
        // This task is expected to keep its file after episode 2 is deleted, so it is episode 1's
        // task.
        DownloadTask first = (DownloadTask) finished(episode(1), episode(2)).tasks.get(1);
        // The second install is the restart the test name speaks of; the manager opened after it
        // must still find both episodes.
        AppHost.install();
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class).setup().get();
        // Both episodes belong to album 5, so they form a single group row.
        assertTrue(AppHost.waitFor(() -> manager.finishedFragment.albumGroups.size() == 1, 10));
        tap(manager.finishedFragment.listView, 0);
        // Tapping the group row starts the series screen, and the series screen is built from that
        // Intent.
        Intent open = shadowOf(manager).getNextStartedActivity();
        UserDownloadAlbumActivity series = Robolectric.buildActivity(UserDownloadAlbumActivity.class, open).setup().get();
        assertTrue(AppHost.waitFor(() -> series.list.size() == 2, 10));
        // The album name "video 5" comes from DownloadTasks.video(5), which episode() builds on.
        assertEquals("下载：video 5", ((TextView) series.findViewById(R.id.title)).getText().toString());

        series.findViewById(R.id.btnDownload).performClick();
        // Row order is not assumed: if row 0 is episode 2 it is tapped, otherwise row 1 is.
        int second = ((DownloadTask) series.list.get(0)).getDownloadTaskEntity().getItemIdx() == 2 ? 0 : 1;
        tap(series.listView, second);
        ((ActionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.downloadService.tasks.size() == 1, 10));
        // The episode that is left keeps its downloaded file, and the file is not empty.
        assertTrue(new File(first.getDownloadedFiles().get(0)).length() > 0);
    }

    @Test
    public void deletingASeriesRowRemovesAllItsEpisodes() throws Exception {
        AppHost.install();
        DownloadService service = finished(episode(1), episode(2), video(4));
        // Index 2 must hold an episode: the only task left afterwards is album 4, and this task's
        // directory is expected to be gone.
        DownloadTask first = (DownloadTask) service.tasks.get(2);
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class).setup().get();
        // Three finished tasks make two groups: album 5's two episodes, and album 4.
        assertTrue(AppHost.waitFor(() -> manager.finishedFragment.albumGroups.size() == 2, 10));
        manager.findViewById(R.id.cancel_edit_view).performClick();
        // Row 1 must be album 5's group, since after it is deleted only album 4's task remains.
        tap(manager.finishedFragment.listView, 1);
        ((ActionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(AppHost.waitFor(() -> service.tasks.size() == 1, 10));
        assertEquals(4, ((DownloadTask) service.tasks.get(0)).getAlbumId());
        assertFalse(new File(first.getDownloadDir()).exists());
    }
}
