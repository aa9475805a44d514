/*
 * Covers the favourites screen of the friend account. Each test first records one favourite by
 * calling the backend's user endpoint directly. favourites() then logs in, opens the screen from
 * the side menu and confirms its long-press tip, and tab() brings up one pager page once it has a
 * view. A long press on the first item asks for confirmation. Confirming empties the adapter, and
 * the endpoint's list action then returns an empty JSON array.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.ModelListActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.Album;

/** The favourites screen from the side menu: the albums and models tabs, unfavourite and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class UserFavActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** A favourite of friend's, set on the stand-in as the detail screens would; gives its reply. */
    private static String favourite(String path) throws Exception {
        // try-with-resources closes the stream; the whole reply is read and decoded as UTF-8.
        try (InputStream in = new URL(AppHost.backend.baseUrl + "user/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static UserFavActivity favourites() {
        MainActivity main = UserScreens.loggedIn("friend", "friend123");
        main.findViewById(R.id.menu_to_favchannel).performClick();
        UserFavActivity fav = UserScreens.opened(main, UserFavActivity.class);
        // The tip appears whenever the screen opens, and it is confirmed before the tabs are used.
        assertEquals("长按每个收藏内容可以快捷取消收藏？", UserScreens.dialogMessage());
        UserScreens.confirm();
        return fav;
    }

    private static Fragment tab(UserFavActivity fav, int position) {
        // The pager creates its pages on demand, so after switching, the fragment manager is
        // polled until the fragment at this position is attached and has a view.
        fav.viewPager.setCurrentItem(position);
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        Fragment[] page = new Fragment[1];
        assertTrue(AppHost.waitFor(() -> (page[0] = fav.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f == fav.fragments.get(position) && f.getView() != null).findFirst().orElse(null)) != null, 10));
        return page[0];
    }

    @Test
    public void albumIsUnfavourited() throws Exception {
        // Album 2 is favourited before the screen opens, so it is the only item the albums tab
        // loads.
        favourite("favAlbum.jsp?action=add&un=friend&aid=2");
        UserFavActivity fav = favourites();
        assertEquals("作品", fav.viewPager.getAdapter().getPageTitle(0));
        AlbumListFragment albums = (AlbumListFragment) tab(fav, 0);
        assertTrue(AppHost.waitFor(() -> albums.adapter != null && albums.adapter.getCount() > 0, 10));
        Album first = (Album) albums.adapter.getItem(0);
        assertEquals("城市街拍 02", first.getAlbumname());
        // The grid is a pull-to-refresh wrapper; the long-click listener is set on the inner view
        // it wraps.
        AdapterView<?> grid = albums.gridView.getRefreshableView();
        // The listener is called directly with position 0 and no view, which targets the first
        // album.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals("是否取消作品收藏：城市街拍 02", UserScreens.dialogMessage());
        UserScreens.confirm();
        assertTrue(AppHost.waitFor(() -> albums.adapter.getCount() == 0, 10));
        // The endpoint's list confirms that the removal reached the server and did not only change
        // the adapter.
        assertEquals("[]", favourite("favAlbum.jsp?action=list&un=friend"));
    }

    @Test
    public void modelIsUnfollowed() throws Exception {
        favourite("favModel.jsp?action=add&un=friend&mid=3");
        UserFavActivity fav = favourites();
        assertEquals("模特", fav.viewPager.getAdapter().getPageTitle(1));
        ModelListActivity models = (ModelListActivity) tab(fav, 1);
        assertTrue(AppHost.waitFor(() -> models.adapter != null && models.adapter.getCount() > 0, 10));
        assertEquals("Cathy", models.adapter.getModel(0).getName());
        // This grid is used directly, with no refreshable wrapper to unwrap.
        models.gridView.getOnItemLongClickListener().onItemLongClick(models.gridView, null, 0, 0);
        assertEquals("是否取消关注：Cathy", UserScreens.dialogMessage());
        UserScreens.confirm();
        assertTrue(AppHost.waitFor(() -> models.adapter.getCount() == 0, 10));
        // As with albums, the server's list confirms that the unfollow was saved.
        assertEquals("[]", favourite("favModel.jsp?action=list&un=friend"));
    }
}
