/*
 * Drives the local browser through Robolectric, against the backend that AppHost starts once for
 * the class. Each test writes a three-byte file at album4/{name} in the download directory and
 * opens the browser from the main screen's side menu. It then taps row 1 to enter the folder, so
 * later taps and long presses on row 1 reach the written file. The shared video field carries that
 * file from the opening helper to the assertions, which check the player intent that was started
 * or that the file was removed after the menu and its confirm dialog.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;

/** The local file browser over the download folder: open a folder and a video, delete a file. */
@RunWith(RobolectricTestRunner.class)
public class LocalShowActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * Set by open(name) on every call; tests compare intents and file existence against it.
     */
    private File video;

    private LocalShowActivity open() throws Exception {
        return open("clip.mp4");
    }

    /** The browser from the side menu, over a download folder that holds album4/{name}. */
    private LocalShowActivity open(String name) throws Exception {
        Activity main = AppHost.launch();
        // The file goes into the same directory the browser lists, so album4 shows as a folder at
        // its root.
        video = new File(SharedPrefs.getDownloadDirectory(main), "album4/" + name);
        // mkdirs returns false when album4 already exists from an earlier test; that result is
        // ignored and the write still replaces the file.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        main.findViewById(R.id.menu_to_localdir).performClick();
        // The browser is built from the intent the menu click started, so it gets whatever extras
        // the main screen put there.
        LocalShowActivity browser = Robolectric.buildActivity(LocalShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The listing fills asynchronously, so the test waits for two root rows before tapping row
        // 1.
        assertTrue(AppHost.waitFor(() -> list(browser).getCount() == 2, 10));
        tap(browser, 1);
        // After the tap into the folder, the written file itself must appear at row 1; File.equals
        // compares paths.
        assertTrue(AppHost.waitFor(() -> video.equals(list(browser).getItemAtPosition(1)), 10));
        return browser;
    }

    /**
     * Robolectric does no real layout here, so measuring and laying out at 1000 by 2000 creates
     * the child views that getChildAt and performItemClick need.
     */
    private static ListView list(LocalShowActivity browser) {
        ListView list = browser.findViewById(R.id.dirList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static void tap(LocalShowActivity browser, int position) {
        ListView list = list(browser);
        // Row position and child view are passed as a real click would pass them, with id 0.
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    @Test
    public void aVideoInAFolderOpensInThePlayer() throws Exception {
        LocalShowActivity browser = open();
        // The helper already entered the folder, so this second tap on row 1 hits the file rather
        // than the folder.
        tap(browser, 1);
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals(HardVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file URI as the first entry of the urls string list.
        assertEquals(Uri.fromFile(video).toString(), play.getStringArrayListExtra("urls").get(0));
        assertEquals("clip.mp4", play.getStringExtra("displayname"));
    }

    @Test
    public void anUpperCaseVideoOpensOnATapAndFromTheMenu() throws Exception {
        LocalShowActivity browser = open("CLIP.MP4");
        tap(browser, 1);
        assertEquals("CLIP.MP4", shadowOf(browser).getNextStartedActivity().getStringExtra("displayname"));
        ListView list = list(browser);
        // The long-press listener is called directly with row 1's view; the menu it opens is the
        // latest alert dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        // Menu row 0 starts the player, as the assertions below show; an upper-case extension must
        // be handled here as well as on a tap.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals("CLIP.MP4", play.getStringExtra("displayname"));
        assertEquals(HardVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void aLongPressDeletesTheFile() throws Exception {
        LocalShowActivity browser = open();
        ListView list = list(browser);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        // Menu row 1 opens a second alert, which becomes the latest dialog and is confirmed with
        // its positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal may finish after the click returns, so existence is polled before the final
        // check.
        assertTrue(AppHost.waitFor(() -> !video.exists(), 5));
        assertFalse(video.exists());
    }
}
