/*
 * Tests the menu's check-in from a logged-in main screen. A user is saved with an encrypted
 * password, MainActivity is set up, and the test polls until the auto-login fills in a nickname.
 * The check-in tap must show a ProgressDialog at once. Polling then waits for a newer ActionDialog
 * to become ShadowDialog's latest, and the progress dialog must be closed by then. After each test
 * the user is logged out and the UserManager singleton is cleared, so the next test starts with no
 * saved account and a fresh manager.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import app.dialog.ActionDialog;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.StringUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A request in the background behind a progress dialog (the menu's check-in): the dialog shows its
 * message while the request runs and closes when the answer comes, which an app dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingTaskTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void forget() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        // Dropping the static instance means the next test builds a new manager instead of reusing
        // this one's state.
        UserManager.instance = null;
    }

    @Test
    public void theProgressDialogStaysUntilTheAnswerShowsInAnAppDialog() throws Exception {
        AppHost.install();
        // Cleared before saving too, so the manager the activity uses is made after install and is
        // not left over from another test class.
        UserManager.instance = null;
        User user = new User();
        user.setUsername("friend");
        // The password is stored encrypted, keyed by StringUtils.sign of the application, in hex
        // form.
        user.setUserpassword(StringUtils.encryptToHex("friend123", StringUtils.sign(RuntimeEnvironment.getApplication(), null)));
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the main screen's auto-login first, so that it does not outlast the test
        assertTrue(AppHost.waitFor(() -> UserManager.loadUser(RuntimeEnvironment.getApplication()).getNickname() != null, 10));

        main.findViewById(R.id.checkin_button).performClick();
        // The cast holds only if the click shows the progress dialog synchronously, before any
        // answer arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在请求签到，请等待...", shadowOf(progress).getMessage().toString());
        // A newer latest dialog of this type marks the answer's arrival.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog, 10));
        assertFalse(progress.isShowing());

        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("签到提示", ((TextView) answer.findViewById(R.id.tvTitle)).getText().toString());
        // the answer is HTML: its <br/> breaks the line
        assertTrue(((TextView) answer.findViewById(R.id.tvMessage)).getText().toString().contains("\n"));
        // Only the positive button is left visible, and clicking it must dismiss the answer.
        assertEquals(View.GONE, answer.findViewById(R.id.btn_dialog_negative).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.btn_dialog_neutral).getVisibility());
        answer.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(answer.isShowing());
    }
}
