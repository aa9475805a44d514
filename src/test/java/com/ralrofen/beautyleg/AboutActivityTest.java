/*
 * Opens AboutActivity from the main screen's menu intent, then checks its title and the app name
 * with the version under it. The version view counts taps. The first four leave no toast, and the
 * fifth shows the channel name with the version name and code, here 5.9.16 and 80.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About, from the main screen's menu: the app and its version; every fifth tap on them, the channel. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aboutShowsTheVersionAndEveryFifthTapTheChannel() {
        AppHost.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_to_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于", ((TextView) about.findViewById(R.id.main_title)).getText().toString());
        TextView version = about.findViewById(R.id.app_version_name);
        assertEquals(about.getString(R.string.app_name) + "\n版本:5.9.16", version.getText().toString());
        // Checking for no toast after four taps shows that the fifth tap is the one that brings up
        // the channel.
        for (int tap = 1; tap <= 4; tap++) {
            version.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("beautyleg_0,版本：5.9.16.80", ShadowToast.getTextOfLatestToast());
    }
}
