/*
 * Checks the auto-login that the main screen runs for a stored user. install resets the app and
 * clears the UserManager singleton before each test, and forget logs out and clears it again
 * afterwards, so each test starts with a fresh getInstance(). openMainAs stores a user as a login
 * would leave it and opens MainActivity. The tests then watch UserManager.loadUser until the
 * stored user is either refreshed or gone.
 */
package com.ralrofen.beautyleg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The stored user: the main screen logs it in again with its stored password (auto-login), which
 * refreshes it from the server or, refused, forgets it; its session id names it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void install() {
        AppHost.install();
        // Without this reset, getInstance() would return the manager that an earlier test left
        // behind.
        UserManager.instance = null;
    }

    @After
    public void forget() {
        UserManager.getInstance().logout(app);
        UserManager.instance = null;
    }

    /** Stores the user as a login leaves it (the password encrypted), then opens the main screen. */
    private MainActivity openMainAs(String username, String password) throws Exception {
        User user = new User();
        user.setUsername(username);
        // The password is stored as encrypted hex under the key StringUtils.sign(app, null); the
        // refresh test decrypts it with the same key.
        user.setUserpassword(StringUtils.encryptToHex(password, StringUtils.sign(app, null)));
        UserManager.saveUser(app, user);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void autoLoginRefreshesTheStoredUserAndItsSessionNamesIt() throws Exception {
        openMainAs("demo", "demo123");
        // The stored user has no nickname until the server's reply replaces it, so a non-null
        // nickname marks that the refresh has happened.
        assertTrue(AppHost.waitFor(() -> UserManager.loadUser(app).getNickname() != null, 10));
        User stored = UserManager.loadUser(app);
        assertEquals("演示用户", stored.getNickname());
        assertEquals("13800000000", stored.getPhone());
        assertEquals("demo123", StringUtils.desDecrypt(stored.getUserpassword(), StringUtils.sign(app, null)));
        // A new manager makes the session id below, not the one that ran the auto-login.
        UserManager.instance = null;
        String session = StringUtils.desDecrypt(UserManager.getInstance().getSessionId(app), StringUtils.sign(app, null));
        // The decrypted session holds fields joined by "####", and the second field is the
        // username.
        assertEquals("demo", session.split("####")[1]);
    }

    @Test
    public void aRefusedAutoLoginForgetsTheUser() throws Exception {
        // This stored password differs from demo's real password demo123, so the server refuses
        // the auto-login.
        openMainAs("demo", "changed");
        assertTrue(AppHost.waitFor(() -> UserManager.loadUser(app) == null, 10));
        assertTrue(ShadowToast.showedToast("密码错误"));
    }
}
