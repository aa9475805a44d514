/*
 * Runs a DownloadService created afresh for each test against the backend, after AppHost.install,
 * and stops its downloads in @After. Tasks come from DownloadTasks.video and episode, task(i)
 * reads the service's task list by index, and served fetches the backend's bytes for a path so
 * that saved files can be compared byte for byte. The tests call loadTasks and addTask in a chosen
 * order and wait on task state, notifications or toasts. Settings go into the default shared
 * preferences before the service acts on them.
 */
package com.ralrofen.beautyleg.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrofen.beautyleg.service.DownloadTasks.episode;
import static com.ralrofen.beautyleg.service.DownloadTasks.video;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.DownloadTask;

/**
 * The download service's rules: its task files and their reload, the number of parallel
 * downloads, the Wi-Fi-only setting, resuming a file with Range, and its notifications. Tasks are
 * the video tasks the detail screen hands it (ResultHandler kind 1).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application app;

    private DownloadService service;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void startService() {
        AppHost.install();
        app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate without starting it by intent; each test drives it
        // by direct calls.
        service = Robolectric.buildService(DownloadService.class).create().get();
    }

    @After
    public void stopService() throws Exception {
        // Stops the downloads after every test, pass or fail, so a running task does not write
        // into the next test's files.
        AppHost.stopDownloads(service);
    }

    private static byte[] served(String path) throws Exception {
        // Takes the backend's base URL from the BackendServer.PROPERTY system property and returns
        // the whole body.
        try (InputStream in = new URL(System.getProperty(BackendServer.PROPERTY) + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private DownloadTask task(int index) {
        // The task list holds Objects, hence the cast.
        return (DownloadTask) service.tasks.get(index);
    }

    @Test
    public void finishedTaskIsNotifiedAndReloadedFromItsTaskFile() throws Exception {
        // Task files are loaded before the task is added, so it is not queued as it is in the
        // one-thread test.
        service.loadTasks();
        service.addTask(video(4));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The completion notification is posted under id 4, the same number as the task key
        // checked below.
        assertTrue(AppHost.waitFor(() -> shadowOf(notifications).getNotification(4) != null, 10));
        Notification done = shadowOf(notifications).getNotification(4);
        assertEquals("下载完成", shadowOf(done).getContentText());

        // A second service built the same way must find the finished task by loading the task
        // files.
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        restarted.loadTasks();
        assertEquals(1, restarted.getFinishedTasks().size());
        assertEquals("4", ((DownloadTask) restarted.getFinishedTasks().get(0)).getKey());
    }

    @Test
    public void withOneThreadTheSecondTaskWaitsForTheFirst() throws Exception {
        // The thread count is stored as the string "1" under the download_thread_count key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.download_thread_count), "1").commit();
        // tasks that come while the service loads its task files are queued, then started
        service.addTask(video(4));
        service.addTask(episode(1));
        service.loadTasks();
        // With one thread, one of the two tasks runs and the other waits.
        assertEquals(1, service.pendingTasks.size());
        assertTrue(AppHost.waitFor(() -> task(0).isFinished() && task(1).isFinished(), 10));
        // task(0)'s first file must equal the served a5_1_1.mp4 byte for byte.
        assertArrayEquals(served("media/a5_1_1.mp4"), Files.readAllBytes(new File(task(0).getDownloadedFiles().get(0)).toPath()));
    }

    @Test
    public void wifiOnlyDownloadsNothingOverAnotherNetwork() throws Exception {
        // With use_auto_cache_key on and the active network set to mobile, the service shows the
        // Wi-Fi alert instead of downloading.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.use_auto_cache_key), true).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        service.loadTasks();
        service.addTask(video(4));
        String alert = app.getString(R.string.setting_download_wifi_alert);
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(alert), 10));
        // No file exists at the task's target path, so nothing was downloaded.
        assertFalse(new File(task(0).getDownloadedFiles().get(0)).exists());
    }

    @Test
    public void aPartFileIsResumedWithRange() throws Exception {
        // probe only works out the paths the real task will use; it is never added to the service.
        DownloadTask probe = new DownloadTask(video(4), app);
        // The temporary part file for the task's first file; ten bytes, the digits 0 to 9, stand
        // in for an interrupted download.
        File part = new File(probe.getTmpDownloadFile(probe.getDownloadedFiles().get(0)));
        // Creates the download directory, which may not exist yet in a fresh install.
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        service.loadTasks();
        service.addTask(video(4));
        assertTrue(AppHost.waitFor(() -> task(0).isFinished(), 10));
        byte[] whole = served("media/a4_0_1.mp4");
        byte[] saved = Files.readAllBytes(new File(task(0).getDownloadedFiles().get(0)).toPath());
        // the request asked from the last byte on disk: the 9 before it stay as they were
        assertEquals("012345678", new String(saved, 0, 9, StandardCharsets.UTF_8));
        // From offset 9 on, the saved file equals the served bytes to the end, so the written '9'
        // was replaced and both files have the same length.
        assertArrayEquals(Arrays.copyOfRange(whole, 9, whole.length), Arrays.copyOfRange(saved, 9, saved.length));
    }
}
