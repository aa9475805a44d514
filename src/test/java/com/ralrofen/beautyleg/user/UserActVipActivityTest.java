/*
 * Drives VIP card activation. activation() opens the VIP service screen, taps its poster and
 * returns the activation screen that the tap started. submit() verifies a phone, fills in a fixed
 * card number and card password, copies the code the AuthCodeView drew, and then submits. The
 * tests check three outcomes: the refusal of the card, the dialog for a phone bound to another
 * account that leads to the profile, and the phone check that runs before any request.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.view.AuthCodeView;
import com.ralrofen.beautyleg.service.UserManager;

/** VIP card activation, reached through the VIP service's poster: the stand-in refuses every card. */
@RunWith(RobolectricTestRunner.class)
public class UserActVipActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static UserActVipActivity activation() {
        // Reuses the helper from UserVipServiceActivityTest to reach the VIP service screen.
        UserVipServiceActivity vip = UserVipServiceActivityTest.vipService();
        vip.findViewById(R.id.vip_service_poster).performClick();
        return UserScreens.opened(vip, UserActVipActivity.class);
    }

    private static void submit(UserActVipActivity act, String phone) {
        // The code button starts phone verification, and UserScreens.verifyPhone completes it
        // before the form is filled.
        act.findViewById(R.id.vip_activate_code).performClick();
        UserScreens.verifyPhone(phone);
        ((EditText) act.findViewById(R.id.cardnum)).setText("VIP0001");
        ((EditText) act.findViewById(R.id.cardpwd)).setText("123456");
        ((EditText) act.findViewById(R.id.randomnum)).setText(((AuthCodeView) act.findViewById(R.id.auth_code)).authCode);
        act.findViewById(R.id.submit_act_vip).performClick();
    }

    @Test
    public void cardIsRefused() {
        UserActVipActivity act = activation();
        submit(act, "13800000000");
        // The verified phone is copied into the form's phone field.
        assertEquals("13800000000", ((EditText) act.findViewById(R.id.tv_user_vip_phone)).getText().toString());
        assertTrue(AppHost.waitFor(() -> "卡号或密码错误".equals(UserScreens.dialogMessage()), 10));
        assertFalse(UserManager.getInstance().isVip(act));
    }

    @Test
    public void phoneOfAnotherAccountSendsToTheProfile() {
        UserActVipActivity act = activation();
        submit(act, "13900000000");
        assertTrue(AppHost.waitFor(() -> "手机号与账号绑定的不一致".equals(UserScreens.dialogMessage()), 10));
        // The dialog's negative button is the one that leads on; opened() then fetches the
        // UserModifyActivity it started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        UserScreens.opened(act, UserModifyActivity.class);
    }

    @Test
    public void phoneIsRequiredFirst() {
        UserActVipActivity act = activation();
        // With no phone verified, the reminder is already showing with no wait, so this check runs
        // before any request is sent.
        act.findViewById(R.id.submit_act_vip).performClick();
        assertEquals("为了您的账号和资金安全开通VIP前一定要绑定密保手机号码！", UserScreens.dialogMessage());
    }
}
