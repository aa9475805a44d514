package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserFavActivity;

/** Album grids of a group, a model and the favourites: filter, order, paging, a tapped album, unfavourite. */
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
        return (AlbumListFragment) list.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
    }

    /** The names shown once the grid holds count albums. */
    private static List<String> names(AlbumListFragment fragment, int count) {
        assertTrue(AppHost.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == count, 10));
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
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void groupsAlbumsAreFilteredAndOrderedFromTheMenu() {
        AlbumListActivity list = open(new Intent().putExtra("groupid", 1L).putExtra("title", "写真"));
        AlbumListFragment fragment = fragment(list);
        assertEquals(List.of("室内写真 09", "会员写真 06", "动图精选 03", "城市街拍 02", "清新写真 01"), names(fragment, 5));

        menu(list, R.id.filter_album_relativelayout);
        assertEquals(0, list.type);
        assertEquals(List.of("室内写真 09", "会员写真 06", "城市街拍 02", "清新写真 01"), names(fragment, 4));

        menu(list, R.id.order_click_relativelayout);
        assertEquals("click", list.order);
        assertEquals(List.of("清新写真 01", "城市街拍 02", "会员写真 06", "室内写真 09"), names(fragment, 4));

        menu(list, R.id.filter_category_relativelayout);
        assertEquals(List.of("清新写真 01", "城市街拍 02", "动图精选 03", "会员写真 06", "室内写真 09"), names(fragment, 5));
    }

    @Test
    public void tappedAlbumOpensItsDetail() {
        AlbumListFragment fragment = fragment(open(new Intent().putExtra("modelid", 3L).putExtra("title", "Cathy凯西")));
        assertEquals(List.of("会员写真 06", "海边短片 04"), names(fragment, 2));
        fragment.gridView.getRefreshableView().performItemClick(null, 1, 0);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4L, intent.getLongExtra("id", 0));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("海边短片 04", intent.getStringExtra("albumname"));
    }

    @Test
    public void aFullPageAsksForTheNextAndAnEmptyOneEndsThePaging() {
        AlbumListFragment fragment = fragment(open(new Intent().putExtra("groupid", 1L)));
        names(fragment, 5);
        assertTrue(!fragment.loading);

        // Pages of two: showing the last cell asks for the next page, until a short one comes.
        fragment.pageSize = 2;
        fragment.fetchAlbums(1, 0, -1, "");
        assertTrue(AppHost.waitFor(() -> fragment.page >= 3 && !fragment.loading, 15));
        assertEquals(List.of("室内写真 09", "会员写真 06", "动图精选 03", "城市街拍 02", "清新写真 01"), names(fragment, 5));

        // Pages of five: the full first page asks for a second, which comes back empty.
        ShadowToast.reset();
        fragment.pageSize = 5;
        fragment.fetchAlbums(1, 0, -1, "");
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("已至尾页，暂无更多内容") && !fragment.loading, 15));
        assertTrue(fragment.page >= 2);
        names(fragment, 5);
    }

    @Test
    public void favouriteAlbumsAreListedAndOneIsRemovedByALongPress() throws Exception {
        AppHost.install();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setUsername("demo");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        // Favourites come from the album detail screen: here the stand-in is asked directly.
        for (int id : new int[] {2, 7}) {
            HttpURLConnection favourite = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY)
                    + "user/favAlbum.jsp?action=add&un=demo&aid=" + id).openConnection();
            assertEquals(200, favourite.getResponseCode());
            favourite.disconnect();
        }

        UserFavActivity favourites = Robolectric.buildActivity(UserFavActivity.class).setup().get();
        AlbumListFragment fragment = (AlbumListFragment) favourites.fragments.get(0);
        assertEquals(List.of("新人写真 07", "城市街拍 02"), names(fragment, 2));
        fragment.gridView.getRefreshableView().performItemClick(null, 0, 0);
        assertEquals(7L, shadowOf(favourites).getNextStartedActivity().getLongExtra("id", 0));

        fragment.gridView.getRefreshableView().getOnItemLongClickListener().onItemLongClick(null, null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否取消作品收藏：城市街拍 02", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(List.of("新人写真 07"), names(fragment, 1));
        assertTrue(ShadowToast.showedToast("已取消收藏"));
    }
}
