/*
 * Logs in through the screen the side menu opens: by account with a username and password, and by
 * security phone. The phone route verifies the phone with UserScreens.verifyPhone and then takes a
 * password on UserLogin4PhoneActivity. Each test starts from UserScreens.main or loggedIn and
 * checks the menu, the toasts or dialogs shown, and what UserManager holds afterwards. Empty
 * fields are refused before any request, so those checks read the toast at once, while answers
 * from the server are waited for.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;

/** Login by account and by security phone, from the side menu's login entry. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void loginByAccountShowsTheUserInTheMenu() {
        MainActivity main = UserScreens.loggedIn("demo", "demo123");
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        assertEquals("Lv.2", ((TextView) main.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_button).getVisibility());
        // A new manager still finds demo, so the login outlives the instance that made it.
        UserManager.instance = null;
        assertEquals("demo", UserManager.getInstance().getUser(main).getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNoUser() {
        MainActivity main = UserScreens.main();
        // With no user logged in, tapping the menu's nickname opens the login screen.
        main.findViewById(R.id.nickname).performClick();
        UserLoginActivity login = UserScreens.opened(main, UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("demo");
        ((EditText) login.findViewById(R.id.password)).setText("wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        // The toast carries the server's message, so the test waits for the reply.
        assertTrue(AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUser(login));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.nickname).performClick();
        UserLoginActivity login = UserScreens.opened(main, UserLoginActivity.class);
        // With both fields empty, the username is checked first.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入登录用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username)).setText("demo");
        // With a username but no password, the password message follows.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginBySecurityPhone() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.nickname).performClick();
        UserLoginActivity login = UserScreens.opened(main, UserLoginActivity.class);
        // On the login screen, btnSend starts phone verification rather than a password login.
        login.findViewById(R.id.btnSend).performClick();
        UserScreens.verifyPhone("13900000000");
        // A phone with an account makes the login screen start the phone login and finish itself.
        assertTrue(AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
        assertTrue(login.isFinishing());
        UserLogin4PhoneActivity phoneLogin = UserScreens.opened(login, UserLogin4PhoneActivity.class);
        // The phone is masked, keeping the first three and last four digits: 13900000000 shows as
        // 139****0000.
        assertEquals("密保手机：139****0000", ((TextView) phoneLogin.findViewById(R.id.txtPhone)).getText().toString());
        ((EditText) phoneLogin.findViewById(R.id.login_phone_password)).setText("friend123");
        phoneLogin.findViewById(R.id.btnSend).performClick();
        // Once the password is accepted, the phone login finishes and friend becomes the current
        // user.
        assertTrue(AppHost.waitFor(phoneLogin::isFinishing, 10));
        assertEquals("friend", UserManager.getInstance().getUser(phoneLogin).getUsername());
    }

    @Test
    public void phoneWithNoAccountIsRefused() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.nickname).performClick();
        UserLoginActivity login = UserScreens.opened(main, UserLoginActivity.class);
        login.findViewById(R.id.btnSend).performClick();
        // No account is bound to 13700000000.
        UserScreens.verifyPhone("13700000000");
        assertTrue(AppHost.waitFor(() -> "该手机号未绑定账号".equals(UserScreens.dialogMessage()), 10));
        // The refusal leaves the login screen in place without starting the phone login.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
