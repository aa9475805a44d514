package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;

/** The main screen: its side user menu and entries, back handling, the bottom notice and check-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The main screen as the launcher opens it, with the given user stored by an earlier login (null: none). */
    private static MainActivity open(User user) {
        AppHost.install();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        if (user != null) {
            UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.viewPager.getAdapter() != null && main.viewPager.getAdapter().getCount() > 0, 10);
        return main;
    }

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

    @Test
    public void menuShowsTheUserWithVipAndLevelBadges() {
        MainActivity main = open(demo(12, 1));
        assertEquals("演示用户", text(main, R.id.nickname));
        assertEquals("Lv.12", text(main, R.id.tv_level));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_level).getVisibility());
        assertEquals(R.drawable.level2, shadowOf(main.findViewById(R.id.tv_level).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_vip).getVisibility());
        assertEquals(R.drawable.user_level_8, shadowOf(((android.widget.ImageView) main.findViewById(R.id.icon_vip)).getDrawable()).getCreatedFromResId());
        assertEquals("续费VIP", text(main, R.id.vip_label));
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_button).getVisibility());
    }

    @Test
    public void loggedOutMenuAsksToLogInAndItsEntriesOpenTheirScreens() {
        MainActivity main = open(null);
        assertEquals("立即登录", text(main, R.id.nickname));
        assertEquals(View.GONE, main.findViewById(R.id.icon_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.checkin_button).getVisibility());
        main.findViewById(R.id.menu_to_favchannel).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.menu_to_donwload).performClick();
        assertEquals(UserDownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuEntriesOfAUserOpenTheirScreens() {
        MainActivity main = open(demo(3, 0));
        int[] entries = {R.id.menu_to_favlist, R.id.menu_to_favchannel, R.id.menu_to_findcode, R.id.menu_to_localdir,
                R.id.menu_to_setting, R.id.menu_to_about, R.id.nickname};
        Class<?>[] screens = {com.ralrofen.beautyleg.user.UserVipServiceActivity.class, com.ralrofen.beautyleg.user.UserFavActivity.class,
                com.ralrofen.beautyleg.user.UserBindincodeActivity.class, LocalShowActivity.class, PreferenceSettingActivity.class,
                AboutActivity.class, com.ralrofen.beautyleg.user.UserModifyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.menu_to_appupdate).performClick();
        assertEquals("正在检查版本更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeFromTheLeftEdgeOpensTheMenuAndATapOnTheContentClosesIt() {
        MainActivity main = open(null);
        View above = main.slidingMenu.viewAbove;
        long t = android.os.SystemClock.uptimeMillis();
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 4, 300, 0));
        for (int x = 24; x <= 244; x += 20) {
            above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x * 4, android.view.MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        above.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 244, 300, 0));
        assertEquals(0, main.slidingMenu.viewAbove.curItem);
        assertTrue(above.getScrollX() < -main.slidingMenu.viewAbove.getBehindWidth() / 2);

        t = android.os.SystemClock.uptimeMillis();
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
        assertEquals(0L, main.lastBackPressTime);
    }

    @Test
    public void backAsksTwiceAndAgainOnceTheTwoSecondsPass() {
        MainActivity main = open(null);
        main.onBackPressed();
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
        long first = main.lastBackPressTime;
        assertTrue(first > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertTrue(main.lastBackPressTime >= first + 2500);
    }

    @Test
    public void backWithRunningDownloadsAsksBeforeExitAndFinishedOnesDoNot() {
        MainActivity main = open(null);
        AppHost.waitFor(() -> main.downloadService != null, 5);
        DownloadTask task = new DownloadTask(new DownloadTaskEntity(), main);
        main.downloadService.tasks.add(task);
        try {
            main.onBackPressed();
            assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
            main.lastBackPressTime = 0;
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
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.notice_layout).getVisibility() == View.VISIBLE, 10));
        assertEquals("新的连载已上线", text(main, R.id.notice_text));
        main.findViewById(R.id.notice_text).performClick();
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralrofen.beautyleg.albumdetail", intent.getAction());
        assertEquals(5L, intent.getLongExtra("id", 0));
    }

    @Test
    public void checkInShowsTheServersAnswerAndOnlyOnceADay() {
        MainActivity main = open(demo(1, 0));
        Dialog first = checkIn(main, null);
        assertTrue(text(first, R.id.tvMessage).startsWith("签到成功") || text(first, R.id.tvMessage).startsWith("今天已经签到过了"));
        first.dismiss();
        assertEquals("今天已经签到过了，明天再来吧", text(checkIn(main, first), R.id.tvMessage));
    }

    /** Clicks check-in and gives the answer's dialog, once it differs from the last one. */
    private static Dialog checkIn(MainActivity main, Dialog last) {
        main.findViewById(R.id.checkin_button).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null
                && "签到提示".equals(text(ShadowDialog.getLatestDialog(), R.id.tvTitle)), 10));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
