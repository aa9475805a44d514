/*
 * Drives the model tab and a model's album list under Robolectric against a backend started once
 * for the class, checking what the screens show and which intents they start. Tests call signIn
 * first: it installs the app host, logs out any earlier user and, given a name, saves a User that
 * carries only that username. The @After hook logs out again. The helpers wait on the fragment's
 * adapter or on the follow button's drawable, or read the followed-model list from the backend
 * over HTTP, so each assertion runs only after the asynchronous load it checks has finished.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserLoginActivity;

/** The model tab and a model's album list: its models, paging, follow and unfollow (from the favourites: UserFavActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ModelListActivityTest {

    /**
     * Runs once, before any test method of the class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The user manager keeps its user across tests: none is left for the next. */
    @After
    public void forgetTheUser() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** Stores the user an earlier login stored (null: none). */
    private static void signIn(String username) {
        // The host is installed before the user manager is touched; the logout then clears any
        // user a previous test saved, so a null username leaves the test with no user at all.
        AppHost.install();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        if (username != null) {
            User user = new User();
            // Only the username is set on the saved user; no password or login request is
            // involved.
            user.setUsername(username);
            UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        }
    }

    private static List<String> names(AlbumListActivity list) {
        // The album list lives in a fragment tagged AlbumListFragment; under another tag the
        // lookup gives null and the lambda below throws.
        AlbumListFragment fragment = (AlbumListFragment) list.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
        // The albums load asynchronously, so this waits (limit 20) for the adapter to exist and
        // hold at least one item; a timeout fails here rather than returning an empty list.
        assertTrue(AppHost.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() > 0, 20));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            // Items come back as Object and are cast to Album; names keep adapter order, so the
            // expected lists check ordering as well as content.
            names.add(((Album) fragment.adapter.getItem(i)).getAlbumname());
        }
        return names;
    }

    /** The stand-in's list of the models a user follows. */
    private static String followed(String username) throws Exception {
        // Asks favModel.jsp with action=list for this user straight from the backend, bypassing
        // the app, and returns the body as UTF-8 text that the tests match as JSON, e.g. "[]" once
        // nothing is followed.
        try (InputStream in = new URL(AppHost.backend.baseUrl + "user/favModel.jsp?action=list&un=" + username).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the list's follow button and waits for it to show the model followed. */
    private static void follow(AlbumListActivity list) {
        ImageView button = list.findViewById(R.id.top_fav_public_menu);
        button.performClick();
        // The follow state is read off the button's drawable resource, which becomes
        // R.drawable.collected once the backend answers, so the wait polls the shadow's resource
        // id.
        assertTrue(AppHost.waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.collected, 20));
        // showedToast looks at every toast shown during the test, not only the latest, so a later
        // toast cannot hide this one.
        assertTrue(ShadowToast.showedToast("收藏成功"));
    }

    @Test
    public void modelTabListsModelsAndOpensTheAlbumsOfOne() {
        // No user is saved; browsing models and albums needs none.
        signIn(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen creates its five tab fragments after loading, so the test waits for all
        // five before taking index 3.
        assertTrue(AppHost.waitFor(() -> main.fragments.size() == 5, 20));
        main.viewPager.setCurrentItem(3);
        ModelListActivity models = (ModelListActivity) main.fragments.get(3);
        // The model grid must hold exactly four models, with Bella at position 1.
        assertTrue(AppHost.waitFor(() -> models.adapter != null && models.adapter.getCount() == 4, 20));
        assertEquals("Bella", models.adapter.getModel(1).getName());
        // The click passes a null view and row id 0; the fragment starts the album list through
        // its host, so the intent is read from the main activity's shadow.
        models.gridView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2L, intent.getLongExtra("modelid", 0));
        // Builds the album list from that same intent, so its title and albums come from the
        // extras the model grid set.
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        assertEquals("Bella贝拉", ((TextView) list.findViewById(R.id.top_text_public)).getText().toString());
        // Bella's three albums, in the order the list shows them.
        assertEquals(List.of("动图合集 10", "四季连载 05", "城市街拍 02"), names(list));
    }

    @Test
    public void aFullPageOfModelsAsksForTheNextUntilAnEmptyOne() {
        signIn(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> main.fragments.size() == 5, 20));
        main.viewPager.setCurrentItem(3);
        ModelListActivity models = (ModelListActivity) main.fragments.get(3);
        // Waits until the first page request is under way before changing pageSize.
        assertTrue(AppHost.waitFor(() -> models.loading, 10));
        // Pages of four: the first page is full, so showing its last model asks for the second.
        models.pageSize = 4;
        // The first page of four is full, so the second is asked for; with start at 2 or more and
        // loading false, that second page has come back empty, which shows the end-of-list toast
        // and leaves the count at 4.
        assertTrue(AppHost.waitFor(() -> !models.loading && models.start >= 2, 20));
        assertTrue(ShadowToast.showedToast("已至尾页，暂无更多内容"));
        assertEquals(4, models.adapter.getCount());
    }

    @Test
    public void followNeedsALogin() {
        signIn(null);
        // Opens the album list directly with the extras the model grid sets: modelid as a long and
        // the title text.
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent().putExtra("modelid", 3L).putExtra("title", "Cathy凯西")).setup().get();
        // With no saved user the click shows the login prompt and starts UserLoginActivity instead
        // of following.
        list.findViewById(R.id.top_fav_public_menu).performClick();
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followFromTheModelsAlbumListAndUnfollowAfterAQuestion() throws Exception {
        // Saves demo as the user, so the follow click goes through to the backend.
        signIn("demo");
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent().putExtra("modelid", 1L).putExtra("title", "Amy艾米")).setup().get();
        follow(list);
        // The backend's list for demo now holds Amy, matched on the JSON name field.
        assertTrue(followed("demo").contains("\"name\":\"Amy\""));
        // A second click on an already followed model asks first instead of unfollowing at once.
        list.findViewById(R.id.top_fav_public_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否取消关注：Amy艾米", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // Confirming sends the unfollow; the button's drawable turns back to
        // action_favorite_primary_none once it is done.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        ImageView button = list.findViewById(R.id.top_fav_public_menu);
        assertTrue(AppHost.waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.action_favorite_primary_none, 20));
        assertTrue(ShadowToast.showedToast("已取消收藏"));
        // The list is an empty JSON array again, so demo follows nobody when the test ends.
        assertEquals("[]", followed("demo"));
    }
}
