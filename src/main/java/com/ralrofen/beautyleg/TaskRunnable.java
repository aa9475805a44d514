/*
 * A single Runnable carries many small jobs; type picks the branch, and owner and payload are cast
 * to whatever that branch expects. The jobs include adding download tasks to a download service,
 * showing toasts, running a wrapped task and then signalling a SerialExecutor or
 * ConditionVariable, an Alipay payment, a data-report RPC, loading a playlist item in two video
 * players, sending an image load to a cached or uncached executor, appending comments, and sending
 * a comment like request. The two constructors differ only in argument order.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.ConditionVariable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import diskcache.DiskCacheBase;
import callback.BaseCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.UserTransaction;
import com.ralrofen.beautyleg.service.BackgroundTask;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.DeviceHelper;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;
import app.albumitem.CommentAdapter;
import comment.CommentLoadRequest;
import app.albumitem.ItemActionCallback;
import app.ui.TaggedWrapper;
import device.DeviceStore;
import device.DeviceUtils;
import executor.ExecutorFactory;
import app.gateway.GatewayHandler;
import app.pay.PayUtils;
import loader.LoadRequest;
import imageloader.LoaderConfiguration;
import imageloader.LoaderEngine;
import app.videoplayer.listeners.MediaItem;
import app.animation.ActionRunnable;
import app.task.SerialExecutor;
import app.text.CommonUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TaskRunnable implements Runnable {

    /**
     * Branch selector; values 0 to 15 have their own case, and any other value adds a download
     * task through an ItemActionCallback.
     */
    public final int type;

    /**
     * Object the branch acts on, such as an activity, executor, adapter or request.
     */
    public final Object owner;

    /**
     * Data for the branch, such as a message, a wrapped Runnable, a task entity, a URL or a list.
     */
    public final Object payload;

    /**
     * Argument order is owner, payload, type.
     */
    public TaskRunnable(Object obj, Object obj2, int i2) {
        this.type = i2;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        // Locals shared by several branches: resultStatus is used by case 5, cached starts as a
        // disk-cache hit for case 12, and index is the loop counter in cases 11 and 13.
        String resultStatus = null;
        int cached = 1;
        int index = 0;
        switch (type) {
            // Cases 0, 1 and default differ only in the path to the download service that receives
            // the task.
            case 0:
                ((AlbumDownloadCallback) owner).dialogListener.activity.downloadService.addTask((DownloadTaskEntity) this.payload);
                return;
            case 1:
                ((DownloadOptionClickListener) ((ResultHandler) owner).data).activity.downloadService.addTask((DownloadTaskEntity) this.payload);
                return;
            case 2:
                Toast.makeText(((AlbumDetailActivity) owner).self, (String) this.payload, Toast.LENGTH_LONG).show();
                return;
            case 3: {
                SerialExecutor counter = (SerialExecutor) owner;
                // The finally block lets the serial executor schedule its next task even when the
                // wrapped runnable throws; the exception still leaves run.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    counter.scheduleNext();
                }
                return;
            }
            case 4: {
                ConditionVariable condition = (ConditionVariable) owner;
                // The condition is opened even if the task fails, so a thread blocked on it is
                // always released.
                try {
                    ((BackgroundTask) this.payload).run();
                } finally {
                    condition.open();
                }
                return;
            }
            case 5: {
                UserVipServiceActivity vipActivity = (UserVipServiceActivity) owner;
                // payV2 blocks until the payment flow ends and returns its outcome as a key/value
                // map.
                Map<String, String> result = new PayTask(vipActivity)
                        .payV2(((UserTransaction) this.payload).getAliPayOrderString(), true);
                Log.i("msp", result.toString());
                // Only resultStatus decides the outcome; the result and memo values are read into
                // locals that are not used afterwards.
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                        continue;
                    }
                    if (TextUtils.equals(key, "result")) {
                        String value = result.get(key);
                        continue;
                    }
                    if (TextUtils.equals(key, "memo")) {
                        String value = result.get(key);
                    }
                }
                Message message = vipActivity.handler.obtainMessage();
                // The message defaults to what 2 and becomes 1 only for status "9000"; every other
                // status keeps 2 and only changes orderInfo, and an unknown or missing status puts
                // that status text, or "null", into the message.
                message.what = 2;
                if (TextUtils.equals(resultStatus, "9000")) {
                    message.what = 1;
                    vipActivity.orderInfo = "\u7528\u6237\u652f\u4ed8\u6210\u529f";
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    vipActivity.orderInfo = "\u7528\u6237\u53d6\u6d88\u652f\u4ed8";
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    vipActivity.orderInfo = "\u8ba2\u5355\u6b63\u5728\u5904\u7406\u4e2d\uff0c\u65e0\u6cd5\u83b7\u53d6\u6210\u529f\u786e\u8ba4\u4fe1\u606f";
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    vipActivity.orderInfo = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519";
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    vipActivity.orderInfo = "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25";
                } else {
                    vipActivity.orderInfo = "\u652f\u4ed8\u5931\u8d25, \u539f\u56e0: " + resultStatus;
                    String message1 = vipActivity.orderInfo;
                }
                // orderInfo is written before the message is sent, so the handler reads the new
                // text; message 3 follows one second later, after the progress dialog is
                // dismissed.
                vipActivity.handler.sendMessage(message);
                vipActivity.progressDialog.dismiss();
                vipActivity.handler.sendEmptyMessageDelayed(3, 1000L);
                return;
            }
            case 6:
                ((BaseCallback) this.payload).onSuccess(owner);
                return;
            case 7:
                try {
                    // The result is kept in a static field, so it is shared by all GatewayHandler
                    // instances and the last report overwrites earlier ones.
                    GatewayHandler.reportResult = ((DataReportService) ((GatewayHandler) owner).client).reportData((DataReportRequest) this.payload);
                } catch (Throwable e) {
                    // Any Throwable becomes a failed result whose resultCode holds a fixed prefix
                    // followed by the full stack trace text.
                    DataReportResult result = new DataReportResult();
                    GatewayHandler.reportResult = result;
                    result.success = false;
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    result.resultCode = "static data rpc upload error, " + writer.toString();
                    StringWriter writer1 = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer1));
                    writer1.toString();
                }
                return;
            case 8: {
                String videoUrl = (String) this.payload;
                ActionRunnable loader = (ActionRunnable) owner;
                HardVideoPlayerActivity player = (HardVideoPlayerActivity) loader.data;
                String tag = player.TAG;
                String itemUrl = ((MediaItem) player.playlist.get(loader.index)).url;
                String title = ((MediaItem) ((HardVideoPlayerActivity) loader.data).playlist.get(loader.index)).title;
                // With more than one item, the index is shown one-based, for example index 1 of 3
                // gives the title followed by " (2/3", a fixed suffix and ")"; a single item shows
                // the bare title.
                String displayTitle = ((HardVideoPlayerActivity) loader.data).playlist.size() > 1
                        ? title + " (" + (loader.index + 1) + "/" + ((HardVideoPlayerActivity) loader.data).playlist.size() + "\u8282)" : title;
                ((HardVideoPlayerActivity) loader.data).titleView.setText(displayTitle);
                String tag2 = ((HardVideoPlayerActivity) loader.data).TAG;
                // A null or blank URL updates only the title and leaves playback untouched.
                if (videoUrl != null && videoUrl.trim().length() != 0) {
                    ((HardVideoPlayerActivity) loader.data).videoView.setVideoURI(Uri.parse(videoUrl));
                    View loadingView = ((HardVideoPlayerActivity) loader.data).loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    HardVideoPlayerActivity current = (HardVideoPlayerActivity) loader.data;
                    // The index is recorded before seeking, so the activity knows which item is
                    // loaded.
                    current.savedPosition = loader.index;
                    int seekPosition = current.playedTime;
                    // The player seeks only when playedTime is positive, so 0 starts the item from
                    // the beginning.
                    if (seekPosition > 0) {
                        current.videoView.seekTo(seekPosition);
                    }
                    HardVideoPlayerActivity starter = (HardVideoPlayerActivity) loader.data;
                    String tag3 = starter.TAG;
                    // Playback starts only if the activity was already playing; otherwise the item
                    // is loaded and stays paused.
                    if (starter.isPlaying) {
                        starter.videoView.start();
                        ((HardVideoPlayerActivity) loader.data).playButton.setImageResource(2131165800);
                    }
                }
                return;
            }
            case 9: {
                String videoUrl = (String) this.payload;
                int requestCode = PLVideoViewActivity.DEFAULT_INT;
                ActionRunnable loader = (ActionRunnable) owner;
                String itemUrl = ((MediaItem) ((PLVideoViewActivity) loader.data).playlist.get(loader.index)).url;
                String title = ((MediaItem) ((PLVideoViewActivity) loader.data).playlist.get(loader.index)).title;
                // Same title rule as case 8, applied to the PLVideoViewActivity playlist.
                String displayTitle = ((PLVideoViewActivity) loader.data).playlist.size() > 1
                        ? title + " (" + (loader.index + 1) + "/" + ((PLVideoViewActivity) loader.data).playlist.size() + "\u8282)" : title;
                ((PLVideoViewActivity) loader.data).titleView.setText(displayTitle);
                if (videoUrl != null && videoUrl.trim().length() != 0) {
                    ((PLVideoViewActivity) loader.data).videoView.setVideoURI(Uri.parse(videoUrl));
                    View loadingView = ((PLVideoViewActivity) loader.data).loadingView;
                    if (loadingView != null) {
                        // Besides showing the loading view, this player also resets the loading
                        // label's text.
                        loadingView.setVisibility(View.VISIBLE);
                        ((PLVideoViewActivity) loader.data).tvLoading.setText("\u7f13\u51b2\u4e2d");
                    }
                    PLVideoViewActivity current = (PLVideoViewActivity) loader.data;
                    // The rest mirrors case 8, with this player's own index and playing-state
                    // fields.
                    current.currentPlayingIndex = loader.index;
                    int seekPosition = current.playedTime;
                    if (seekPosition > 0) {
                        current.videoView.seekTo(seekPosition);
                    }
                    PLVideoViewActivity starter = (PLVideoViewActivity) loader.data;
                    if (starter.mIsPlaying) {
                        starter.videoView.start();
                        ((PLVideoViewActivity) loader.data).playBtn.setImageResource(2131165800);
                    }
                }
                return;
            }
            case 10: {
                PLVideoViewActivity player = (PLVideoViewActivity) owner;
                Toast toast = player.toast;
                // Any previous toast is cancelled first, so quick messages replace each other
                // instead of queueing.
                if (toast != null) {
                    toast.cancel();
                }
                player.toast = Toast.makeText(player, (String) this.payload, Toast.LENGTH_SHORT);
                player.toast.show();
                return;
            }
            case 11:
                // The check runs only when the payload is empty or passes DeviceUtils.isValid;
                // otherwise the branch returns at once.
                if (TextUtils.isEmpty((String) this.payload) || DeviceUtils.isValid((Context) owner, (String) this.payload)) {
                    for (; index < 4; index++) {
                        Context context = (Context) owner;
                        String value = null;
                        // The store is read under the DeviceStore class lock, so the read does not
                        // overlap other code that locks the same class.
                        synchronized (DeviceStore.class) {
                            // A null context leaves value null, which ends the loop on the check
                            // below.
                            if (context != null) {
                                TaggedWrapper stored = DeviceStore.load(context);
                                if (!((LinkedHashMap) stored.value).isEmpty()) {
                                    // The map is a LinkedHashMap, so the first entry is the
                                    // earliest one inserted.
                                    try {
                                        // first stored entry
                                        value = (String) ((Map.Entry) ((LinkedHashMap) stored.value).entrySet()
                                                .iterator().next()).getValue();
                                    } catch (Throwable e) {
                                        // Any failure reading the entry is logged and treated as
                                        // no value.
                                        PayUtils.logError(e);
                                        value = null;
                                    }
                                }
                            }
                        }
                        // The loop stops early at the first empty or invalid stored value; when
                        // every read is valid, it runs all four passes.
                        if (TextUtils.isEmpty(value) || !DeviceUtils.isValid((Context) owner, value)) {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 12: {
                LoaderEngine engine = (LoaderEngine) this.payload;
                DiskCacheBase diskCache = engine.config.diskCache;
                LoadRequest request = (LoadRequest) owner;
                // A file that is present in the disk cache keeps cached at 1 and sends the request
                // to the cached executor; a missing file sends it to the task executor.
                File file = diskCache.get(request.uri);
                if (file == null || !file.exists()) {
                    cached = 0;
                }
                LoaderConfiguration config = engine.config;
                boolean customExecutor = config.customExecutor;
                int queueType = config.queueType;
                int threadPriority = config.threadPriority;
                int threadPoolSize = config.threadPoolSize;
                // recreate executors that were shut down
                if (!customExecutor && engine.taskExecutor.isShutdown()) {
                    // A shut-down executor would not accept the request, so one built by the
                    // engine is replaced using the configured pool size, priority and queue type;
                    // a custom executor is never replaced.
                    engine.taskExecutor = ExecutorFactory.createExecutor(threadPoolSize, threadPriority, queueType);
                }
                if (!config.customCachedExecutor && engine.cachedExecutor.isShutdown()) {
                    engine.cachedExecutor = ExecutorFactory.createExecutor(threadPoolSize, threadPriority, queueType);
                }
                if (cached != 0) {
                    engine.cachedExecutor.execute(request);
                } else {
                    engine.taskExecutor.execute(request);
                }
                return;
            }
            case 13: {
                ArrayList comments = (ArrayList) this.payload;
                CommentLoadRequest request = (CommentLoadRequest) owner;
                View loadingView = request.fragment.loadingView;
                CommentAdapter adapter = (CommentAdapter) request.listView.getAdapter();
                // With no adapter the comments are dropped, but the loading view is still hidden.
                if (adapter != null) {
                    int size = comments.size();
                    for (; index < size; index++) {
                        adapter.add((Comment) comments.get(index));
                    }
                    // One redraw after all adds, rather than one per comment.
                    adapter.notifyDataSetChanged();
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // A batch of fewer than five hides the load-more view, for example 3 comments
                // hides it while 5 leaves it visible.
                if (comments.size() < 5) {
                    request.fragment.loadMoreView.setVisibility(View.GONE);
                }
                return;
            }
            case 14: {
                CommentAdapter handler = (CommentAdapter) owner;
                Context context = handler.context;
                long id = ((Comment) this.payload).getId();
                String mac = "";
                try {
                    DeviceHelper.getInstance().getClass();
                    // Any exception while reading the Wi-Fi MAC leaves mac as an empty string.
                    mac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                } catch (Exception e) {}
                // The placeholders are filled in turn: [id] with the comment id, so id 42 gives
                // "id=42", and [mac] with the URL-encoded MAC.
                String url = StringUtils.replaceAll(StringUtils.replaceAll(CommonUtils.concatPair(handler.commentService.getBuUrl(context),
                        "comment/commentZan.jsp?id=[id]&mac=[mac]&username=[username]"), "[id]", "" + id), "[mac]",
                        Uri.encode(mac));
                String username = UserManager.getInstance().getUsername(context);
                // A null or empty username replaces [username] with nothing; otherwise the name is
                // URL-encoded first.
                String requestUrl = username != null && !username.equals("") ? StringUtils.replaceAll(url, "[username]", Uri.encode(username))
                        : StringUtils.replaceAll(url, "[username]", "");
                HashMap headers = new HashMap<>();
                headers.put("Referer", "app.gallery.example");
                // The response text is not used.
                HttpHelper.getText(requestUrl, headers);
                return;
            }
            case 15:
                Toast.makeText(((CommentAdapter) owner).context, (String) this.payload, Toast.LENGTH_SHORT).show();
                return;
            // Every type outside 0 to 15 lands here, so owner must then be an ItemActionCallback.
            default:
                ((ItemActionCallback) owner).adapter.downloadService.addTask((DownloadTaskEntity) this.payload);
                return;
        }
    }

    /**
     * The boolean is ignored; it only selects this overload, which takes payload before owner.
     */
    public TaskRunnable(Object obj, Object obj2, int i2, boolean flag) {
        this.type = i2;
        this.payload = obj;
        this.owner = obj2;
    }
}
