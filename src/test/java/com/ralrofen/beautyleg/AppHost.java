package com.ralrofen.beautyleg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.utils.VideoLoader;
import com.ralrofen.beautyleg.utils.VideoLoaderThread;

/**
 * What Android gives the installed app, and Robolectric does not: the backend (the stand-in, which
 * must run before BLApplication starts), the app's signing certificate, a mounted storage volume with
 * free space, the download service that the screens bind, and Android's URL.getContent(), which
 * gives the response stream for every content type (the desktop JVM makes images into AWT sources). Answers come on worker threads and reach the screens
 * through the main looper, so waiting runs that looper in short steps.
 */
public final class AppHost {

    public static BackendServer backend;

    /** The download service that install() made and that the screens bind. */
    public static DownloadService downloadService;

    /** Starts the backend stand-in once per JVM and points the app at it; call from @BeforeClass. */
    public static void startBackend() throws Exception {
        if (backend == null && System.getProperty(BackendServer.PROPERTY) == null) {
            backend = BackendServer.start();
        }
    }

    /** Installs the signature, the storage volume and the download service's binder. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(BackendServer.SIGNATURE)};
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "internal", Process.myUserHandle(), "mounted")
                .setIsPrimary(true).build());
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // one factory per JVM: an earlier test set it
        }
        // each test is a new process: the download engine that all tasks share is made anew, and
        // FileProvider finds its roots (cached per authority) in this test's folders
        VideoLoader.instance = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        downloadService = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                downloadService.onBind(new Intent(app, DownloadService.class)));
    }

    /**
     * Stops the downloads that service still runs, as the system's ending of the service does, and
     * waits until their loader threads have reported and ended: nothing that a test started acts in
     * the next one (a stopped task is not retried). Call from @After.
     */
    public static void stopDownloads(DownloadService service) throws InterruptedException {
        service.onDestroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof VideoLoaderThread) {
                thread.join(10000);
            }
        }
    }

    /**
     * Starts the manifest's launcher as Android does and lets its splash run out; gives the activity
     * it opened, started, or null.
     */
    public static Activity launch() throws Exception {
        install();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** Runs the main looper until done holds or the seconds pass; tells whether it holds. */
    public static boolean waitFor(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The texts of the visible views under root, one a line, indented by depth. */
    public static String screenText(View root) {
        StringBuilder text = new StringBuilder();
        appendText(root, 0, text);
        return text.toString();
    }

    private static void appendText(View view, int depth, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendText(((ViewGroup) view).getChildAt(i), depth + 1, text);
            }
        }
    }
}
