/*
 * Binds invite codes through the side menu's entry. Each bind() call taps the entry, takes the new
 * UserBindincodeActivity, types the code and submits it. The tests cover a successful bind
 * followed by a refused second one, the refusals for an empty, own or unknown code, and the
 * redirect to login when no user is logged in.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;

/** Binding an invite code, from the side menu's entry. */
@RunWith(RobolectricTestRunner.class)
public class UserBindincodeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static UserBindincodeActivity bind(MainActivity main, String code) {
        main.findViewById(R.id.menu_to_findcode).performClick();
        UserBindincodeActivity bind = UserScreens.opened(main, UserBindincodeActivity.class);
        ((EditText) bind.findViewById(R.id.bind_invite_code_txt)).setText(code);
        bind.findViewById(R.id.submit_bind_incode).performClick();
        return bind;
    }

    @Test
    public void inviteCodeIsBoundOnce() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserBindincodeActivity bind = bind(main, "friend");
        // A successful bind finishes the screen, and the toast is read only after that.
        assertTrue(AppHost.waitFor(bind::isFinishing, 10));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // editor now has a code bound, so even DEMO01, a code that exists, is refused.
        bind(main, "DEMO01");
        assertTrue(AppHost.waitFor(() -> "已经绑定过邀请码".equals(UserScreens.dialogMessage()), 10));
    }

    @Test
    public void emptyOwnAndUnknownCodesAreRefused() {
        MainActivity main = UserScreens.loggedIn("demo", "demo123");
        // A code of only a blank is refused locally, so the message is already there and no
        // waiting is needed.
        bind(main, " ");
        assertEquals("请输入邀请码", UserScreens.dialogMessage());
        // DEMO01 is demo's own invite code, as the profile test shows.
        bind(main, "DEMO01");
        assertTrue(AppHost.waitFor(() -> "不能绑定自己的邀请码".equals(UserScreens.dialogMessage()), 10));
        bind(main, "NOPE99");
        assertTrue(AppHost.waitFor(() -> "邀请码不存在".equals(UserScreens.dialogMessage()), 10));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        MainActivity main = UserScreens.main();
        // With no user logged in, submitting shows a toast and starts the login screen instead of
        // binding.
        UserBindincodeActivity bind = bind(main, "FRIEND");
        assertEquals("请登录后进行绑定", ShadowToast.getTextOfLatestToast());
        UserScreens.opened(bind, UserLoginActivity.class);
    }
}
