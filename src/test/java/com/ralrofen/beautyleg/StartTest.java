/*
 * Launches the app from its launcher entry through AppHost.launch and checks that the activity
 * reached after the splash is MainActivity. It then waits for the pager to have tabs and compares
 * their titles, in order, with the five the backend serves.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's splash hands on to the main screen, whose tabs are those the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void launcherOpensMainScreenWithTheBackendsTabs() throws Exception {
        // launch gives whichever activity comes after the splash; the instanceof check comes
        // before the cast.
        Activity next = AppHost.launch();
        assertTrue(next instanceof MainActivity);
        MainActivity main = (MainActivity) next;
        // The pager and its adapter exist only once the tabs have loaded, so each is null-checked
        // inside the wait.
        assertTrue(AppHost.waitFor(() -> main.viewPager != null && main.viewPager.getAdapter() != null && main.viewPager.getAdapter().getCount() > 0, 10));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.viewPager.getAdapter().getCount(); i++) {
            titles.add(main.viewPager.getAdapter().getPageTitle(i).toString());
        }
        // Order matters: the titles are compared as a list.
        assertEquals(Arrays.asList("推荐", "图片", "视频", "模特", "分组"), titles);
    }
}
