/*
 * Follows the group tab from the main screen into an album list. The main activity fills its five
 * fragments asynchronously; the fifth is the group list, whose adapter is awaited until the
 * backend's three groups are in. The test taps the second row's count text to open that group's
 * description dialog, then taps the row itself. That starts the album list for group id 2, which
 * the test builds and waits on.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The group tab: its groups, a group's description, and a tapped group's album list. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void groupTabListsGroupsAndOpensTheAlbumsOfOne() {
        AppHost.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragments are added after a load, so the test waits for all five before using an
        // index.
        assertTrue(AppHost.waitFor(() -> main.fragments.size() == 5, 20));
        // Selecting page 4 shows the group fragment before its adapter is read.
        main.viewPager.setCurrentItem(4);
        GroupListActivity groups = (GroupListActivity) main.fragments.get(4);
        assertTrue(AppHost.waitFor(() -> groups.adapter != null && groups.adapter.getCount() == 3, 20));
        assertEquals("动态", groups.adapter.getGroup(1).getName());

        // getView builds a row for position 1 whose count text opens the description dialog.
        View row = groups.adapter.getView(1, null, groups.listView);
        row.findViewById(R.id.group_numbers_text).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("动图与短片", ((TextView) about.findViewById(R.id.tvMessage)).getText().toString());
        about.dismiss();

        // Position 1 is the second group, whose id is 2.
        groups.listView.performItemClick(row, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2L, intent.getLongExtra("groupid", 0));
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        // The list screen takes its title from the group name passed in the intent.
        assertEquals("动态", ((TextView) list.findViewById(R.id.top_text_public)).getText().toString());
        AlbumListFragment fragment = (AlbumListFragment) list.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
        assertTrue(AppHost.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 3, 20));
    }
}
