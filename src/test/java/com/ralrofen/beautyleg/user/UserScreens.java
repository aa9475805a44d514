package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.StringUtils;

/**
 * The account screens as a user reaches them: the main screen with its side menu, the screen an
 * entry or button starts, login through the login screen, and the texts of the dialog on top.
 */
public final class UserScreens {

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private UserScreens() {
    }

    /**
     * The installed app's main screen, with no user in memory (each test has fresh preferences) and
     * the storage permissions granted. The lists of an earlier test's screens load in AsyncTasks
     * that read the user of that test's preferences into UserManager: they end first.
     */
    public static MainActivity main() {
        CountDownLatch earlierTasks = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(earlierTasks::countDown);
        try {
            assertTrue(earlierTasks.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        UserManager.instance = null;
        controllers.clear();
        AppHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringUtils.PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds the activity that from started last, which must be of the given type; an intent that
     * names an action goes where the package manager resolves it.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        String started = next == null ? null : next.getComponent() != null ? next.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(type.getName(), started);
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Brings an opened screen back to the front, as when the screen it started closes. */
    public static void back(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** The main screen after logging in as user through the side menu's login entry. */
    public static MainActivity loggedIn(String user, String password) {
        MainActivity main = main();
        main.findViewById(R.id.nickname).performClick();
        Intent loginIntent = shadowOf(main).peekNextStartedActivity();
        UserLoginActivity login = opened(main, UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing, 10));
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        return main;
    }

    /** The message of the app's own dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the positive button of the app's own dialog shown last. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** Types phone into the SMS page (the latest alert) and confirms it; the alert's click goes through the looper. */
    public static void verifyPhone(String phone) {
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        editText(page.getWindow().getDecorView()).setText(phone);
        page.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
