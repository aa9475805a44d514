/*
 * Plays a finished download of video album 4 in the hardware player. A helper builds the play
 * intent and tells Robolectric's MediaPlayer how long each url is and what picture size it has,
 * and another gives the player a surface and waits for playback. The tests cover the title, total
 * length, clock and battery, seeking by buttons and swipes, resuming where a previous player
 * stopped, volume by an upward swipe, the lock, and stepping through a two-part playlist. Each
 * test builds its own player from a fresh intent.
 */
package com.ralrofen.beautyleg.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.service.DownloadTasks;
import com.ralrofen.beautyleg.utils.DateUtils2;

@RunWith(RobolectricTestRunner.class)
public class HardVideoPlayerActivityTest {

    /**
     * The backend serves the album that DownloadTasks downloads.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * Downloads video album 4, opens the download manager and taps the finished video: gives the
     * Intent that the app builds to play it. Robolectric's MediaPlayer plays nothing: the file
     * gets a two-minute duration and, as a real video has, a picture size.
     */
    static Intent finishedVideoIntent() throws Exception {
        // The app is installed first so that the download and its storage start from a clean app.
        AppHost.install();
        DownloadTaskEntity entity = DownloadTasks.video(4);
        // The player shows this album name as its title, which is what the title assertions
        // compare against.
        entity.setAlbumName("海边短片 04");
        Intent play = DownloadTasks.openFinished(entity);
        Application app = RuntimeEnvironment.getApplication();
        for (String url : play.getStringArrayListExtra("urls")) {
            // Each url is registered with a 120000 ms duration and a 50 ms preparation delay.
            // Without this, Robolectric's player has no information about the source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(120000, 50));
        }
        // A non-zero picture size is set on every player created, because the shadow reports none
        // on its own.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        return play;
    }

    /** Opens the player on intent, gives it its surface and waits until the video plays. */
    static HardVideoPlayerActivity play(Intent intent) {
        HardVideoPlayerActivity player = Robolectric.buildActivity(HardVideoPlayerActivity.class, intent).setup().get();
        // Robolectric creates no surface by itself. Playback starts only after every surface
        // callback has been told the surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(AppHost.waitFor(() -> player.videoView.isPlaying(), 5));
        return player;
    }

    /**
     * Reads the real position from the player's MediaPlayer, which moves as the simulated clock
     * advances.
     */
    private static int position(HardVideoPlayerActivity player) {
        return player.videoView.mediaPlayer.getCurrentPosition();
    }

