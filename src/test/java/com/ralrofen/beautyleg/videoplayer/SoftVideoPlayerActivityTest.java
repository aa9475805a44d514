/*
 * Drives SoftVideoPlayerActivity under Robolectric without real decoding. Every MediaPlayer the
 * shadow creates reports a 640x360 video, and the test fires the VideoView's prepared listener
 * itself. It then sends two tap pairs and reads the view's layout params after each stage,
 * comparing them with the activity's static screen size fields.
 */
package com.ralrofen.beautyleg.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.ralrofen.beautyleg.AppHost;

/** The soft-decoding player: a prepared video fits the landscape screen, and a double tap fills it. */
@RunWith(RobolectricTestRunner.class)
public class SoftVideoPlayerActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aPreparedVideoFitsTheScreenAndADoubleTapFillsIt() {
        AppHost.install();
        // Set before the activity is built, so the player it creates already carries this size;
        // the fields are written by reflection on the shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        SoftVideoPlayerActivity player = Robolectric.buildActivity(SoftVideoPlayerActivity.class,
                new Intent().setData(Uri.parse("file:///sdcard/clip.mp4"))).setup().get();
        // Read after setup(), so both statics hold what the activity's creation left in them.
        int width = SoftVideoPlayerActivity.screenWidth;
        int height = SoftVideoPlayerActivity.screenHeight;
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        ViewGroup.LayoutParams params = player.videoView.getLayoutParams();
        // The fit keeps the video's ratio at full width: with a width of 800 the height is 800 *
        // 360 / 640 = 450, and integer division truncates any remainder.
        assertEquals(width + "x" + width * 360 / 640, params.width + "x" + params.height);

        long t = SystemClock.uptimeMillis();
        // Each up comes 50 ms after its down and the second down 100 ms after the first, close
        // enough to count as a double tap.
        for (long at : new long[] {t, t + 100}) {
            player.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            player.onTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        params = player.videoView.getLayoutParams();
        // After the double tap the view takes the whole screen, dropping the 16:9 ratio.
        assertEquals(width + "x" + height, params.width + "x" + params.height);
    }
}
