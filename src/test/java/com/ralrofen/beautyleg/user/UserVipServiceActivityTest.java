/*
 * Covers the VIP screen for the demo user. The screen opens from the side menu and lists the
 * server's prices, and a test buys the first service through a channel chosen from an alert list.
 * Channel 0 creates an order whose payment comes back unpaid, channel 1 has no payment behind it,
 * and a main screen with no user sends the same menu entry to login instead.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;

/** The VIP service list and its order, from the side menu's VIP entry: the payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UserVipServiceActivityTest {

    /**
     * A single backend serves the whole class and supplies the user and the price list.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The VIP screen of a logged-in demo, once the server's prices are listed. */
    static UserVipServiceActivity vipService() {
        // Logging in first matters, because without a user the same entry opens login, as the last
        // test shows.
        MainActivity main = UserScreens.loggedIn("demo", "demo123");
        main.findViewById(R.id.menu_to_favlist).performClick();
        UserVipServiceActivity vip = UserScreens.opened(main, UserVipServiceActivity.class);
        RecyclerView list = vip.findViewById(R.id.vip_service_list);
        // The list is filled from the server asynchronously. The helper waits for both an adapter
        // and at least one laid-out row, since getChildAt(0) needs a row.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 10));
        return vip;
    }

    /** Buys the first listed service through the channel at index channel. */
    private static void buy(UserVipServiceActivity vip, int channel) {
        View row = ((RecyclerView) vip.findViewById(R.id.vip_service_list)).getChildAt(0);
        // The first row must be the monthly service at 30, so every buy acts on the same item.
        assertEquals("月度会员", ((TextView) row.findViewById(R.id.service_name)).getText().toString());
        assertEquals("￥30", ((TextView) row.findViewById(R.id.service_price)).getText().toString());
        row.findViewById(R.id.service_buy).performClick();
        // Buying opens an alert of payment channels, and the click picks the channel by its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel);
    }

    @Test
    public void orderIsCreatedAndThePaymentAnswersUnpaid() {
        UserVipServiceActivity vip = vipService();
        // The server lists exactly two services.
        assertEquals(2, ((RecyclerView) vip.findViewById(R.id.vip_service_list)).getAdapter().getItemCount());
        buy(vip, 0);
        // Channel 0 reaches the payment step, and the toast reports that no payment was made.
        assertTrue(AppHost.waitFor(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()), 10));
        // Because the payment was not completed, the user must not have become VIP.
        assertFalse(UserManager.getInstance().isVip(vip));
    }

    @Test
    public void channelWithoutPaymentIsRefused() {
        UserVipServiceActivity vip = vipService();
        buy(vip, 1);
        // Channel 1 has no payment implementation, so the app refuses with a toast.
        assertTrue(AppHost.waitFor(() -> "未找到对应的支付通道，请升级到最新版本客户端".equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void loggedOutVipEntryOpensLogin() {
        MainActivity main = UserScreens.main();
        main.findViewById(R.id.menu_to_favlist).performClick();
        // The assertion lies inside opened, which fails unless the started activity is the login
        // screen.
        UserScreens.opened(main, UserLoginActivity.class);
    }
}