    @Test
    public void aFinishedVideoPlaysWithItsTitleLengthClockAndBattery() throws Exception {
        HardVideoPlayerActivity player = play(finishedVideoIntent());
        assertEquals("海边短片 04", player.titleView.getText().toString());
        // A duration of 120000 ms is two minutes, shown as 00:02:00, and the seek bar uses
        // milliseconds as its range.
        assertEquals("00:02:00", player.totalTimeView.getText().toString());
        assertEquals(120000, player.seekBar.getMax());
        assertEquals(DateUtils2.formatHourMinute(new Date()), player.timeView.getText().toString());
        // A level of 30 out of a scale of 100 is sent as the battery broadcast.
        player.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The result of this wait is ignored so that the following assertion reports the level
        // actually reached. 30/100 of the drawable's 0–10000 level range is 3000.
        AppHost.waitFor(() -> player.batteryIcon.getDrawable().getLevel() == 3000, 2);
        assertEquals(3000, player.batteryIcon.getDrawable().getLevel());
        // Pressing play while playing pauses the video.
        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void theButtonsSeekThirtySecondsAndTheNextPlayStartsWhereTheLastStopped() throws Exception {
        Intent intent = finishedVideoIntent();
        HardVideoPlayerActivity player = play(intent);
        // Starting at 40000, fast-forward reaches 70000. The first rewind returns to about 40000,
        // below 45000, and the second to about 10000, below 15000. The bounds leave room for
        // playback that continues between steps.
        player.videoView.seekTo(40000);
        assertTrue(AppHost.waitFor(() -> position(player) >= 40000, 2));
        player.fastForwardButton.performClick();
        assertTrue(AppHost.waitFor(() -> position(player) >= 70000, 2));
        player.rewindButton.performClick();
        assertTrue(AppHost.waitFor(() -> position(player) < 45000, 2));
        player.rewindButton.performClick();
        assertTrue(AppHost.waitFor(() -> position(player) < 15000, 2));
        int stopped = position(player);
        // Pausing records the position, and a new player on the same intent starts at least at
        // that point.
        player.onPause();
        HardVideoPlayerActivity again = play(intent);
        assertTrue(position(again) >= stopped);
    }

    @Test
    public void theSeekButtonsTappedBeforeTheSurfaceExistsLeaveTheVideoToPlay() throws Exception {
        HardVideoPlayerActivity player = Robolectric.buildActivity(HardVideoPlayerActivity.class, finishedVideoIntent()).setup().get();
        // These taps come before any surface exists and must not stop playback from starting once
        // the surface arrives.
        player.rewindButton.performClick();
        player.fastForwardButton.performClick();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(AppHost.waitFor(() -> player.videoView.isPlaying(), 5));
    }

    @Test
    public void aSidewaysSwipeSeeksAndAnUpwardOneOnTheRightRaisesTheVolume() throws Exception {
        HardVideoPlayerActivity player = play(finishedVideoIntent());
        int width = player.getWindowManager().getDefaultDisplay().getWidth();
        int height = player.getWindowManager().getDefaultDisplay().getHeight();
        // The swipe crosses 80 % of the width at mid-height. It is expected to seek beyond 30000
        // ms from a start near 0.
        swipe(player, width * 0.1f, height / 2f, width * 0.9f, height / 2f);
        assertTrue(position(player) > 30000);

        AudioManager audio = player.getSystemService(AudioManager.class);
        // The volume is set to zero first, so any rise comes from the swipe.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The swipe moves upward from 90 % to 20 % of the height on the right side of the screen.
        swipe(player, width * 0.9f, height * 0.9f, width * 0.9f, height * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void theLockHidesTheControlsAndStopsSwipes() throws Exception {
        HardVideoPlayerActivity player = play(finishedVideoIntent());
        player.findViewById(R.id.lock).performClick();
        // Locking hides the bottom bar, and swipes no longer seek.
        assertTrue(player.screenLocked);
        assertEquals(View.GONE, player.bottomBar.getVisibility());
        int width = player.getWindowManager().getDefaultDisplay().getWidth();
        swipe(player, width * 0.1f, 300, width * 0.9f, 300);
        // The video has only just started, so a position under 10000 ms shows that the 80 % swipe
        // was ignored.
        assertTrue(position(player) < 10000);
        player.findViewById(R.id.lock).performClick();
        assertFalse(player.screenLocked);
    }

    @Test
    public void aPlaylistStepsToTheNextPartAndBack() throws Exception {
        Intent intent = finishedVideoIntent();
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");
        // Adding the first url a second time makes a two-part playlist. The title then gains a
        // part counter, 1/2 or 2/2.
        urls.add(urls.get(0));
        intent.putStringArrayListExtra("urls", urls);
        HardVideoPlayerActivity player = play(intent);
        assertEquals("海边短片 04 (1/2节)", player.titleView.getText().toString());
        player.nextButton.performClick();
        // Changing part reloads the player, so the new title is awaited.
        assertTrue(AppHost.waitFor(() -> "海边短片 04 (2/2节)".equals(player.titleView.getText().toString()), 5));
        player.prevButton.performClick();
        assertTrue(AppHost.waitFor(() -> "海边短片 04 (1/2节)".equals(player.titleView.getText().toString()), 5));
    }

    /** A finger down at (x1, y1), moved in steps to (x2, y2) and lifted, as the screen gets it. */
    private static void swipe(HardVideoPlayerActivity player, float x1, float y1, float x2, float y2) {
        // The gesture has 12 events that share one down time, namely a down, ten moves 20 ms
        // apart, and an up at 240 ms. For example, move 5 lies halfway between the two points.
        long t = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            player.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        player.onTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x2, y2, 0));
        // The condition never holds, so this call spends its full limit of 1, giving the player
        // time to act on the gesture before the caller reads the result.
        AppHost.waitFor(() -> false, 1);
    }
}
