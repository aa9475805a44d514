/*
 * Drives the register screen as a user reaches it, opening it through the main screen's nickname
 * entry and the login screen's register link before each test against a backend started once per
 * class. One test registers a fresh account after an SMS-verified phone and the terms, one sends a
 * username the server already holds, and one walks the form's local checks in order. Every test
 * writes to the single screen field that the setup fills.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;

/** Register, reached from the login screen: validation, the terms, the security phone, the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    /**
     * The register screen reached in openRegister. Every test types into it and reads its state.
     */
    private UserRegisterActivity register;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * The chain must run in this order. Each UserScreens.opened call consumes the activity started
     * by the click just before it, so the login screen has to be built before its register link is
     * clicked.
     */
    @Before
    public void openRegister() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.nickname).performClick();
        UserLoginActivity login = UserScreens.opened(main, UserLoginActivity.class);
        login.findViewById(R.id.txtRegister).performClick();
        register = UserScreens.opened(login, UserRegisterActivity.class);
    }

    /**
     * Fills only the three account fields. The nickname and the terms box are left as each test
     * sets them.
     */
    private void fill(String username, String password, String again) {
        ((EditText) register.findViewById(R.id.reg_username)).setText(username);
        ((EditText) register.findViewById(R.id.reg_password)).setText(password);
        ((EditText) register.findViewById(R.id.reg_password2)).setText(again);
    }

    @Test
    public void registerWithPhoneAndTerms() {
        // This keeps at most eight digits so that the phone stays eleven digits and the username
        // changes between runs. For example, 1234567 gives the phone 13701234567 and the username
        // reg1234567.
        long unique = System.nanoTime() % 100000000L;
        // The click must leave an alert on top, because verifyPhone types into the latest alert
        // dialog.
        register.findViewById(R.id.tv_to_login).performClick();
        UserScreens.verifyPhone(String.format("137%08d", unique));
        // The shown phone keeps its 137 prefix and masks the following digits with asterisks.
        assertTrue(((TextView) register.findViewById(R.id.tv_user_vip_phone)).getText().toString().startsWith("密保手机：137****"));
        fill("reg" + unique, "pass123", "pass123");
        ((EditText) register.findViewById(R.id.reg_nickname)).setText("新用户");
        ((CheckBox) register.findViewById(R.id.cb_to_agree)).setChecked(true);
        // Ticking the box opens a dialog whose message is the reg_terms string.
        assertEquals(register.getString(R.string.reg_terms), UserScreens.dialogMessage());
        register.findViewById(R.id.btn_submit).performClick();
        // Registration is sent to the server, so the screen closes asynchronously. The wait allows
        // a limit of 10.
        assertTrue(AppHost.waitFor(register::isFinishing, 10));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenUsernameIsRefusedByTheServer() {
        // The started backend already holds the username friend. The refusal therefore comes from
        // the server and not from the local checks.
        fill("friend", "pass123", "pass123");
        ((CheckBox) register.findViewById(R.id.cb_to_agree)).setChecked(true);
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> "用户名已存在".equals(UserScreens.dialogMessage()), 10));
        // After a refusal the screen stays open for another try.
        assertFalse(register.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() {
        fill("1abc", "pass123", "pass123");
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(UserScreens.dialogMessage().startsWith("用户名请以字母开头"));
        fill("newuser", "pass_123", "pass_123");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码请使用大小写字母和数字，长度6-20个字符", UserScreens.dialogMessage());
        fill("newuser", "pass123", "pass124");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请核对两次输入的密码是否一致", UserScreens.dialogMessage());
        fill("newuser", "pass123", "pass123");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请确认同意注册条款", UserScreens.dialogMessage());
        assertFalse(register.isFinishing());
    }
}
