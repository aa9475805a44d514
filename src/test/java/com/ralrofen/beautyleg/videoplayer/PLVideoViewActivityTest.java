package com.ralrofen.beautyleg.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import backend.BackendServer;
import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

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
        Application app = RuntimeEnvironment.getApplication();
        String base = System.getProperty(BackendServer.PROPERTY);
        DownloadTaskEntity entity = new DownloadTaskEntity();
        entity.setAlbumId(4);
        entity.setAlbumName("海边短片 04");
        entity.setAlbumType(1);
        entity.setVd(2);
        entity.setRootPath(SharedPrefs.getStoragePath(app));
        entity.setFiledirectory("album4/");
        entity.setFilename("a4_0_2.m3u8");
        entity.setSourceUrl(base + "albumDetail.jsp?id=4");
        entity.setFileType("m3u8");
        entity.setNumOfChapters(1);
        DownloadService service = AppHost.downloadService;
        service.loadTasks();
        service.addTask(entity);
        assertTrue(AppHost.waitFor(() -> ((DownloadTask) service.tasks.get(0)).isFinished(), 10));
        UserDownloadActivity manager = Robolectric.buildActivity(UserDownloadActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> manager.finishedFragment.finishedTasks.size() == 1, 10));
        ListView list = manager.finishedFragment.listView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return shadowOf(manager).getNextStartedActivity();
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
