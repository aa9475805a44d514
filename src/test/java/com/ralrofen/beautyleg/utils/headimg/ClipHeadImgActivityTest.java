/*
 * Covers the avatar flow for the logged-in demo user. The profile's head opens a two-item dialog,
 * where item 0 starts the camera and item 1 starts the gallery, and the test answers that request
 * with a generated picture file. That result opens the crop screen on the file's path. In the
 * gallery test, confirming the crop uploads the picture, stores the server's headpic address in
 * the user, and replaces the profile head's placeholder once the profile is back in front. Native
 * graphics mode is needed so that the PNG written here can be decoded.
 */
package com.ralrofen.beautyleg.utils.headimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.user.UserScreens;
import com.ralrofen.beautyleg.utils.StringUtils;

/**
 * The avatar: taken by the camera or picked from the gallery on the profile, cropped here, uploaded and shown.
 * Native graphics, as the start runs: decoding a picture file there needs java.io opened (pom.xml's argLine).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClipHeadImgActivityTest {

    /**
     * The backend serves the login, the profile's user and the avatar upload.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The profile, once it has the server's user. */
    private static UserModifyActivity profile(MainActivity main) {
        // Tapping the user icon starts the profile, which UserScreens.opened then builds.
        main.findViewById(R.id.user_icon).performClick();
        UserModifyActivity profile = UserScreens.opened(main, UserModifyActivity.class);
        // The loading view becomes GONE once the server's user has arrived, and only then does the
        // head respond as tested.
        assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.user_modify_loading).getVisibility() == View.GONE, 10));
        return profile;
    }

    /** Picks item of the avatar dialog; gives the intent the profile started for its result. */
    private static Intent pick(UserModifyActivity profile, int item) {
        // Tapping the head shows an alert list, and the item index selects the source.
        profile.findViewById(R.id.head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The request is only peeked and not removed, so the same intent can be passed back to
        // receiveResult.
        return shadowOf(profile).peekNextStartedActivityForResult().intent;
    }

    private static void writePicture(File file) throws IOException {
        // The camera test writes into a camera folder that may not exist yet, so the folders are
        // created first.
        file.getParentFile().mkdirs();
        // The picture is a 400 × 300 bitmap filled with one colour and written losslessly as PNG,
        // so any decoder can read it back.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void galleryPictureIsCroppedAndUploaded() throws Exception {
        MainActivity main = UserScreens.loggedIn("demo", "demo123");
        UserModifyActivity profile = profile(main);
        Intent gallery = pick(profile, 1);
        // Item 1 must ask for content through the gallery action.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(profile.getCacheDir(), "picked.png");
        writePicture(picture);
        // The result carries a file Uri, and the profile answers it by starting the crop screen.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ClipHeadImgActivity clip = UserScreens.opened(profile, ClipHeadImgActivity.class);
        // The crop screen stores the plain file path, not the Uri text.
        assertEquals(picture.getPath(), clip.imageUri);
        // The picture is decoded asynchronously, so the drawable appears after a wait.
        assertTrue(AppHost.waitFor(() -> clip.clipImageView.getDrawable() != null, 10));
        // Confirming crops the picture and uploads it, and the screen closes once the upload
        // succeeds.
        clip.confirmButton.performClick();
        assertTrue(AppHost.waitFor(clip::isFinishing, 10));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String headpic = UserManager.getInstance().getUser(clip).getHeadpic();
        // The stored avatar address must sit under the backend's headpic path. The address is
        // included in the failure message.
        assertTrue(headpic, headpic.startsWith(AppHost.backend.baseUrl + "headpic/"));
        // The profile was paused while the crop screen ran, so it has to resume before it shows
        // the new head.
        UserScreens.back(profile);
        ImageView head = profile.findViewById(R.id.head);
        // The head still shows a placeholder or default drawable until the uploaded picture loads,
        // so the test waits for any other drawable.
        assertTrue(AppHost.waitFor(() -> !Arrays.asList(R.drawable.placehold_head, R.drawable.default_head)
                .contains(shadowOf(head.getDrawable()).getCreatedFromResId()), 10));
    }

    @Test
    public void cameraPictureGoesToTheCropScreen() throws Exception {
        UserModifyActivity profile = profile(UserScreens.loggedIn("demo", "demo123"));
        Intent camera = pick(profile, 0);
        // Item 0 starts image capture with an output target, so the photo arrives as a file and
        // not in the result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file is placed where the profile expects the camera to write, which is face.jpg in
        // the camera folder under the app's external storage path.
        File photo = new File(new File(StringUtils.getExternalStoragePath(profile), "camera"), "face.jpg");
        writePicture(photo);
        // The camera answers with no data, because the photo is taken from the file named in the
        // request.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        ClipHeadImgActivity clip = UserScreens.opened(profile, ClipHeadImgActivity.class);
        assertEquals(photo.getPath(), clip.imageUri);
        assertTrue(AppHost.waitFor(() -> clip.clipImageView.getDrawable() != null, 10));
    }
}
