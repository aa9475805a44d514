/*
 * Logs in through UserScreens, taps the check-in button twice and reads the message dialog each
 * time: the first reply must start with the success text and end with level Lv.1, the second must
 * be the already-checked-in text.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrofen.beautyleg.user.UserScreens;

/** The daily check-in from the side menu's button, and its result. */
@RunWith(RobolectricTestRunner.class)
public class SignInResultCallbackTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void checkInOncePerDay() {
        // Logs in as editor, so the check-in counts for that account.
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        main.findViewById(R.id.checkin_button).performClick();
        // String.valueOf turns a missing dialog's null message into "null", so the wait keeps
        // polling instead of throwing.
        assertTrue(AppHost.waitFor(() -> String.valueOf(UserScreens.dialogMessage()).startsWith("签到成功，经验+10"), 10));
        assertTrue(UserScreens.dialogMessage(), UserScreens.dialogMessage().endsWith("等级：Lv.1"));
        // Dismisses the first dialog, so the message read next comes from the second tap.
        UserScreens.confirm();
        main.findViewById(R.id.checkin_button).performClick();
        assertTrue(AppHost.waitFor(() -> "今天已经签到过了，明天再来吧".equals(UserScreens.dialogMessage()), 10));
    }
}
