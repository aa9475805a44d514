/*
 * Builds MainActivity with no user and waits until the first tab is a MainIndexActivity with rows.
 * It then works on that fragment's package-visible adapter, banner pager, title and list. Both
 * view walks search depth first and return the first match: one matches by shown text, the other
 * by an action tag with a given prefix on a view that has a click listener. Started intents are
 * read from the hosting activity's shadow, and the package manager resolves their actions to the
 * target activity classes.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.MainItem;
import com.ralrofen.beautyleg.service.UserManager;

/** The index tab: banner pager, album, topic and video rows, keyword chips and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MainIndexActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The index tab of the main screen, once its rows came. */
    private static MainIndexActivity index() {
        AppHost.install();
        // Logging out keeps a user from an earlier test from changing what the index shows.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab must exist, be the index fragment and have at least one row before the
        // test reads it.
        assertTrue(AppHost.waitFor(() -> main.fragments.size() > 0 && main.fragments.get(0) instanceof MainIndexActivity
                && ((MainIndexActivity) main.fragments.get(0)).adapter.getCount() > 0, 20));
        return (MainIndexActivity) main.fragments.get(0);
    }

    /** The shown view whose text is text, under root, or null. */
    private static View withText(View root, String text) {
        // Text must match exactly; children are searched in order, so the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under root whose click action starts with prefix, or null. */
    private static View withAction(View root, String prefix) {
        Object action = root.getTag(R.id.tag_action);
        // Requiring a click listener skips tagged views that do not handle the click themselves.
        if (action != null && action.toString().startsWith(prefix) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withAction(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent started(MainIndexActivity index) {
        // The index is a fragment, so started intents are recorded on its activity.
        return shadowOf(index.getActivity()).getNextStartedActivity();
    }

    @Test
    public void indexShowsBannerRowsAndKeywordsThatOpenTheirScreens() {
        MainIndexActivity index = index();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < index.adapter.getCount(); i++) {
            types.add(((MainItem) index.adapter.getItem(i)).getType());
        }
        // The row types come from the backend, in this order: banner list, header, two albums,
        // header, topic, video.
        assertEquals(List.of("headlist", "header", "album", "album", "header", "topic", "video"), types);
        // The banner has three images, and the title shows the first banner's album.
        assertEquals(3, index.imageViews.size());
        assertEquals("海边短片 04", index.titleView.getText().toString());

        View list = index.listView.getRefreshableView();
        withText(list, "艾米").performClick();
        Intent keyword = started(index);
        assertEquals("com.ralrofen.beautyleg.albumlist", keyword.getAction());
        assertEquals(1L, keyword.getLongExtra("modelid", 0));
        assertEquals("艾米", keyword.getStringExtra("title"));
        // The implicit action is resolved through the manifest to check which activity would open.
        assertEquals(AlbumListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(keyword, 0).activityInfo.name);

        // The prefix ends the id with &, so id 10 cannot also match an id such as 100.
        View album = withAction(list, "com.ralrofen.beautyleg.albumdetail?id=10&");
        assertNotNull(album);
        album.performClick();
        Intent detail = started(index);
        assertEquals("com.ralrofen.beautyleg.albumdetail", detail.getAction());
        assertEquals(10L, detail.getLongExtra("id", 0));
        assertEquals("动图合集 10", detail.getStringExtra("albumname"));
        assertEquals(AlbumDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0).activityInfo.name);

        // Rows 5 and 6 may lie outside the laid-out list, so their views are built directly
        // through getView with the list as parent.
        View topic = index.adapter.getView(5, null, (ViewGroup) list);
        withAction(topic, "com.ralrofen.beautyleg.albumdetail?id=8&").performClick();
        assertEquals(8L, started(index).getLongExtra("id", 0));
        View videos = index.adapter.getView(6, null, (ViewGroup) list);
        withAction(videos, "com.ralrofen.beautyleg.albumdetail?id=4&").performClick();
        assertEquals(4L, started(index).getLongExtra("id", 0));
    }

    @Test
    public void bannerTapOpensItsAlbumAndTheBannerAdvancesAfterRelease() {
        MainIndexActivity index = index();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap rather than a swipe.
        index.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        index.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent detail = started(index);
        assertEquals("com.ralrofen.beautyleg.albumdetail", detail.getAction());
        // The first banner opens album 4, which matches the title checked in the first test.
        assertEquals(4L, detail.getLongExtra("id", 0));

        assertEquals(0, index.viewPager.getCurrentItem());
        // Running 5.1 s of main-looper time lets the banner advance from page 0 to page 1, and the
        // title follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, index.viewPager.getCurrentItem());
        assertEquals("清新写真 01", index.titleView.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheIndex() {
        MainIndexActivity index = index();
        index.listView.setRefreshing();
        // Both the success toast and loading returning to false are required, so the refresh has
        // fully ended.
        boolean ok = AppHost.waitFor(() -> ShadowToast.showedToast("刷新成功") && !index.loading, 20);
        // The failure message prints the toast count, the latest toast text, the loading flag and
        // listView.k(), to show which condition the wait missed.
        assertTrue(ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast() + " " + index.loading + " " + index.listView.k(), ok);
        // After the refresh the same seven rows are shown, replaced rather than appended.
        assertEquals(7, index.adapter.getCount());
    }
}
