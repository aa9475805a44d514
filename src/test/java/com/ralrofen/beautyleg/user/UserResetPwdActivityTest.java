/*
 * Drives the reset-password path that starts at the login screen's forgot-password link. A test
 * types a phone into the SMS page and waits for the server to accept it. It then opens the reset
 * screen, fills both passwords and a captcha, and submits. The three tests differ only in the
 * passwords and captcha handed to the shared reset helper.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.view.AuthCodeView;

/** Reset password: the login screen's link, the SMS-verified phone checked by the server, the captcha. */
@RunWith(RobolectricTestRunner.class)
public class UserResetPwdActivityTest {

    /**
     * The reset screen is started from this login screen, so it is the activity that
     * UserScreens.opened reads.
     */
    private UserLoginActivity login;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void openLogin() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.nickname).performClick();
        login = UserScreens.opened(main, UserLoginActivity.class);
        // The link leaves the SMS page as the latest alert, and reset then fills it.
        login.findViewById(R.id.txtForgetPassword).performClick();
    }

    /**
     * If code is null, the helper types the captcha that the AuthCodeView currently shows, which
     * gives a correct entry. Any other string is typed as given.
     */
    private UserResetPwdActivity reset(String password, String again, String code) {
        UserScreens.verifyPhone("13900000000");
        // The reset screen starts only after the server has checked the phone, so the test polls
        // until a started activity is queued.
        assertTrue(AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
        // The login screen stays open beneath the reset screen.
        assertFalse(login.isFinishing());
        UserResetPwdActivity reset = UserScreens.opened(login, UserResetPwdActivity.class);
        // In the number 13900000000, the middle four digits are masked, which gives 139****0000.
        assertEquals("密保手机：139****0000", ((TextView) reset.findViewById(R.id.resetpwd_phone)).getText().toString());
        ((EditText) reset.findViewById(R.id.resetpwd_password)).setText(password);
        ((EditText) reset.findViewById(R.id.resetpwd_password2)).setText(again);
        ((EditText) reset.findViewById(R.id.randomnum)).setText(code == null ? ((AuthCodeView) reset.findViewById(R.id.auth_code)).authCode : code);
        reset.findViewById(R.id.btn_reset_pwd).performClick();
        return reset;
    }

    @Test
    public void resetWithTheRightCaptcha() {
        AuthCodeView code = (AuthCodeView) reset("friend123", "friend123", null).findViewById(R.id.auth_code);
        // The captcha must be drawn with a positive text size and a fully opaque colour, where an
        // alpha of 255 means opaque.
        assertTrue(code.textSize > 0);
        assertEquals(255, Color.alpha(code.textColor));
        // The reset goes to the server, so the success message is awaited and not read at once.
        assertTrue(AppHost.waitFor(() -> "密码已重置，请用新密码登录".equals(UserScreens.dialogMessage()), 10));
    }

    @Test
    public void wrongCaptchaIsRefusedAndRenewed() {
        UserResetPwdActivity reset = reset("friend123", "friend123", "xxxx");
        // A wrong captcha is refused locally, so the dialog is already there without waiting.
        assertEquals("请输入正确的验证码！", UserScreens.dialogMessage());
        // After a refusal the view draws a new code that differs from the mistyped one.
        assertNotEquals("xxxx", ((AuthCodeView) reset.findViewById(R.id.auth_code)).authCode);
    }

    @Test
    public void differentPasswordsAreRefused() {
        reset("friend123", "friend124", null);
        assertEquals("请确认两次输入的新密码相同", UserScreens.dialogMessage());
    }
}
