package com.ralrofen.beautyleg.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.ralrofen.beautyleg.AppHost;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

/** The download tasks that the detail and series screens hand the download service, for the tests. */
public final class DownloadTasks {

    private DownloadTasks() {
    }

    /** The task the detail screen queues for quality 1 (mp4) of video album id. */
    public static DownloadTaskEntity video(long id) {
        String base = System.getProperty(BackendServer.PROPERTY);
        DownloadTaskEntity entity = new DownloadTaskEntity();
        entity.setAlbumId(id);
        entity.setAlbumName("video " + id);
        entity.setAlbumType(1);
        entity.setVd(1);
        entity.setHd(1);
        entity.setRootPath(SharedPrefs.getStoragePath(RuntimeEnvironment.getApplication()));
        entity.setFiledirectory("album" + id + "/");
        entity.setFilename("a" + id + "_0_1.mp4");
        entity.setSourceUrl(base + "albumDetail.jsp?id=" + id);
        entity.setFileType("mp4");
        entity.setNumOfChapters(1);
        entity.setCoverImageUrl(base + "img/cover" + id + ".png");
        return entity;
    }

    /** The task the series screen queues for quality 1 of episode idx of album 5. */
    public static DownloadTaskEntity episode(int idx) {
        DownloadTaskEntity entity = video(5);
        entity.setAlbumType(2);
        entity.setItemIdx(idx);
        entity.setItemName("第" + idx + "集");
        entity.setFilename("a5_" + idx + "_1.mp4");
        entity.setVideoId(500 + idx * 10 + 1);
        entity.setFiledirectory("album5/" + idx + "/");
        return entity;
    }

    /** Downloads entity, opens the download manager and taps the finished task: the Intent the app builds. */
    public static Intent openFinished(DownloadTaskEntity entity) {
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
}
