/*
 * Covers the photo grid and the photo list that the album detail opens. album() installs the host,
 * logs out any user so each test runs as a guest, and returns the intent with the id and name the
 * screens read. firstClickable walks the view tree depth first to the first view with a click
 * listener, so a test can tap a cell without knowing its inner ids. Each test builds its screen,
 * waits on the adapter count while the main looper runs, and then reads the intent the screen
 * started.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.service.UserManager;

/** The photo grid and the photo list of an album, as the album detail opens them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumShowGridActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static Intent album(long id, String name) {
        AppHost.install();
        // As a guest the VIP check fails, and vipAlbumShowsNoPhotosToANonVip relies on that.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        return new Intent().putExtra("id", id).putExtra("albumname", name);
    }

    /** The first view under root that takes clicks, depth first. */
    private static View firstClickable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        // For a view that is not a group, the loop condition fails at once and the method returns
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void photoGridShowsThePhotosAndATapOpensTheViewerThere() {
        AlbumShowGridActivity grid = Robolectric.buildActivity(AlbumShowGridActivity.class, album(1, "清新写真 01")).setup().get();
        // Album 1 has six photos, all loaded in its first page.
        assertTrue(AppHost.waitFor(() -> grid.adapter.getCount() == 6, 20));
        assertEquals("1.png", ((Photo) grid.adapter.getItem(0)).getFilename());
        // The first clickable view under the grid is its first cell, so the viewer opens at
        // position 0.
        firstClickable(grid.gridView).performClick();
        // The click's work is posted to the main looper, and 200 ms of looper time lets it start
        // the viewer before the intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(OnlineImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1L, viewer.getLongExtra("id", 0));
        assertEquals(0, viewer.getIntExtra("position", -1));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageUntilNoneIsLeft() {
        AlbumShowGridActivity grid = Robolectric.buildActivity(AlbumShowGridActivity.class, album(9, "室内写真 09")).setup().get();
        assertTrue(AppHost.waitFor(() -> grid.adapter.getCount() == 3, 20));
        // Scrolling far past the end of the three photos makes the grid ask for page 2.
        grid.gridView.scrollTo(0, 100000);
        // Page 2 brings nothing: the loading view is hidden again, the last-page toast shows and
        // the count stays at 3.
        assertTrue(AppHost.waitFor(() -> grid.page == 2 && grid.gridView.loadingView.getVisibility() == View.GONE, 20));
        assertTrue(ShadowToast.showedToast("已至最后一页"));
        assertEquals(3, grid.adapter.getCount());
    }

    @Test
    public void vipAlbumShowsNoPhotosToANonVip() {
        AlbumShowGridActivity grid = Robolectric.buildActivity(AlbumShowGridActivity.class, album(6, "会员写真 06")).setup().get();
        // A guest on VIP album 6 gets the failure button and no photos.
        assertTrue(AppHost.waitFor(() -> grid.findViewById(R.id.connect_failure_button).getVisibility() == View.VISIBLE, 20));
        assertEquals(0, grid.adapter.getCount());
    }

    @Test
    public void switchIconOpensTheAlbumsPager() {
        AlbumShowGridActivity grid = Robolectric.buildActivity(AlbumShowGridActivity.class, album(1, "清新写真 01")).setup().get();
        grid.findViewById(R.id.top_icon_public_menu).performClick();
        Intent pager = shadowOf(grid).getNextStartedActivity();
        assertEquals(OnlineImageDetailActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("清新写真 01", pager.getStringExtra("albumname"));
        // The grid finishes itself after starting the pager.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void photoListShowsThePhotosInPairsAndOpensOne() {
        AlbumShowListActivity list = Robolectric.buildActivity(AlbumShowListActivity.class, album(2, "城市街拍 02")).setup().get();
        // The list adapter counts rows of two photos, so five photos make three rows and the last
        // row holds one.
        assertTrue(AppHost.waitFor(() -> list.adapter.getCount() == 3, 20));
        assertEquals(5, list.adapter.items.size());
        assertTrue(!list.noMoreData);
        View lastRow = list.adapter.getView(2, null, list.listView.getRefreshableView());
        // The last row's missing second cell is set to INVISIBLE.
        assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.album_item_spacing1).getVisibility());
        View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
        firstClickable(row).performClick();
        Intent photo = shadowOf(list).getNextStartedActivity();
        assertEquals(DragScaleImageActivity.class.getName(), photo.getComponent().getClassName());
        // The single-image screen gets the photo's thumbnail URL in the "thumbpic" extra.
        assertEquals(((Photo) list.adapter.items.get(0)).getThumbpicurl(), photo.getStringExtra("thumbpic"));
    }
}
