/*
 * Checks the album list screen for a group or a model against the backend's fixed albums. open
 * installs the host and builds the activity, fragment finds its AlbumListFragment by tag, and
 * names polls the fragment's adapter until it holds the expected count before reading the album
 * names in order. menu taps the filter icon, clicks one row of the dialog and checks the dialog
 * closed, and each menu step is followed by names() waiting on the reloaded grid. The paging test
 * sets the fragment's page size directly and calls fetchAlbums to load again.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.Album;

/** A group's or model's album grid: its filter, its order, its paging and a tapped album (favourites: UserFavActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static AlbumListActivity open(Intent intent) {
        AppHost.install();
        return Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
    }

    private static AlbumListFragment fragment(AlbumListActivity list) {
        // Returns null if the activity adds the fragment under another tag, and the helpers below
        // then fail on it.
        return (AlbumListFragment) list.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
    }

    /** The names shown once the grid holds count albums. */
    private static List<String> names(AlbumListFragment fragment, int count) {
        // Waits for the exact count, because a reload can briefly leave the previous list in the
        // adapter.
        assertTrue(AppHost.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == count, 20));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((Album) fragment.adapter.getItem(i)).getAlbumname());
        }
        return names;
    }

    /** Opens the filter menu and clicks its row. */
    private static void menu(AlbumListActivity list, int row) {
        list.findViewById(R.id.top_icon_public_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        // The row click must also dismiss the dialog, or the next getLatestDialog could return
        // this one.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void groupsAlbumsAreFilteredAndOrderedFromTheMenu() {
        AlbumListActivity list = open(new Intent().putExtra("groupid", 1L).putExtra("title", "写真"));
        AlbumListFragment fragment = fragment(list);
        // By default group 1's five albums are listed from the highest number down.
        assertEquals(List.of("室内写真 09", "会员写真 06", "动图精选 03", "城市街拍 02", "清新写真 01"), names(fragment, 5));

        menu(list, R.id.filter_album_relativelayout);
        // The album filter sets type 0 and drops album 03 from the list.
        assertEquals(0, list.type);
        assertEquals(List.of("室内写真 09", "会员写真 06", "城市街拍 02", "清新写真 01"), names(fragment, 4));

        menu(list, R.id.order_click_relativelayout);
        // The click order lists the remaining four from the lowest number up.
        assertEquals("click", list.order);
        assertEquals(List.of("清新写真 01", "城市街拍 02", "会员写真 06", "室内写真 09"), names(fragment, 4));

        menu(list, R.id.filter_category_relativelayout);
        // The category filter brings album 03 back and keeps the click order.
        assertEquals(List.of("清新写真 01", "城市街拍 02", "动图精选 03", "会员写真 06", "室内写真 09"), names(fragment, 5));
    }

    @Test
    public void tappedAlbumOpensItsDetail() {
        AlbumListFragment fragment = fragment(open(new Intent().putExtra("modelid", 3L).putExtra("title", "Cathy凯西")));
        assertEquals(List.of("会员写真 06", "海边短片 04"), names(fragment, 2));
        // Position 1 is album 04, a video, and the click goes to the inner grid's listener.
        fragment.gridView.getRefreshableView().performItemClick(null, 1, 0);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4L, intent.getLongExtra("id", 0));
        // The video type, 1, is passed on to the detail screen with the id and name.
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("海边短片 04", intent.getStringExtra("albumname"));
    }

    @Test
    public void aFullPageAsksForTheNextAndAnEmptyOneEndsThePaging() {
        AlbumListFragment fragment = fragment(open(new Intent().putExtra("groupid", 1L)));
        names(fragment, 5);
        // The first load must have ended before the next one starts.
        assertTrue(!fragment.loading);

        // Pages of two: showing the last cell asks for the next page, until a short one comes.
        fragment.pageSize = 2;
        fragment.fetchAlbums(1, 0, -1, "");
        // With pages of two, the five albums come as 2, 2 and 1. Showing each last cell asks for
        // another page, so page reaches 3, where the short page ends the paging.
        assertTrue(AppHost.waitFor(() -> fragment.page >= 3 && !fragment.loading, 20));
        assertEquals(List.of("室内写真 09", "会员写真 06", "动图精选 03", "城市街拍 02", "清新写真 01"), names(fragment, 5));

        // Pages of five: the full first page asks for a second, which comes back empty.
        ShadowToast.reset();
        fragment.pageSize = 5;
        fragment.fetchAlbums(1, 0, -1, "");
        // A full first page of five asks for page 2, which is empty and brings the end-of-list
        // toast.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("已至尾页，暂无更多内容") && !fragment.loading, 20));
        assertTrue(fragment.page >= 2);
        // The empty page leaves all five albums in the grid.
        names(fragment, 5);
    }
}
