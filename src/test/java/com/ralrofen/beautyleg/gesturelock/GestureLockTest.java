/*
 * Drives the gesture lock through its screens. The settings checkbox opens the edit screen when no
 * gesture is stored and the verify screen when one is. The edit screen stores a pattern only after
 * two equal drawings of at least four points, and the welcome screen sends the user through
 * verification before the main screen. Patterns are drawn by draw as one touch sequence through
 * the grid's point centres, and the result is read from the setting_user_gesture_key preference.
 * Screens started from the settings are built separately, so their result is handed back with
 * receiveResult.
 */
package com.ralrofen.beautyleg.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.PreferenceSettingActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.WelcomeActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: set from the settings, asked for at start, cancelled from the settings. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void install() {
        AppHost.install();
    }

    private static String stored() {
        // The stored pattern as its digit string, e.g. "1235", or null when none is stored.
        return SharedPrefs.getPreferenceString(RuntimeEnvironment.getApplication(), "setting_user_gesture_key", null);
    }

    /** Draws a pattern through the grid's points, named 1 to 9, as one stroke of the finger. */
    private static void draw(GestureContentView grid, String code) {
        // Drains pending main-thread work so the stroke does not mix with anything still queued
        // from setup or the previous drawing.
        ShadowLooper.idleMainLooper();
        // Every event uses this one time as both down time and event time; they form one gesture
        // because the first is ACTION_DOWN.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < code.length(); i++) {
            // Digits 1 to 9 map to point indexes 0 to 8, so '5' gives 4.
            int point = code.charAt(i) - '1';
            // First point DOWN, last UP, the rest MOVE: for "1235" that is DOWN at 0, MOVE at 1
            // and 2, UP at 4; a one-digit code would send DOWN only, with no UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == code.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action, grid.centerX(point), grid.centerY(point), 0));
        }
    }

    /** The settings screen and its gesture lock entry, tapped; gives the screen it opened. */
    private static <T extends Activity> T tapGestureLock(PreferenceSettingActivity settings, Class<T> expected) {
        // The lock's key is a string resource, and the entry is a checkbox preference.
        CheckBoxPreference lock = (CheckBoxPreference) settings.findPreference(settings.getString(R.string.setting_key_flag_gesture_lock));
        lock.performClick(settings.getPreferenceScreen());
        // The tap starts either the edit or the verify screen; the caller names the one it
        // expects, and any other fails here.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the started screen from its own intent, so extras such as action reach it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void aGestureSetInTheSettingsIsAskedForAtStart() {
        PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
        GestureEditActivity edit = tapGestureLock(settings, GestureEditActivity.class);
        draw(edit.gestureView, "1235");
        // The first drawing is only remembered; nothing is stored yet.
        assertNull(stored());
        draw(edit.gestureView, "1235");
        // The second, equal drawing stores the digit string and finishes the edit screen.
        assertEquals("1235", stored());
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result back with RESULT_CANCELED, yet the box is checked, so it
        // follows what is stored, not the result code; in the cancel test the same code leaves it
        // unchecked.
        shadowOf(settings).receiveResult(new Intent(settings, GestureEditActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.setting_key_flag_gesture_lock))).isChecked());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With a gesture stored, skipping the welcome screen starts verification with action
        // checkGesture4start instead of the main screen.
        welcome.findViewById(R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        Intent check = shadowOf(welcome).getNextStartedActivity();
        assertEquals("checkGesture4start", check.getStringExtra("action"));
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, check).setup().get();
        // A wrong pattern shows the error and keeps the verify screen open.
        draw(verify.shaker, "1236");
        assertEquals("密码错误", verify.errorView.getText().toString());
        assertFalse(verify.isFinishing());
        // Runs main-thread work due within the next two seconds before the second attempt.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        draw(verify.shaker, "1235");
        // The right pattern opens MainActivity and finishes verification.
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aSecondDrawingThatDiffersOrIsShortIsNotStored() {
        // Built directly, without the settings, since only the edit screen's rules are tested.
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        draw(edit.gestureView, "123");
        // Three points are below the four-point minimum, so this drawing is refused and not kept:
        // the next one, 1235, becomes the first, which is why 1478 is compared with it.
        assertEquals("最少链接4个点, 请重新输入", edit.tipText.getText().toString());
        draw(edit.gestureView, "1235");
        draw(edit.gestureView, "1478");
        assertEquals("与上一次绘制不一致，请重新绘制", edit.tipText.getText().toString());
        // After a mismatch nothing is stored and the screen stays open for another try.
        assertNull(stored());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theSettingsCancelAGestureOnceItIsDrawn() {
        // Stores 1235 beforehand, so the tap opens verification with action cancelGesture instead
        // of the edit screen.
        SharedPrefs.putPreferenceString(RuntimeEnvironment.getApplication(), "setting_user_gesture_key", "1235");
        PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
        GestureVerifyActivity verify = tapGestureLock(settings, GestureVerifyActivity.class);
        assertEquals("cancelGesture", verify.getIntent().getStringExtra("action"));
        draw(verify.shaker, "1235");
        // The right pattern in cancel mode removes the stored key, so stored() reads null.
        assertNull(stored());
        assertEquals("已取消手势密码功能", ShadowToast.getTextOfLatestToast());
        shadowOf(settings).receiveResult(new Intent(settings, GestureVerifyActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.setting_key_flag_gesture_lock))).isChecked());
    }
}
