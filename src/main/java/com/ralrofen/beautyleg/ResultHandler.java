/*
 * Handles the results of the app's background requests and routes each one back to the screen or
 * list that started it. Each ResultHandler pairs an integer type with a context object. When the
 * result map arrives, onResult switches on the type, casts the context to the class that case
 * expects, and reads the keys it needs from the map. It then updates that screen with toasts,
 * dialogs, saved flags, handler messages, new activities or download tasks. The phone login result
 * has its own method because it builds and stores a full User.
 */
package com.ralrofen.beautyleg;

import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import app.albumitem.AlbumItemAdapter;
import app.dialog.ActionDialog;
import app.user.listeners.VipModifyAction;

import com.ralrofen.beautyleg.base.view.AuthCodeView;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.SystemConfig;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import com.ralrofen.beautyleg.user.UserBindincodeActivity;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.user.UserLogin4PhoneActivity;
import com.ralrofen.beautyleg.user.UserRegisterActivity;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is created per request, and the two final fields fix which branch of onResult will
 * run and what it will act on. Both are set once in the constructor and never change.
 */
public final class ResultHandler extends callback.ResultCallback {
    /**
     * Selects the case in onResult. Values 0 to 18 have their own branches, 16 delegates to
     * handleLoginResult, and any other value falls to the default branch.
     */
    public final int type;
    /**
     * The context object for the chosen type. Its runtime class must match the cast in that case,
     * for example a DownloadActivity for type 6. A mismatched pairing throws ClassCastException
     * when the result arrives.
     */
    public final Object data;

    public ResultHandler(int type, Object obj) {
        this.type = type;
        this.data = obj;
    }

