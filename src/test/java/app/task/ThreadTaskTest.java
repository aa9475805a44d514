/*
 * Saves a user through UserManager, writes a red 200×200 JPEG to the files folder, and opens
 * ClipHeadImgActivity on it for that username. Pressing confirm starts the upload. The test waits
 * for the screen to finish, then for a possible second toast, and expects exactly one success
 * toast. The @After logout and the reset of UserManager.instance keep the saved user from carrying
 * into the next test.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The background task that uploads a clipped avatar: its answer reaches the clip screen once. */
@RunWith(RobolectricTestRunner.class)
public class ThreadTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void forget() {
        UserManager.getInstance().logout(app);
        // The static instance is cleared as well as logged out, so state held by it does not carry
        // into another test.
        UserManager.instance = null;
    }

    @Test
    public void theUploadIsAnsweredOnce() throws Exception {
        AppHost.install();
        // Cleared before the user is saved, so nothing left in the shared instance from earlier in
        // this JVM takes part in the upload.
        UserManager.instance = null;
        User user = new User();
        user.setUsername("demo");
        UserManager.saveUser(app, user);
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ClipHeadImgActivity clip = Robolectric.buildActivity(ClipHeadImgActivity.class, new Intent(app, ClipHeadImgActivity.class)
                .putExtra("uri", photo.getPath()).putExtra("userName", "demo")).setup().get();
        // Confirm is only pressed once the clip view has a drawable and a non-zero width, so the
        // click runs on a loaded, laid-out image.
        assertTrue(AppHost.waitFor(() -> clip.clipImageView.getDrawable() != null && clip.clipImageView.getWidth() > 0, 5));

        clip.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppHost.waitFor(clip::isFinishing, 10));
        // This wait is expected to time out. It gives a second answer one second to raise a second
        // toast, which the count below would then catch.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > 1, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }
}
