/*
 * Starts MainActivity while the backend still publishes release 80, "5.9.16", and checks that no
 * dialog tagged "dialog" appears within two seconds. It then publishes 81, "5.9.17", taps the
 * menu's update entry, and reads the offered version and size from the dialog's view. Clicking the
 * dialog's u button downloads through the DownloadService that Robolectric hands back when the
 * dialog binds. The test then expects the package under app_update in the files folder, an
 * ACTION_VIEW install intent and no dialog. The @After restores release 80 so later tests see no
 * newer version.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.service.DownloadService;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import updater.UpdateServiceBinder;

/**
 * The main screen's update check: nothing while the server's release is this app's own; once the
 * server publishes a newer one, the menu's check offers it, downloads the package and installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void unpublish() {
        // Puts the server back on the app's own release, so a test that runs later gets no update
        // offer.
        AppHost.backend.release(80, "5.9.16");
    }

    private static UpdateDialogFragment dialog(MainActivity main) {
        return (UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.install();
        // StringUtils.PERMISSIONS is granted ahead of time, so the flow never has to wait on a
        // runtime permission request.
        shadowOf(app).grantPermissions(StringUtils.PERMISSIONS);
        // the update service as Android binds it for the dialog
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric returns this binder to a bindService call for the DownloadService intent, so
        // the dialog gets the service created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), new UpdateServiceBinder(service));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This wait always times out. It only lets the startup check run for two seconds before
        // the test asserts that no offer was made.
        AppHost.waitFor(() -> false, 2);
        assertNull(dialog(main));

        AppHost.backend.release(81, "5.9.17");
        main.findViewById(R.id.menu_to_appupdate).performClick();
        assertTrue(AppHost.waitFor(() -> dialog(main) != null && dialog(main).getView() != null, 10));
        String offer = AppHost.screenText(dialog(main).getView());
        assertTrue(offer, offer.contains("是否升级到5.9.17版本？"));
        assertTrue(offer, offer.contains("新版本大小：46"));

        dialog(main).u.performClick();
        File apk = new File(main.getFilesDir(), "app_update/5.9.17/beautyleg-5.9.17.apk");
        // The install intent is only peeked at while waiting, so getNextStartedActivity below
        // still receives it.
        assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        // The downloaded file must be 46 bytes, the size the offer announced.
        assertEquals(46, apk.length());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(dialog(main));
    }
}
