/*
 * Checks the profile screen. profile() opens it from the main screen's avatar and waits for the
 * loading view to go. fromServer() clears the UserManager singleton and opens the profile again,
 * so the values shown come from the server rather than from the edited user in memory. Edits go
 * through EditUserActivity, a date picker, a sex dialog, the province and county screens, the job
 * list, and unbinding and rebinding the phone, and each edit is then read back through fromServer.
 * The editing tests all log in as editor, while the display checks use demo and member.
 */
package com.ralrofen.beautyleg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;

/** The profile, reached from the side menu's avatar once logged in: what it shows and its editors. */
@RunWith(RobolectricTestRunner.class)
public class UserModifyActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The profile screen of user, once it has the server's user. */
    static UserModifyActivity profile(MainActivity main) {
        main.findViewById(R.id.user_icon).performClick();
        UserModifyActivity profile = UserScreens.opened(main, UserModifyActivity.class);
        // The loading view goes once the server's user is shown; fields read earlier could be out
        // of date.
        assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.user_modify_loading).getVisibility() == View.GONE, 10));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersUser() {
        UserModifyActivity profile = profile(UserScreens.loggedIn("demo", "demo123"));
        assertEquals("帐号 demo", text(profile, R.id.account));
        assertEquals("演示用户", text(profile, R.id.nickname));
        assertEquals("Lv.2", text(profile, R.id.level_text));
        // The security phone is masked, keeping the first three and last four digits.
        assertEquals("138****0000", text(profile, R.id.phone));
        assertEquals("开通", text(profile, R.id.vip_renew));
        // demo is not a VIP, so the end time is hidden and the renew row offers to open a
        // membership.
        assertEquals(View.GONE, profile.findViewById(R.id.vip_endtime).getVisibility());
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("金牛座", text(profile, R.id.zodiac));
        assertEquals("北京 东城", text(profile, R.id.area));
        assertEquals("DEMO01", text(profile, R.id.myincode));
        assertEquals(R.drawable.grade_ped, grade(profile));
    }

    private static int grade(UserModifyActivity profile) {
        // The grade icon is identified by the resource id its drawable was created from.
        return shadowOf(((ImageView) profile.findViewById(R.id.usergrade)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void memberShowsItsGradeButNoExpiryTheAppCannotRead() {
        UserModifyActivity profile = profile(UserScreens.loggedIn("member", "member123"));
        // member shows the gold grade and Lv.16, yet no end time is shown and isVip stays false.
        assertEquals(R.drawable.grade_gold, grade(profile));
        assertEquals("Lv.16", text(profile, R.id.level_text));
        assertEquals(View.GONE, profile.findViewById(R.id.vip_endtime).getVisibility());
        assertEquals("开通", text(profile, R.id.vip_renew));
        assertFalse(UserManager.getInstance().isVip(profile));
    }

    /** The profile anew from the server's user: the edits above change only the user in memory. */
    private static UserModifyActivity fromServer(MainActivity main) {
        UserManager.instance = null;
        return profile(main);
    }

    private static void edit(UserModifyActivity profile, int row, String value) {
        // Each of these rows opens the same EditUserActivity; once it finishes, back(profile)
        // returns to the profile for the next edit.
        profile.findViewById(row).performClick();
        EditUserActivity editor = UserScreens.opened(profile, EditUserActivity.class);
        ((EditText) editor.findViewById(R.id.content)).setText(value);
        editor.findViewById(R.id.edit_submit).performClick();
        assertTrue(AppHost.waitFor(editor::isFinishing, 10));
        UserScreens.back(profile);
    }

    @Test
    public void nicknameAndSignatureAreEdited() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        // nanoTime % 1000 adds a suffix from 0 to 999, so a run is unlikely to write the nickname
        // an earlier run left, and the server check shows a real change.
        String nickname = "编辑" + System.nanoTime() % 1000;
        edit(profile, R.id.nickname_setting, nickname);
        edit(profile, R.id.sign_setting, "签名" + nickname);
        // The profile in memory shows the edit at once; the server's copy is checked next.
        assertEquals(nickname, text(profile, R.id.nickname));
        profile = fromServer(main);
        assertEquals(nickname, text(profile, R.id.nickname));
        assertEquals("签名" + nickname, text(profile, R.id.signature));
    }

    @Test
    public void nicknameWithSpacesIsRefused() {
        UserModifyActivity profile = profile(UserScreens.loggedIn("editor", "editor123"));
        profile.findViewById(R.id.nickname_setting).performClick();
        EditUserActivity editor = UserScreens.opened(profile, EditUserActivity.class);
        ((EditText) editor.findViewById(R.id.content)).setText("a b");
        editor.findViewById(R.id.edit_submit).performClick();
        // This is refused locally: the toast is already there, and the editor stays open.
        assertEquals("昵称不能包含空格!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void birthdayIsPickedFromTheCalendar() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        profile.findViewById(R.id.birthday_setting).performClick();
        EditUserActivity editor = UserScreens.opened(profile, EditUserActivity.class);
        // For the birthday, tapping the content field opens a DatePickerDialog instead of
        // accepting typed text.
        editor.findViewById(R.id.content).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in 2999 lies in the future and is refused with a toast.
        picker.updateDate(2999, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的时间", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.content).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so updateDate(1991, 1, 20) is 20 February 1991, shown as
        // 1991-02-20.
        picker.updateDate(1991, 1, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991-02-20", ((EditText) editor.findViewById(R.id.content)).getText().toString());
        editor.findViewById(R.id.edit_submit).performClick();
        assertTrue(AppHost.waitFor(editor::isFinishing, 10));
        profile = fromServer(main);
        assertEquals("1991-02-20", text(profile, R.id.birthday));
        // The zodiac shown is derived from the newly saved birthday.
        assertEquals("双鱼座", text(profile, R.id.zodiac));
    }

    @Test
    public void sexIsChosenInADialog() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        // The test picks whichever sex the profile does not show, so the value changes whatever an
        // earlier run left.
        String other = "男".equals(text(profile, R.id.sex)) ? "女" : "男";
        profile.findViewById(R.id.sex_setting).performClick();
        // In the dialog, item 0 is 女 and item 1 is 男.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem("女".equals(other) ? 0 : 1);
        assertTrue(AppHost.waitFor(() -> other.equals(text(profile, R.id.sex)), 10));
        assertEquals(other, text(fromServer(main), R.id.sex));
    }

    @Test
    public void areaIsProvinceThenCounty() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        profile.findViewById(R.id.area_setting).performClick();
        AddressActivity address = UserScreens.opened(profile, AddressActivity.class);
        // Provinces are found by view tag; picking one finishes the address screen and starts the
        // county screen titled with that province.
        address.addressContainer.findViewWithTag("广东").performClick();
        assertTrue(address.isFinishing());
        CountyActivity county = UserScreens.opened(address, CountyActivity.class);
        assertEquals("广东", text(county, R.id.act_title));
        county.countyContainer.findViewWithTag("深圳").performClick();
        assertTrue(AppHost.waitFor(county::isFinishing, 10));
        // After the county is chosen, back(profile) returns to the profile so its area field can
        // be read.
        UserScreens.back(profile);
        assertEquals("广东 深圳", text(profile, R.id.area));
        assertEquals("广东 深圳", text(fromServer(main), R.id.area));
    }

    @Test
    public void professionIsChosenFromTheList() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        profile.findViewById(R.id.career_setting).performClick();
        JobActivity jobs = UserScreens.opened(profile, JobActivity.class);
        // Jobs are found by view tag too, and choosing one saves it and finishes the list.
        jobs.jobListLayout.findViewWithTag("教育/培训").performClick();
        assertTrue(AppHost.waitFor(jobs::isFinishing, 10));
        assertEquals("教育/培训", text(fromServer(main), R.id.profession));
    }

    @Test
    public void securityPhoneIsUnboundAndBoundAgain() {
        MainActivity main = UserScreens.loggedIn("editor", "editor123");
        UserModifyActivity profile = profile(main);
        profile.findViewById(R.id.phone_setting).performClick();
        // With a phone bound, the phone row asks whether to unbind it and shows the full number.
        assertEquals("确认解绑密保手机号[13500000000]？", UserScreens.dialogMessage());
        UserScreens.confirm();
        assertTrue(AppHost.waitFor(() -> "未绑定".equals(text(profile, R.id.phone)), 10));
        // With no phone bound, the same row starts phone verification instead.
        profile.findViewById(R.id.phone_setting).performClick();
        UserScreens.verifyPhone("13500000000");
        assertTrue(AppHost.waitFor(() -> "135****0000".equals(text(profile, R.id.phone)), 10));
        assertEquals("135****0000", text(fromServer(main), R.id.phone));
    }

    @Test
    public void inviteCodeIsCopied() {
        UserModifyActivity profile = profile(UserScreens.loggedIn("demo", "demo123"));
        profile.findViewById(R.id.account_setting).performClick();
        // The copied text embeds the user's invite code, DEMO01.
        ClipboardManager clipboard = profile.getSystemService(ClipboardManager.class);
        assertEquals("邀请码DEMO01，下载美腿相册填写可得经验", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppHost.waitFor(() -> "邀请码已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()), 5));
    }

    @Test
    public void logoutForgetsTheUser() {
        MainActivity main = UserScreens.loggedIn("demo", "demo123");
        UserModifyActivity profile = profile(main);
        // Robolectric does not hand results between activities by itself, so the profile's Intent
        // is kept to return its cancelled result to main by hand.
        Intent profileIntent = profile.getIntent();
        profile.findViewById(R.id.tv_logout).performClick();
        UserScreens.confirm();
        assertTrue(profile.isFinishing());
        shadowOf(main).receiveResult(profileIntent, Activity.RESULT_CANCELED, null);
        // Once the user is forgotten, the menu's nickname reverts to the login prompt.
        assertEquals("立即登录", text(main, R.id.nickname));
        UserManager.instance = null;
        // A new manager finds no user either, so the logout also cleared what was stored.
        assertNull(UserManager.getInstance().getUser(main));
    }
}