    /**
     * Reads the login response string from the "result" key and casts data to the login activity.
     * The Activity parameter is not read here. On success it builds a User from the "user" object,
     * stores it and closes the login screen. On any earlier return or JSON failure the stored user
     * is left untouched.
     */
    private final void handleLoginResult(Activity activity, Map result) {
        Object obj = this.data;
        UserLogin4PhoneActivity userLogin4PhoneActivity = (UserLogin4PhoneActivity) obj;
        String response = (String) result.get("result");
        // A null response and a whitespace-only response are both treated as empty, because trim()
        // reduces "   " to length 0.
        if (response == null || response.trim().length() <= 0) {
            Toast.makeText(userLogin4PhoneActivity.self, "", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Any nonzero code shows the server's msg and stops before anything is parsed or
            // saved. Code 0 also shows msg, then carries on.
            if (json.getInt("code") != 0) {
                Toast.makeText(userLogin4PhoneActivity.self, json.getString("msg"), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(userLogin4PhoneActivity.self, json.getString("msg"), Toast.LENGTH_LONG).show();
            // Every getString, getInt and getLong below throws JSONException if its key is
            // missing. That jumps to the catch block, so a User is never saved half-filled.
            JSONObject userJson = json.getJSONObject("user");
            String username = userJson.getString("username");
            String nickname = userJson.getString("nickname");
            String userpassword = userJson.getString("userpassword");
            int sex = userJson.getInt("");
            String headpic = userJson.getString("headpic");
            String createtime = userJson.getString("createtime");
            String logintime = userJson.getString("logintime");
            String loginip = userJson.getString("loginip");
            String phone = userJson.getString("phone");
            String birthday = userJson.getString("birthday");
            String profession = userJson.getString("profession");
            String area = userJson.getString("area");
            String signature = userJson.getString("signature");
            String myincode = userJson.getString("myincode");
            String incode = userJson.getString("incode");
            int level = userJson.getInt("level");
            long exp = userJson.getLong("exp");
            // The "ctev" field is optional. When the key is absent, vipEndTime stays null and the
            // VIP level step below is skipped.
            String vipEndTime = null;
            if (userJson.has("ctev")) {
                vipEndTime = userJson.getString("ctev");
            }
            User user = new User();
            user.setUsername(username);
            user.setUserpassword(userpassword);
            user.setNickname(nickname);
            user.setSex(sex);
            user.setHeadpic(headpic);
            // The server time string goes through DateUtils2.parseDateTime and then
            // formatDateTime, so the stored value follows the app's own format rather than the
            // server's.
            String formattedCreatetime = DateUtils2.formatDateTime(DateUtils2.parseDateTime(createtime));
            user.setCreatetime(formattedCreatetime);
            user.setVipEndTimeContent(vipEndTime);
            String formattedLogintime = DateUtils2.formatDateTime(DateUtils2.parseDateTime(logintime));
            user.setLogintime(formattedLogintime);
            user.setLoginip(loginip);
            user.setPhone(phone);
            user.setBirthday(birthday);
            user.setProfession(profession);
            user.setArea(area);
            user.setSignature(signature);
            user.setLevel(level);
            user.setMyincode(myincode);
            user.setIncode(incode);
            // Decryption runs only for a non-blank value, keyed with the token UserManager returns
            // for this activity. For a decoded value "x####3", split gives ["x", "3"] and
            // parseIntOrDefault receives 0 and "3". A decoded value with no separator makes
            // parts[1] throw, and that exception is caught and printed, leaving the VIP level
            // unset.
            if (vipEndTime != null && vipEndTime.trim().length() > 0) {
                try {
                    // The VIP level is the second "####"-separated field of the decoded value
                    String decoded = StringUtils.desDecrypt(vipEndTime, UserManager.getInstance().getUserToken(userLogin4PhoneActivity.self));
                    String[] parts = decoded.split("####");
                    user.setVipLevel(StringUtils.parseIntOrDefault(0, parts[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            user.setExp(exp);
            // The user is both persisted and assigned to the in-memory UserManager field before
            // finish() runs. The activity therefore closes only after both copies hold the new
            // user.
            UserManager.getInstance().saveUser(userLogin4PhoneActivity.self, user);
            UserManager.getInstance().user = user;
            String savedUsername = user.getUsername();
            if (savedUsername != null) {
                savedUsername.trim();
            }
            userLogin4PhoneActivity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(userLogin4PhoneActivity.self, "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResult(Activity activity, Map result) {
        Object obj = this.data;
        switch (this.type) {
            case 0: {
                // data is a click listener whose target is the album detail screen and whose
                // payload is the ImageView that was tapped. The icon is changed on that same view.
                ActionClickListener albumHolder = (ActionClickListener) obj;
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) albumHolder.target;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    Toast.makeText(albumDetailActivity.self, "", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    // Codes 0 and 1 are both handled as success: the toast shows, the icon
                    // switches to the collected drawable, and a shared flag is stored. Any other
                    // code only shows the message.
                    if (json.getInt("code") == 0 || json.getInt("code") == 1) {
                        Toast.makeText(albumDetailActivity.self, msg, Toast.LENGTH_LONG).show();
                        ((ImageView) albumHolder.payload).setImageResource(R.drawable.collected);
                        // The flag key joins the text of a string resource with the current
                        // username, and the value is the album id as text, so albumId 42 is stored
                        // as "42". This means the flag is kept separately per user.
                        SharedPrefs.setSharedFlagTrue(albumDetailActivity.self, albumDetailActivity.getString(R.string.model_enable_album_keys) + albumDetailActivity.user.getUsername(), "" + albumDetailActivity.albumId);
                        return;
                    }
                    Toast.makeText(albumDetailActivity.self, msg, Toast.LENGTH_LONG).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(albumDetailActivity.self, "", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case 1: {
                // Starts a download of the album's video. The video must have a non-empty media
                // file list, otherwise only a toast is shown. A null downloadService gets its own
                // short toast and nothing else runs.
                AlbumDetailActivity albumDetailActivity = ((DownloadOptionClickListener) obj).activity;
                Video video = (Video) result.get("video");
                if (video == null || video.getMediaFileList() == null || video.getMediaFileList().size() <= 0) {
                    Toast.makeText(albumDetailActivity.self, "", Toast.LENGTH_LONG).show();
                    return;
                } else if (albumDetailActivity.downloadService != null) {
                    DownloadTaskEntity downloadTaskEntity = new DownloadTaskEntity();
                    downloadTaskEntity.setAlbumId(albumDetailActivity.album.getId());
                    downloadTaskEntity.setAlbumName(albumDetailActivity.album.getAlbumname());
                    downloadTaskEntity.setAlbumType(albumDetailActivity.album.getType());
                    downloadTaskEntity.setVd(video.getVd());
                    downloadTaskEntity.setHd(1);
                    String filedirectory = video.getFiledirectory();
                    // The directory is first made to end in a slash, then the album number is
                    // added when positive. "media" with album no 7 becomes "media/7"; with no 0 it
                    // stays "media/". filedirectory must not be null, since endsWith is called
                    // without a check.
                    if (!filedirectory.endsWith("/")) {
                        filedirectory = filedirectory + "/";
                    }
                    if (albumDetailActivity.album.getNo() > 0) {
                        filedirectory = filedirectory + albumDetailActivity.album.getNo();
                    }
                    downloadTaskEntity.setPortrait(video.getPortrait());
                    downloadTaskEntity.setRootPath(SharedPrefs.getStoragePath(albumDetailActivity.self));
                    downloadTaskEntity.setFiledirectory(filedirectory);
                    downloadTaskEntity.setFilename(video.getFilename());
                    downloadTaskEntity.setSourceUrl(albumDetailActivity.album.getSourceUrl());
                    downloadTaskEntity.setFileType(video.getFileType());
                    downloadTaskEntity.setFileSize(video.getFileSize());
                    // The chapter count is the number of media file URLs, so a three-part video is
                    // queued with numOfChapters 3.
                    downloadTaskEntity.setNumOfChapters(video.getMediaFileList().size());
                    downloadTaskEntity.setCoverImageUrl(albumDetailActivity.album.getThumbpicurl());
                    // The task is handed to a new thread through TaskRunnable with mode 1. The
                    // stats report, animation and ad below run immediately and do not wait for
                    // that thread.
                    if (albumDetailActivity.downloadService != null) {
                        new Thread(new TaskRunnable(this, downloadTaskEntity, 1)).start();
                    }
                    AlbumDetailActivity self = albumDetailActivity.self;
                    // This download path reports stats with 2, while the play path in the next
                    // case reports with 1 for the same album id.
                    StringUtils.reportAlbumStats(2, albumDetailActivity.albumId, self);
                    AlbumDetailActivity.startIntroAnimation(albumDetailActivity);
                    albumDetailActivity.showAdIfAllowed();
                    return;
                } else {
                    Toast.makeText(albumDetailActivity.self, "downloadService is null.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 2: {
                // Plays the video instead of downloading it, with the same empty-list guard as the
                // download case. The SharedPrefs flag read from the application chooses
                // PLVideoViewActivity when enabled and HardVideoPlayerActivity otherwise.
                AlbumDetailActivity albumDetailActivity = ((DownloadOptionClickListener) obj).activity;
                Video video = (Video) result.get("video");
                if (video == null || video.getMediaFileList() == null || video.getMediaFileList().size() <= 0) {
                    Toast.makeText(albumDetailActivity.self, "", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent();
                if (SharedPrefs.isFlagEnabled(albumDetailActivity.getApplication())) {
                    intent.setClass(albumDetailActivity.self, PLVideoViewActivity.class);
                } else {
                    intent.setClass(albumDetailActivity.self, HardVideoPlayerActivity.class);
                }
                ArrayList<String> mediaFileList = video.getMediaFileList();
                intent.putStringArrayListExtra("urls", mediaFileList);
                intent.putExtra("isRealfilepath", video.getIsRealfilepath());
                // The earlier guard ensures the list has at least one entry, so the referer extra
                // is always the first media URL here.
                intent.putExtra("referer", (mediaFileList == null || mediaFileList.size() <= 0) ? null : mediaFileList.get(0));
                intent.putExtra("portrait", video.getPortrait());
                intent.putExtra("displayname", albumDetailActivity.album.getAlbumname());
                // The key is the album id followed by "_0", so album 15 gives "15_0".
                intent.putExtra("videokey", albumDetailActivity.album.getId() + "_0");
                // The player is started with request code 0, so its result comes back to the
                // detail activity's onActivityResult.
                albumDetailActivity.startActivityForResult(intent, 0);
                AlbumDetailActivity self = albumDetailActivity.self;
                StringUtils.reportAlbumStats(1, albumDetailActivity.albumId, self);
                // The extra toast is shown only when the video has more than one segment. The
                // player receives the whole list in "urls" either way.
                if (mediaFileList.size() > 1) {
                    Toast.makeText(albumDetailActivity.self, "\u89c6\u9891\u6709\u591a\u4e2a\u5206\u8282,\u64ad\u653e\u5668\u4f1a\u81ea\u52a8\u8fde\u64ad\u4e0b\u4e00\u8282", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            case 3: {
                // Handles the reply to a posted comment. data is the detail activity itself, and
                // "currComment" holds the Comment that was sent. An empty response returns with no
                // toast, unlike the other cases.
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) obj;
                String response = (String) result.get("result");
                Comment comment = (Comment) result.get("currComment");
                if (response == null || response.trim().length() <= 0) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 0) {
                        // On code 0 the Comment is sent to the activity's layoutListener handler
                        // with what set to 0, before any dialog is built.
                        Message message = Message.obtain(albumDetailActivity.layoutListener);
                        message.what = json.getInt("code");
                        message.obj = comment;
                        message.sendToTarget();
                        String dialogMessage = StringUtils.toStringOrDefault(json.getString("msg"), "");
                        SystemConfig systemConfig = albumDetailActivity.serverConfig.loadConfig(albumDetailActivity.self);
                        // The server config's rAD value picks the dialog. A value that is neither
                        // the empty string nor "baidu", including null, gets a single neutral
                        // button backed by CountedTask(0). Only "" or "baidu" reaches the
                        // two-button dialog below.
                        if (!"".equals(systemConfig.getrAD()) && !"baidu".equals(systemConfig.getrAD())) {
                            ActionDialog actionDialog = new ActionDialog(activity);
                            actionDialog.title = "";
                            // Dialogs take the Activity passed to onResult as their context, not
                            // the detail activity held in data.
                            actionDialog.scrollHeight = 500;
                            actionDialog.message = dialogMessage;
                            actionDialog.neutralListener = new CountedTask(0);
                            actionDialog.neutralText = "";
                            actionDialog.show();
                            return;
                        }
                        ActionDialog actionDialog = new ActionDialog(activity);
                        actionDialog.title = "";
                        actionDialog.scrollHeight = 500;
                        actionDialog.message = dialogMessage;
                        // The positive button gets a DeferredActionTask that holds this handler,
                        // so that task can reach the same type and data later.
                        actionDialog.positiveListener = new DeferredActionTask(2, this);
                        actionDialog.positiveText = "";
                        actionDialog.negativeListener = new DialogButtonListener(2);
                        actionDialog.negativeText = "";
                        actionDialog.show();
                        return;
                    }
                    String msg = json.getString("msg");
                    int typeNone = AlbumDetailActivity.TYPE_NONE;
                    // Any nonzero code posts msg to the UI thread through TaskRunnable with mode
                    // 2, and no dialog is shown.
                    albumDetailActivity.runOnUiThread(new TaskRunnable(albumDetailActivity, msg, 2));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                // Same collect flow as type 0, but started from the album list. The icon changed
                // is the listener's menuButton, and the stored flag value is the list's modelId
                // rather than an album id.
                AlbumListClickListener albumListClickListener = (AlbumListClickListener) obj;
                AlbumListActivity albumListActivity = albumListClickListener.activity;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    Toast.makeText(albumListActivity.activity, "", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    // As in type 0, codes 0 and 1 both mark the item as collected.
                    if (json.getInt("code") == 0 || json.getInt("code") == 1) {
                        Toast.makeText(albumListActivity.activity, msg, Toast.LENGTH_LONG).show();
                        albumListClickListener.menuButton.setImageResource(R.drawable.collected);
                        SharedPrefs.setSharedFlagTrue(albumListActivity.activity, albumListActivity.getString(2131559026) + albumListActivity.user.getUsername(), "" + albumListActivity.modelId);
                        return;
                    }
                    Toast.makeText(albumListActivity.activity, msg, Toast.LENGTH_LONG).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(albumListActivity.activity, "", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case 5: {
                // data is a ConfirmActionTask whose source is an ItemClickDispatcher targeting the
                // download screen. That chain must hold, or a cast fails. The list is reloaded
                // first and the status text is updated afterwards.
                DownloadActivity downloadActivity = (DownloadActivity) ((ItemClickDispatcher) ((ConfirmActionTask) obj).source).target;
                downloadActivity.loadDownloads();
                downloadActivity.updateStatusText();
                return;
            }
            case 6:
                ((DownloadActivity) obj).loadDownloads();
                return;
            case 7: {
                // Queues a download of an image album. Nothing happens unless "album" holds a
                // non-empty photo list, and a missing downloadService only shows a toast.
                DragScaleClickListener dragScaleClickListener = (DragScaleClickListener) ((DialogClickListener) obj).data;
                Album album = (Album) result.get("album");
                if (album != null && album.getPhotoList() != null && album.getPhotoList().size() > 0) {
                    DragScaleImageActivity dragScaleImageActivity = dragScaleClickListener.activity;
                    if (dragScaleImageActivity.downloadService != null) {
                        // Existing tasks are loaded into the service before the new one is added.
                        dragScaleImageActivity.downloadService.loadTasks();
                        DownloadTaskEntity downloadTaskEntity = new DownloadTaskEntity();
                        downloadTaskEntity.setAlbumId(album.getId());
                        downloadTaskEntity.setAlbumName(album.getAlbumname());
                        downloadTaskEntity.setAlbumType(album.getType());
                        // Image albums are queued with vd 1, hd 2, file type "blist", size 0 and a
                        // single chapter. The real amount to fetch is carried by fileCount.
                        downloadTaskEntity.setVd(1);
                        downloadTaskEntity.setHd(2);
                        downloadTaskEntity.setRootPath(SharedPrefs.getStoragePath(dragScaleClickListener.activity.activity));
                        downloadTaskEntity.setFiledirectory(album.getFiledirectory());
                        downloadTaskEntity.setSourceUrl(album.getSourceUrl());
                        downloadTaskEntity.setFileType("blist");
                        downloadTaskEntity.setFileSize(0L);
                        downloadTaskEntity.setFileCount(album.getFileCount());
                        downloadTaskEntity.setNumOfChapters(1);
                        dragScaleClickListener.activity.downloadService.addTask(downloadTaskEntity);
                    } else {
                        Toast.makeText(dragScaleImageActivity.activity, "downloadService is null.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 8: {
                DialogClickListener2 dialogClickListener2 = (DialogClickListener2) obj;
                // Opens the folder that contains the chosen file. A null file does nothing, and
                // getParent() returns null for a path with no parent part, which is then passed on
                // as is.
                File file = (File) dialogClickListener2.data;
                if (file != null) {
                    String parent = file.getParent();
                    LocalShowActivity localShowActivity = (LocalShowActivity) ((LocalFileMenuListener) dialogClickListener2.target).owner.source;
                    int defaultRequest = LocalShowActivity.DEFAULT_REQUEST;
                    localShowActivity.openDirectory(parent);
                    return;
                }
                return;
            }
            case 9: {
                // Sends an empty message with what 0 to the download list fragment's handler,
                // reached through the same ConfirmActionTask chain as type 5. Type 10 sends the
                // same message when data is the fragment itself.
                Message message = Message.obtain(((DownloadListFregment) ((ItemClickDispatcher) ((ConfirmActionTask) obj).source).target).handler);
                message.what = 0;
                message.sendToTarget();
                return;
            }
            case 10: {
                Message message = Message.obtain(((DownloadListFregment) obj).handler);
                message.what = 0;
                message.sendToTarget();
                return;
            }
            case 11:
                ((FinishedListFregment) ((ItemClickDispatcher) ((ConfirmActionTask) obj).source).target).refreshList();
                return;
            case 12:
                ((FinishedListFregment) obj).refreshList();
                return;
            case 13: {
                // Handles the VIP activation reply. The dialogs use the activity's own activity
                // field as their context.
                UserActVipActivity userActVipActivity = (UserActVipActivity) obj;
                UserActVipActivity dialogContext = userActVipActivity.activity;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    // Every failure path, whether empty response, unexpected code or bad JSON,
                    // clicks the auth code view when it is present and then shows a tip. The two
                    // success codes skip both steps.
                    AuthCodeView authCodeView = (AuthCodeView) userActVipActivity.findViewById(R.id.auth_code);
                    if (authCodeView != null) {
                        authCodeView.performClick();
                    }
                    int defaultCode = UserActVipActivity.DEFAULT_CODE;
                    userActVipActivity.showTipDialog("");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    // Code 0 and code 2 each open a dialog, and they differ only in the
                    // VipModifyAction mode given to the negative button (0 or 1) and its text. Any
                    // other code shows the server message as a tip.
                    if (json.getInt("code") == 0) {
                        ActionDialog actionDialog = new ActionDialog(dialogContext);
                        actionDialog.scrollHeight = 400;
                        actionDialog.negativeListener = new VipModifyAction(this, 0);
                        actionDialog.negativeText = "";
                        actionDialog.message = msg;
                        actionDialog.title = "";
                        actionDialog.show();
                        return;
                    } else if (json.getInt("code") == 2) {
                        ActionDialog actionDialog = new ActionDialog(dialogContext);
                        actionDialog.scrollHeight = 400;
                        actionDialog.negativeListener = new VipModifyAction(this, 1);
                        actionDialog.negativeText = "\u6838\u5bf9\u8d26\u53f7\u4fe1\u606f";
                        actionDialog.message = msg;
                        actionDialog.title = "";
                        actionDialog.show();
                        return;
                    } else {
                        AuthCodeView authCodeView = (AuthCodeView) userActVipActivity.findViewById(R.id.auth_code);
                        if (authCodeView != null) {
                            authCodeView.performClick();
                        }
                        int defaultCode = UserActVipActivity.DEFAULT_CODE;
                        userActVipActivity.showTipDialog(msg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AuthCodeView authCodeView = (AuthCodeView) userActVipActivity.findViewById(R.id.auth_code);
                    if (authCodeView != null) {
                        authCodeView.performClick();
                    }
                    int defaultCode = UserActVipActivity.DEFAULT_CODE;
                    userActVipActivity.showTipDialog("");
                    return;
                }
            }
            case 14: {
                // Handles the invite code binding reply. Code 0 shows a short toast and closes the
                // screen, and every other outcome stays on the screen and shows a tip dialog.
                UserBindincodeActivity userBindincodeActivity = (UserBindincodeActivity) obj;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    int defaultCode = UserBindincodeActivity.DEFAULT_CODE;
                    userBindincodeActivity.showTipDialog("");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    if (json.getInt("code") == 0) {
                        Toast.makeText(userBindincodeActivity.activity, msg, Toast.LENGTH_SHORT).show();
                        userBindincodeActivity.finish();
                        return;
                    }
                    int defaultCode = UserBindincodeActivity.DEFAULT_CODE;
                    userBindincodeActivity.showTipDialog(msg);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    int defaultCode = UserBindincodeActivity.DEFAULT_CODE;
                    userBindincodeActivity.showTipDialog("");
                    return;
                }
            }
            case 15: {
                UserDownloadAlbumActivity userDownloadAlbumActivity = (UserDownloadAlbumActivity) ((ItemClickDispatcher) ((ConfirmActionTask) obj).source).target;
                // Starts a WorkerThread in mode 2 for the download album screen, reached through
                // the confirm-task chain. The work itself runs off the calling thread.
                new WorkerThread(2, userDownloadAlbumActivity).start();
                return;
            }
            case 16:
                // Login is the only type handled outside this switch.
                handleLoginResult(activity, result);
                return;
            case 17: {
                // Handles the registration reply. Code 0 toasts and finishes the screen, and
                // anything else, including an empty response or bad JSON, goes to showError.
                UserRegisterActivity userRegisterActivity = (UserRegisterActivity) obj;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    int defaultCode = UserRegisterActivity.DEFAULT_CODE;
                    userRegisterActivity.showError("");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    if (json.getInt("code") == 0) {
                        Toast.makeText(userRegisterActivity.self, msg, Toast.LENGTH_LONG).show();
                        userRegisterActivity.finish();
                        return;
                    }
                    int defaultCode = UserRegisterActivity.DEFAULT_CODE;
                    userRegisterActivity.showError(msg);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    int defaultCode = UserRegisterActivity.DEFAULT_CODE;
                    userRegisterActivity.showError("");
                    return;
                }
            }
            case 18: {
                // Handles the password reset reply, using the same failure pattern as VIP
                // activation. The auth code view is clicked when present, then showDialog runs
                // with the message.
                UserResetPwdActivity userResetPwdActivity = (UserResetPwdActivity) obj;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    AuthCodeView authCodeView = (AuthCodeView) userResetPwdActivity.findViewById(R.id.auth_code);
                    if (authCodeView != null) {
                        authCodeView.performClick();
                    }
                    int defaultCode = UserResetPwdActivity.DEFAULT_CODE;
                    userResetPwdActivity.showDialog("");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    if (json.getInt("code") == 0) {
                        ActionDialog actionDialog = new ActionDialog(userResetPwdActivity.self);
                        actionDialog.scrollHeight = 400;
                        // On success the screen is not closed here. The dialog's negative button
                        // holds ExitTask in mode 1 together with this handler.
                        actionDialog.negativeListener = new ExitTask(1, this);
                        actionDialog.negativeText = "";
                        actionDialog.message = msg;
                        actionDialog.title = "";
                        actionDialog.show();
                        return;
                    }
                    AuthCodeView authCodeView = (AuthCodeView) userResetPwdActivity.findViewById(R.id.auth_code);
                    if (authCodeView != null) {
                        authCodeView.performClick();
                    }
                    int defaultCode = UserResetPwdActivity.DEFAULT_CODE;
                    userResetPwdActivity.showDialog(msg);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    AuthCodeView authCodeView = (AuthCodeView) userResetPwdActivity.findViewById(R.id.auth_code);
                    if (authCodeView != null) {
                        authCodeView.performClick();
                    }
                    int defaultCode = UserResetPwdActivity.DEFAULT_CODE;
                    userResetPwdActivity.showDialog("");
                    return;
                }
            }
            default: {
                // Any type outside 0 to 18 lands here. data must be an ItemClickListener whose
                // owner is an AlbumItemAdapter, and "result" holds the list of videos for that
                // adapter's album.
                ItemClickListener itemClickListener = (ItemClickListener) obj;
                AlbumItemAdapter albumItemAdapter = (AlbumItemAdapter) itemClickListener.owner;
                String response = (String) result.get("result");
                if (response == null || response.trim().length() <= 0) {
                    Toast.makeText(albumItemAdapter.activity, "\u89c6\u9891\u5730\u5740\u83b7\u53d6\u5f02\u5e381", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 0) {
                        JSONArray videoArray = json.getJSONArray("videoList");
                        // The descriptions array and the videos list are filled in the same loop.
                        // Index i of one always matches index i of the other, which the item
                        // dialog relies on when it is given both.
                        String[] descriptions = new String[videoArray.length()];
                        ArrayList videos = new ArrayList();
                        // A missing key in any entry throws JSONException and abandons the whole
                        // list. The catch block then shows the error toast, and no dialog opens.
                        for (int index = 0; index < videoArray.length(); index++) {
                            JSONObject videoJson = videoArray.getJSONObject(index);
                            String description = videoJson.getString("vdDesc");
                            descriptions[index] = description;
                            Video video = new Video();
                            video.setId(videoJson.getLong(""));
                            // Every video is tagged with the adapter's album id, not an id read
                            // from the response.
                            video.setAlbumid(albumItemAdapter.album.getId());
                            video.setFiledirectory(videoJson.getString("filedirectory"));
                            video.setFilename(videoJson.getString("filename"));
                            video.setFileType(videoJson.getString("fileType"));
                            video.setPortrait(videoJson.getInt("portrait"));
                            video.setWorktype(videoJson.getInt("worktype"));
                            video.setVd(videoJson.getInt(""));
                            video.setVideoUrl(videoJson.getString("videoUrl"));
                            video.setReferer(videoJson.getString("referer"));
                            videos.add(video);
                        }
                        // Each row shows a description, and clicks go to DialogClickListener2 in
                        // mode 2, which holds this handler and the parsed videos. The positive
                        // button uses the shared cancel text with DialogDismissListener(10).
                        new AlertDialog.Builder(albumItemAdapter.activity).setTitle("").setItems(descriptions, new DialogClickListener2(this, videos, 2)).setPositiveButton(R.string.common_cancel, new DialogDismissListener(10)).create().show();
                        return;
                    }
                    // A nonzero code shows the server's msg as a short toast and opens no dialog.
                    Toast.makeText(albumItemAdapter.activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(albumItemAdapter.activity, "\u89c6\u9891\u5730\u5740\u83b7\u53d6\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
