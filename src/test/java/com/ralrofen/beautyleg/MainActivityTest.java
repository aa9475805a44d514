/*
 * Exercises the main screen built by Robolectric, against the backend that AppHost starts once for
 * the class. The open helper stores an optional user through the shared UserManager before
 * building the activity, then waits until the pager has tabs. Tests read package-visible fields
 * such as viewPager, fragments, slidingMenu, lastBackPressTime and downloadService to drive and
 * check the tabs, the user block and entries of the side menu, sliding by touch, back-press
 * timing, the prompt shown while downloads run, and the bottom notice. The @After logout clears
 * the stored user so it does not carry into the next test.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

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
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserLoginActivity;

/** The main screen: its tabs, its side user menu and entries, back handling and the bottom notice (check-in: SignInResultCallbackTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The user manager keeps its user across tests: none is left for the next. */
    @After
    public void forgetTheUser() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** The main screen as the launcher opens it, with the given user stored by an earlier login (null: none). */
    private static MainActivity open(User user) {
        AppHost.install();
        // Logging out before saving clears any user the manager still holds, so the activity
        // starts with only the given user, or with none.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        if (user != null) {
            UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result of this wait is not asserted; if the tabs never come, the test fails at its
        // own assertions instead.
        AppHost.waitFor(() -> main.viewPager != null && main.viewPager.getAdapter() != null && main.viewPager.getAdapter().getCount() > 0, 20);
        return main;
    }

    /**
     * Fixed names for every user; only level and VIP level vary between cases.
     */
    private static User demo(int level, int vipLevel) {
        User user = new User();
        user.setUsername("demo");
        user.setNickname("演示用户");
        user.setLevel(level);
        user.setVipLevel(vipLevel);
        return user;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabIsTheScreenItsTypeNamesOverItsDataUrl() {
        MainActivity main = open(null);
        assertEquals(List.of(MainIndexActivity.class, AlbumListFragment.class, AlbumListFragment.class, ModelListActivity.class,
                GroupListActivity.class), main.fragments.stream().map(Object::getClass).collect(Collectors.toList()));
        // Tab 2 is made current before its adapter is awaited.
        main.viewPager.setCurrentItem(2);
        AlbumListFragment videos = (AlbumListFragment) main.fragments.get(2);
        // The third tab lists exactly the two albums the backend returns for it, in this order.
        assertTrue(AppHost.waitFor(() -> videos.adapter != null && videos.adapter.getCount() == 2, 20));
        assertEquals("雨天短片 08", ((Album) videos.adapter.getItem(0)).getAlbumname());
        assertEquals("海边短片 04", ((Album) videos.adapter.getItem(1)).getAlbumname());
    }

    @Test
    public void menuShowsTheUserWithVipAndLevelBadges() {
        MainActivity main = open(demo(9, 1));
        assertEquals("演示用户", text(main, R.id.nickname));
        // Checks the label text shown for a user with VIP level 1.
        assertEquals("续费VIP", text(main, R.id.vip_label));
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_level).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_vip).getVisibility());
        // The level badge changes every ten levels; the VIP icon by VIP level.
        int[][] cases = {{9, 1, R.drawable.level1, R.drawable.user_level_8}, {10, 0, R.drawable.level2, R.drawable.user_level_6},
                {39, 3, R.drawable.level4, R.drawable.user_level_7}, {40, 2, R.drawable.level0, R.drawable.user_level_7}};
        for (int[] c : cases) {
            // Each case logs out first so saveUser replaces the stored user, and refreshUserInfo
            // redraws the menu from it without rebuilding the activity.
            UserManager.getInstance().logout(main);
            UserManager.saveUser(main, demo(c[0], c[1]));
            main.refreshUserInfo();
            assertEquals("Lv." + c[0], text(main, R.id.tv_level));
            // Badges are compared by the resource id each drawable was created from, not by
            // drawable identity.
            assertEquals(c[2], shadowOf(main.findViewById(R.id.tv_level).getBackground()).getCreatedFromResId());
            assertEquals(c[3], shadowOf(((android.widget.ImageView) main.findViewById(R.id.icon_vip)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void loggedOutMenuAsksToLogInAndItsEntriesOpenTheirScreens() {
        MainActivity main = open(null);
        assertEquals("立即登录", text(main, R.id.nickname));
        assertEquals(View.GONE, main.findViewById(R.id.icon_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.checkin_button).getVisibility());
        // With no user stored, menu_to_favchannel goes to the login screen, while the local folder
        // and search entries open directly.
        main.findViewById(R.id.menu_to_favchannel).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.menu_to_localdir).performClick();
        assertEquals(LocalShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeFromTheLeftEdgeOpensTheMenuAndATapOnTheContentClosesIt() {
        MainActivity main = open(null);
        View above = main.slidingMenu.viewAbove;
        long t = android.os.SystemClock.uptimeMillis();
        // The swipe starts at x 4 at the left edge, then moves in steps of 20 up to 244, with
        // event times advancing 4 ms per pixel.
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 4, 300, 0));
        for (int x = 24; x <= 244; x += 20) {
            above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x * 4, android.view.MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 244, 300, 0));
        // curItem 0 means the menu is open and 1 means the content shows, as the second half of
        // this test confirms.
        assertEquals(0, main.slidingMenu.viewAbove.curItem);
        // A scrollX below minus half the behind width means the content moved right by more than
        // half the menu's width.
        assertTrue(above.getScrollX() < -main.slidingMenu.viewAbove.getBehindWidth() / 2);

        t = android.os.SystemClock.uptimeMillis();
        // Ten pixels from the right edge is content that stays visible beside the open menu, so a
        // tap there closes it.
        int x = above.getWidth() - 10;
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 300, 0));
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 300, 0));
        assertEquals(1, main.slidingMenu.viewAbove.curItem);
    }

    @Test
    public void menuButtonOpensTheMenuAndBackClosesIt() {
        MainActivity main = open(null);
        main.findViewById(R.id.menu).performClick();
        assertEquals(0, main.slidingMenu.viewAbove.curItem);
        main.onBackPressed();
        assertEquals(1, main.slidingMenu.viewAbove.curItem);
        // A back press that only closes the menu does not start the exit timer.
        assertEquals(0L, main.lastBackPressTime);
    }

    @Test
    public void backAsksTwiceAndAgainOnceTheTwoSecondsPass() {
        MainActivity main = open(null);
        // The first press only shows the toast and records when it happened.
        main.onBackPressed();
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
        long first = main.lastBackPressTime;
        assertTrue(first > 0);
        // Moving the main looper's clock 2.5 s puts the second press outside the two-second
        // window, so it counts as a new first press that restamps the time rather than exiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertTrue(main.lastBackPressTime >= first + 2500);
    }

    @Test
    public void backWithRunningDownloadsAsksBeforeExitAndFinishedOnesDoNot() {
        MainActivity main = open(null);
        // The download service arrives asynchronously, so the test waits until the field is set.
        AppHost.waitFor(() -> main.downloadService != null, 5);
        DownloadTask task = new DownloadTask(new DownloadTaskEntity(), main);
        // A task held only in tasks, not in activeTasks, does not block exit, so back gives the
        // plain toast.
        main.downloadService.tasks.add(task);
        try {
            main.onBackPressed();
            assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
            // Resetting the timer makes the next press a first press again, not an exit.
            main.lastBackPressTime = 0;
            // Once the task is also active, back shows the confirm dialog instead and leaves the
            // timer at zero.
            main.downloadService.activeTasks.add(task);
            main.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("还有正在进行的下载任务", text(dialog, R.id.tvMessage));
            assertEquals(0L, main.lastBackPressTime);
            dialog.findViewById(R.id.btn_dialog_positive).performClick();
            assertTrue(main.isFinishing());
        } finally {
            main.downloadService.tasks.clear();
            main.downloadService.activeTasks.clear();
        }
    }

    @Test
    public void bottomNoticeShowsTheNewestNoticeAndOpensItsAction() {
        MainActivity main = open(null);
        // The notice only becomes visible once the backend's notices arrive.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.notice_layout).getVisibility() == View.VISIBLE, 20));
        assertEquals("新的连载已上线", text(main, R.id.notice_text));
        main.findViewById(R.id.notice_text).performClick();
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        // Tapping the notice starts the album-detail action for album 5.
        assertEquals("com.ralrofen.beautyleg.albumdetail", intent.getAction());
        assertEquals(5L, intent.getLongExtra("id", 0));
    }
}
