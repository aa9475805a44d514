/*
 * Opens the settings from the main screen's menu button and changes three of them through the real
 * preference UI. Each value is then read back through SharedPrefs with a DownloadService as the
 * Context, the way downloads read them. The choose helper taps a list preference, waits for its
 * dialog's rows to lay out, clicks one and waits for the dialog to close, so each value is written
 * before it is read.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.TextView;

import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings, reached from the main screen's menu: what the downloads then read. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** Taps a setting, and in the list it opens, once laid out, the entry at index. */
    private static void choose(PreferenceSettingActivity settings, int key, int index) {
        // Preference keys are string resources, so the id is turned into its string before the
        // lookup.
        Preference preference = settings.findPreference(settings.getString(key));
        preference.performClick(settings.getPreferenceScreen());
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's ListView has no rows until layout, so clicking earlier would have nothing
        // to click.
        assertTrue(AppHost.waitFor(() -> list.getListView().getChildCount() > 0, 5));
        shadowOf(list).clickOnItem(index);
        // Waiting for the dialog to close gives the click time to take effect before the caller
        // reads the setting.
        assertTrue(AppHost.waitFor(() -> !list.isShowing(), 5));
    }

    @Test
    public void theDownloadSettingsAreWhatTheDownloadsRead() {
        AppHost.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_to_setting).performClick();
        PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title)).getText().toString());
        // A built but not created service is enough as the Context the SharedPrefs readers take.
        DownloadService downloads = Robolectric.buildService(DownloadService.class).get();

        // The first storage path the screen offers; entry 0 must map to it with /beautyleg/
        // appended.
        String storage = settings.storagePaths.get(0);
        choose(settings, R.string.setting_key_download_path, 0);
        assertEquals(storage + "/beautyleg/", SharedPrefs.getDownloadDirectory(downloads));
        assertTrue(ShadowToast.showedToast("下载存储路径设置完毕,下次打开APP时生效"));

        // The thread count starts at 2, and entry 2 of the list sets it to 3.
        assertEquals(2, SharedPrefs.getDownloadThreadCount(downloads));
        choose(settings, R.string.download_thread_count, 2);
        assertEquals(3, SharedPrefs.getDownloadThreadCount(downloads));

        // Ties readFlagWithDefault to the gray mode entry: false before the tap, true after it.
        assertFalse(SharedPrefs.readFlagWithDefault(downloads));
        settings.findPreference(settings.getString(R.string.setting_key_gray_mode)).performClick(settings.getPreferenceScreen());
        assertTrue(SharedPrefs.readFlagWithDefault(downloads));
    }
}
