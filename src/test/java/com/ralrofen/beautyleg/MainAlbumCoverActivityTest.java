/*
 * Opens MainAlbumCoverActivity with a groupid and title intent against the backend, then reads the
 * shown covers back through albumAdapter. The names helper polls until the expected names appear,
 * and the menu helper clicks a row in the overflow dialog. One test delivers a second group
 * through the controller and then filters. The other shrinks the page size by reflection so five
 * albums span three pages, refreshes, scrolls to the bottom and expects the last-page toast with
 * the list unchanged.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralrofen.beautyleg.entity.Album;

/** A group's covers, two a row: paging, pull to refresh, and the menu's filter after a new intent. */
@RunWith(RobolectricTestRunner.class)
public class MainAlbumCoverActivityTest {

    /**
     * The five albums the backend returns for group 1, in the order they are shown.
     */
    private static final List<String> GROUP_1 = List.of("室内写真 09", "会员写真 06", "动图精选 03", "城市街拍 02", "清新写真 01");

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static Intent group(long id) {
        return new Intent().putExtra("groupid", id).putExtra("title", "分组" + id);
    }

    /** The names of the covers shown, once they are as expected or the wait ends. */
    private static List<String> names(MainAlbumCoverActivity covers, List<String> expected) {
        List<String> names = new ArrayList<>();
        // The list is rebuilt on every poll, and clearing it first drops a partial read. The
        // wait's result is ignored so that the caller's assertEquals reports the last names seen.
        AppHost.waitFor(() -> {
            names.clear();
            // Reads albums by index until getAlbum returns null at the end.
            for (Album album; (album = covers.albumAdapter.getAlbum(names.size())) != null; ) {
                names.add(album.getAlbumname());
            }
            return names.equals(expected);
        }, 20);
        return names;
    }

    /** Opens the overflow menu and clicks its row. */
    private static void menu(MainAlbumCoverActivity covers, int row) {
        covers.findViewById(R.id.overflow_menu_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row is found in the latest dialog, which is the menu just opened.
        dialog.findViewById(row).performClick();
    }

    @Test
    public void theMenuFiltersTheGroupOfTheLatestIntent() {
        AppHost.install();
        ActivityController<MainAlbumCoverActivity> controller = Robolectric.buildActivity(MainAlbumCoverActivity.class, group(1)).setup();
        MainAlbumCoverActivity covers = controller.get();
        assertEquals(GROUP_1, names(covers, GROUP_1));
        // newIntent hands group 2 to the same instance, and the shown list must switch to it.
        controller.newIntent(group(2));
        List<String> group2 = List.of("动图合集 10", "雨天短片 08", "海边短片 04");
        assertEquals(group2, names(covers, group2));
        // The video filter keeps two of group 2's three albums, so filtering acts on the latest
        // intent's group, not on group 1.
        menu(covers, R.id.filter_video);
        assertEquals(List.of("雨天短片 08", "海边短片 04"), names(covers, List.of("雨天短片 08", "海边短片 04")));
    }

    @Test
    public void pagesOfTwoLoadToTheEndAndARefreshGoesOnAfterTheLastPage() {
        AppHost.install();
        MainAlbumCoverActivity covers = Robolectric.buildActivity(MainAlbumCoverActivity.class, group(1)).setup().get();
        assertEquals(GROUP_1, names(covers, GROUP_1));
        // pageSize is set by reflection; with five albums at two per page, the pages hold 2, 2 and
        // 1.
        ReflectionHelpers.setField(covers, "pageSize", 2);
        // Choosing all reloads the list with the new page size, and all five must still arrive.
        menu(covers, R.id.filter_all);
        assertEquals(GROUP_1, names(covers, GROUP_1));

        // Resetting the toasts ensures the last-page toast checked below comes from this scroll.
        ShadowToast.reset();
        PullToRefreshListView list = covers.findViewById(R.id.album_listview);
        list.setRefreshing();
        assertTrue(AppHost.waitFor(() -> !list.k(), 20));
        ListView rows = list.getRefreshableView();
        // Selecting the last row reaches the end of the list, which asks for the next page.
        rows.setSelection(rows.getCount() - 1);
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("已至最后一页"), 20));
        assertEquals(GROUP_1, names(covers, GROUP_1));
    }
}
