/*
 * Runs BLApplication.onCreate again in the test's application and checks what it leaves. That
 * includes a SystemConfig preferences file whose cached JSON points at the backend's base URL, a
 * ConfigManager giving the same URL, a configured image loader and a device id in the default
 * preferences. A second onCreate then must keep the same device id.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralrofen.beautyleg.service.ConfigManager;

import imageloader.ImageLoaderInstance;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start steps: the image loader, the device id, the server config fetched and cached. */
@RunWith(RobolectricTestRunner.class)
public class BLApplicationTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void theStartKeepsADeviceIdAndCachesTheServersConfig() throws Exception {
        BLApplication app = (BLApplication) RuntimeEnvironment.getApplication();
        // a fresh process: no config manager yet, so the start fetches the config again
        ConfigManager.instance = null;
        app.onCreate();
        SharedPreferences cache = app.getSharedPreferences("SystemConfig", 0);
        // The config is fetched on a worker thread, so the test waits for the cached key.
        assertTrue(AppHost.waitFor(() -> cache.contains("SystemConfig_Key"), 10));
        // The cached JSON keeps the base URL under "bu".
        assertEquals(AppHost.backend.baseUrl, new JSONObject(cache.getString("SystemConfig_Key", null)).getString("bu"));
        assertEquals(AppHost.backend.baseUrl, ConfigManager.getInstance(app).getBuUrl(app));
        assertNotNull(ImageLoaderInstance.getInstance().configuration);

        String deviceId = PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_device_id), "");
        assertFalse(deviceId.isEmpty());
        // A second start must reuse the stored id, not write a new one.
        app.onCreate();
        assertEquals(deviceId, PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_device_id), ""));
    }
}
