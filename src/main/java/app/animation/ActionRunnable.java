/*
 * Runs one of four jobs on the object held in data, with type choosing the job and index supplying
 * a layer type, a download percent or a playlist position. Type 0 applies a layer type to a
 * sliding menu's views. Type 1 pushes a download percent to an update dialog and a status-bar
 * notification. Type 2 and any other value take a playlist entry, probe its network URL once for a
 * 301 or 302 redirect, and post the resulting URL to the activity's UI thread in a TaskRunnable
 * tagged 8 or 9. The probe blocks on the network, so run belongs on a background thread.
 */
package app.animation;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.base.view.slidingmenu.SlidingMenu;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.service.DownloadService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import callback.TransferListener;
import download.DownloadHolder;
import install.AppInstaller;
import app.videoplayer.listeners.MediaItem;
import app.ui.TaggedWrapper;

// 按类型执行不同任务的Runnable
public class ActionRunnable implements Runnable {

    /**
     * type picks the branch and fixes what data must be. 0 is a SlidingMenu, 1 a
     * TransferListener, 2 a HardVideoPlayerActivity and any other value a
     * PLVideoViewActivity.
     */
    public final Object data;
    /**
     * Its meaning depends on type: a View layer type for 0, a download percent for 1, and a
     * playlist position otherwise.
     */
    public final int index;
    public final int type;

    public ActionRunnable(int index, int type, Object data) {
        this.type = type;
        this.data = data;
        this.index = index;
    }

    @Override
    public void run() {
        Object target = data;
        int actionType = type;
        int actionIndex = index;
        // Each branch casts data to its own class, so a type and data pair that do not match
        // throws ClassCastException.
        switch (actionType) {
            case 0:
                SlidingMenu slidingMenu = (SlidingMenu) target;
                // Android layer types are 0 for none, 1 for software and 2 for hardware, which is
                // why the log treats index 2 as hardware.
                Log.v("SlidingMenu", "changing layerType. hardware? " + (actionIndex == 2));
                slidingMenu.viewAbove.content.setLayerType(actionIndex, null);
                slidingMenu.viewBehind.content.setLayerType(actionIndex, null);
                // The secondary behind view is optional, so it is the only view that is
                // null-checked.
                View secondView = slidingMenu.viewBehind.secondaryContent;
                if (secondView != null) {
                    secondView.setLayerType(actionIndex, null);
                }
                return;
            case 1:
                DownloadHolder clickAction = ((TransferListener) target).request.holder;
                TaggedWrapper taggedWrapper = clickAction.fragmentRef;
                DownloadService downloadService = clickAction.service;
                // index is read as a whole percent: 42 gives 42.0f, which rounds to 42.
                float progress = actionIndex * 1.0f / 100.0f * 100.0f;
                int percent = Math.round(progress);
                // A percent equal to the last one is skipped, so repeated reports of the same
                // value update neither the dialog nor the notification.
                if (clickAction.lastProgress != percent) {
                    UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) taggedWrapper.value;
                    // A fragment that is being removed gets no progress update, but the
                    // notification and lastProgress are still updated.
                    if (!updateDialogFragment.isRemoving()) {
                        updateDialogFragment.w.setProgress(Math.round(progress));
                        updateDialogFragment.w.setMax(100);
                    }
                    NotificationCompat.Builder builder = downloadService.c;
                    // Without a builder no notification is posted, yet lastProgress is still
                    // advanced below.
                    if (builder != null) {
                        builder.setContentTitle("正在下载：" + AppInstaller.notificationTitle(downloadService)).setContentText(percent + "%").setProgress(100, percent, false).setWhen(System.currentTimeMillis());
                        Notification build = downloadService.c.build();
                        // These replace any flags the builder set.
                        build.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                        // Id 0 is reused on every update, so each call replaces the single
                        // download notification instead of adding a new one.
                        downloadService.a.notify(0, build);
                    }
                    clickAction.lastProgress = percent;
                    return;
                }
                return;
            case 2:
                HardVideoPlayerActivity activity = (HardVideoPlayerActivity) target;
                LinkedList urls = activity.playlist;
                // index must be a valid position in playlist, otherwise get throws.
                String url = ((MediaItem) urls.get(actionIndex)).url;
                String referrer = ((MediaItem) urls.get(actionIndex)).referer;
                // Only network URLs are probed, and never when videoType is 1.
                if (URLUtil.isNetworkUrl(url) && activity.videoType != 1) {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setRequestProperty("Accept", "*/*");
                        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                        conn.setRequestProperty("Accept-Language", "zh-cn");
                        if (referrer != null) {
                            conn.setRequestProperty("Referer", referrer);
                        }
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
                        // getResponseCode sends the request; only 302 and 301 count as redirects,
                        // and any other status leaves url unchanged.
                        int status = conn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM) {
                            // The Location header becomes the URL to play; if the response lacks
                            // that header, url becomes null.
                            url = conn.getHeaderField("Location");
                            System.out.println("Redirected URL: " + url);
                        } else {
                            System.out.println("No redirection occurred.");
                        }
                    } catch (Exception e) {
                        // A failed connection or read is only printed, and playback goes on with
                        // the URL that was not probed.
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            // The connection is closed whether the probe succeeded or failed.
                            conn.disconnect();
                        }
                    }
                }
                String originalUrl = ((MediaItem) urls.get(actionIndex)).url;
                // The URL, redirected or not, goes back to the activity on its UI thread; code 8
                // marks this branch for TaskRunnable.
                activity.runOnUiThread(new TaskRunnable(this, url, 8));
                return;
            default:
                // This branch repeats case 2 for PLVideoViewActivity with MediaItem entries.
                PLVideoViewActivity videoViewActivity = (PLVideoViewActivity) target;
                LinkedList videoUrls = videoViewActivity.playlist;
                String url2 = ((MediaItem) videoUrls.get(actionIndex)).url;
                String referrer2 = ((MediaItem) videoUrls.get(actionIndex)).referer;
                if (URLUtil.isNetworkUrl(url2) && videoViewActivity.videoType != 1) {
                    HttpURLConnection conn2 = null;
                    try {
                        conn2 = (HttpURLConnection) new URL(url2).openConnection();
                        conn2.setRequestProperty("Accept", "*/*");
                        conn2.setRequestProperty("Accept-Encoding", "gzip, deflate");
                        conn2.setRequestProperty("Accept-Language", "zh-cn");
                        if (referrer2 != null) {
                            conn2.setRequestProperty("Referer", referrer2);
                        }
                        conn2.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
                        int status2 = conn2.getResponseCode();
                        if (status2 == HttpURLConnection.HTTP_MOVED_TEMP || status2 == HttpURLConnection.HTTP_MOVED_PERM) {
                            url2 = conn2.getHeaderField("Location");
                            System.out.println("Redirected URL: " + url2);
                        } else {
                            System.out.println("No redirection occurred.");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (conn2 != null) {
                            conn2.disconnect();
                        }
                    }
                }
                int actualHeight = PLVideoViewActivity.screenHeight2;
                String originalUrl2 = ((MediaItem) videoUrls.get(actionIndex)).url;
                // This is the same hand-off as in case 2, marked with 9 for this activity.
                videoViewActivity.runOnUiThread(new TaskRunnable(this, url2, 9));
                return;
        }
    }

}
