package com.ralrofen.beautyleg.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.service.DownloadTasks;

/**
 * The PL player, as the download manager opens it for a finished m3u8 video. Its view stands on
 * Android's VideoView, which Robolectric's shadow records without playing: the test plays the
 * part of the platform (preparation) through that shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class PLVideoViewActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** Downloads the m3u8 quality of video album 4 and taps it in the manager: the app's Intent. */
    private static Intent finishedM3u8Intent() throws Exception {
        AppHost.install();
        DownloadTaskEntity entity = DownloadTasks.video(4);
        entity.setAlbumName("海边短片 04");
        entity.setVd(2);
        entity.setFilename("a4_0_2.m3u8");
        entity.setFileType("m3u8");
        return DownloadTasks.openFinished(entity);
    }

    /** Opens the player and, as the platform would, prepares a two-minute video. */
    private static ActivityController<PLVideoViewActivity> play(Intent intent) {
        ActivityController<PLVideoViewActivity> controller = Robolectric.buildActivity(PLVideoViewActivity.class, intent).setup();
        ShadowVideoView video = shadowOf(controller.get().videoView);
        assertTrue(AppHost.waitFor(() -> video.getVideoURIString() != null, 5));
        video.setDuration(120000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        return controller;
    }

    @Test
    public void aFinishedM3u8PlaysInThePlPlayer() throws Exception {
        Intent intent = finishedM3u8Intent();
        PLVideoViewActivity player = play(intent).get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertTrue(video.getVideoURIString().endsWith("/album4/a4_0_2.m3u8"));
        assertEquals("海边短片 04", player.titleView.getText().toString());
        assertEquals("00:02:00", player.totalText.getText().toString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.playBtn.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        player.findViewById(R.id.video_room_lock).performClick();
        assertTrue(player.isControlLock);
    }

    @Test
    public void aVideoOpenedAgainStartsWhereItStopped() throws Exception {
        Intent intent = finishedM3u8Intent();
        ActivityController<PLVideoViewActivity> first = play(intent);
        first.get().videoView.seekTo(50000);
        first.pause().stop().destroy();
        PLVideoViewActivity again = play(intent).get();
        assertEquals(50000, again.videoView.getCurrentPosition());
    }
}
