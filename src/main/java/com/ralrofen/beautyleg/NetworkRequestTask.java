/*
 * Runs one network or service request chosen by mode, reading its inputs from the target object
 * and the data value, then storing the reply with putResult under "result". Mode 0 posts a comment
 * and also stores a Comment under "currComment" that mirrors the fields sent. Mode 1 removes an
 * album favourite. Modes 2, 4, 5 and 6 pass a DownloadTask to the downloadService of the screen
 * behind an ItemClickDispatcher. Mode 3 checks in, mode 7 logs in by phone, and any other mode
 * checks a phone number. Modes 3 and 7 and the default encrypt a JSON body, sign it, and send it
 * with the same set of token fields.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import navigation.ActivityIntentAction;
import app.text.CommonUtils;
import request.BaseRequestTask;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.user.UserLogin4PhoneActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.DeviceHelper;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkRequestTask extends BaseRequestTask {
    public final int mode;
    public final Object target;
    public final Object data;

    /**
     * The first argument is the owner the mode expects, and the second is the mode's input:
     * comment text, Album, DownloadTask, username, password or phone.
     */
    public NetworkRequestTask(Object obj, Object obj2, int i) {
        super(2);
        this.mode = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void executeOnActivity(Activity activity) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        switch (this.mode) {
            case 0: {
                String str = (String) this.data;
                UserManager userManager = UserManager.getInstance();
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) this.target;
                AlbumDetailActivity self = albumDetailActivity.self;
                User user = userManager.getUser(self);
                // This text is kept when nobody is logged in. It is also kept when the username is
                // null or the cached user cannot be loaded.
                String result = "{code:1,msg:\"未登录\"}";
                if (user != null) {
                    // Blank or whitespace-only text skips the request and returns the
                    // empty-content message.
                    if (str != null && str.trim().length() != 0) {
                        if (albumDetailActivity.user == null) {
                            albumDetailActivity.user = UserManager.getInstance().getUser(self);
                        }
                        if (albumDetailActivity.user != null) {
                            // The limit applies to the trimmed text: 1025 characters after
                            // trimming gives the too-long message, and 1024 is sent.
                            if (str.trim().length() > 1024) {
                                result = "{code:1,msg:\"内容太长了，言简意赅才是精华！\"}";
                            } else {
                                String username = albumDetailActivity.user.getUsername();
                                HashMap hashMap = new HashMap<>();
                                String url = CommonUtils.concatPair(albumDetailActivity.serverConfig.getBuUrl(self), "comment/commentAdd.jsp?action=add");
                                DeviceHelper.getInstance();
                                if (username != null) {
                                    try {
                                        if (!"".equals(username.trim())) {
                                            // A new Comment replaces any earlier one before the
                                            // fields are filled. Paths that skip this leave the
                                            // earlier currentComment in place for the result
                                            // below.
                                            albumDetailActivity.currentComment = new Comment();
                                            long id = albumDetailActivity.album.getId();
                                            int type = albumDetailActivity.album.getType();
                                            hashMap.put("oid", id);
                                            albumDetailActivity.currentComment.setOid(id);
                                            hashMap.put("otype", type);
                                            albumDetailActivity.currentComment.setOtype(type);
                                            if (!"".equals(username.trim())) {
                                                hashMap.put("username", URLEncoder.encode(username.trim()));
                                                // The nickname is copied only when it is non-blank.
                                                // toStringOrDefault would fall back to the username
                                                // otherwise.
                                                if (albumDetailActivity.user.getNickname() != null && albumDetailActivity.user.getNickname().trim().length() > 0) {
                                                    albumDetailActivity.currentComment.setNickname(StringUtils.toStringOrDefault(albumDetailActivity.user.getNickname(), albumDetailActivity.user.getUsername()));
                                                }
                                                if (albumDetailActivity.user.getUsername() != null && albumDetailActivity.user.getUsername().trim().length() > 0) {
                                                    albumDetailActivity.currentComment.setUsername(albumDetailActivity.user.getUsername());
                                                }
                                                albumDetailActivity.currentComment.setHeadpic(albumDetailActivity.user.getHeadpic());
                                                albumDetailActivity.currentComment.setCreatetime(DateUtils2.formatDateTime(new Date()));
                                                albumDetailActivity.currentComment.setSex(albumDetailActivity.user.getSex());
                                                albumDetailActivity.currentComment.setUserlevel(albumDetailActivity.user.getLevel());
                                                albumDetailActivity.currentComment.setUserviplevel(albumDetailActivity.user.getVipLevel());
                                                // This overwrites the level set two lines up, so the
                                                // Comment's userlevel ends as 1 for a VIP and 0
                                                // otherwise.
                                                int i = UserManager.getInstance().isVip(self) ? 1 : 0;
                                                albumDetailActivity.currentComment.setUserlevel(i);
                                                try {
                                                    // The sign field is the VIP flag, "1" or "0",
                                                    // encrypted with a key built from a fixed prefix and
                                                    // the username. If encryption throws, the field is
                                                    // left out and the post still goes ahead.
                                                    hashMap.put("sign", StringUtils.encryptToHex("" + i, "kuaishou_".concat(username)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (!"".equals(str.trim())) {
                                                hashMap.put("content", URLEncoder.encode(str));
                                                albumDetailActivity.currentComment.setContent(str);
                                            }
                                            // This reads the Wi-Fi connection's MAC address. The
                                            // mac and deviceid fields below are added only when
                                            // the value is not null.
                                            String macAddress = ((WifiManager) self.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                                            String deviceId = DeviceHelper.getDeviceId(self);
                                            if (macAddress != null) {
                                                hashMap.put("mac", macAddress);
                                            }
                                            if (deviceId != null) {
                                                hashMap.put("deviceid", deviceId);
                                            }
                                            // A reply is threaded under a top-level comment.
                                            // Replying to top-level comment 12 gives parentid 12.
                                            // Replying to comment 57 whose parent is 12 also gives
                                            // 12.
                                            Comment replyTarget = albumDetailActivity.replyComment;
                                            if (replyTarget != null) {
                                                int parentid = replyTarget.getParentid();
                                                if (parentid == 0) {
                                                    hashMap.put("parentid", "" + albumDetailActivity.replyComment.getId());
                                                    albumDetailActivity.currentComment.setParentid((int) albumDetailActivity.replyComment.getId());
                                                } else {
                                                    hashMap.put("parentid", "" + parentid);
                                                    albumDetailActivity.currentComment.setParentid(parentid);
                                                }
                                                // When firstLoad is set, the reply is posted as top
                                                // level with parentid 0 and no tousername, toid or
                                                // tonickname. Otherwise those reply-target fields
                                                // are sent.
                                                if (albumDetailActivity.firstLoad) {
                                                    hashMap.put("parentid", "0");
                                                    albumDetailActivity.currentComment.setParentid(0);
                                                } else {
                                                    String toUsername = albumDetailActivity.replyComment.getUsername();
                                                    albumDetailActivity.currentComment.setTousername(toUsername);
                                                    hashMap.put("tousername", toUsername);
                                                    albumDetailActivity.currentComment.setTonickname(albumDetailActivity.replyComment.getNickname());
                                                    hashMap.put("toid", albumDetailActivity.replyComment.getId());
                                                }
                                            }
                                            String brand = Build.BRAND;
                                            String model = Build.MODEL;
                                            hashMap.put("devicebrand", brand);
                                            hashMap.put("devicemodel", model);
                                            String userToken = UserManager.getInstance().getUserToken(self);
                                            String sessionId = UserManager.getInstance().getSessionId(self);
                                            // The checksum signs the username followed by the
                                            // untrimmed comment text.
                                            String checksum = StringUtils.sign(self, username.concat(str));
                                            // This second map carries the auth fields: kd, the
                                            // not-VIP flag as text; utoken; sid; csk, the
                                            // checksum; and avc, the fixed value "80". The other
                                            // request branches send the same five.
                                            HashMap hashMap2 = new HashMap<>();
                                            hashMap2.put("kd", "" + UserManager.getInstance().isNotVip(self));
                                            hashMap2.put("utoken", userToken);
                                            hashMap2.put("sid", sessionId);
                                            hashMap2.put("csk", checksum);
                                            hashMap2.put("avc", "80");
                                            hashMap.toString();
                                            DeviceHelper.getInstance();
                                            result = HttpHelper.postFormText(url, hashMap, hashMap2);
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        result = "{code:1,msg:\"发布失败\"}";
                                    }
                                }
                            }
                        }
                    } else {
                        result = "{code:1,msg:\"评论内容不能为空\"}";
                    }
                }
                // currComment may be null when no comment was built, for example when the user is
                // not logged in.
                putResult(result, "result");
                putResult(albumDetailActivity.currentComment, "currComment");
                return;
            }
            case 1: {
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) this.target;
                // This expects albumDetailActivity.user to be set. The URL-encoded username and
                // the album id fill the placeholders, and the GET reply text is stored.
                putResult(HttpHelper.getText(CommonUtils.concatPair(albumDetailActivity.serverConfig.getBuUrl(albumDetailActivity.self), "user/favAlbum.jsp?action=del&un=[un]&aid=[aid]").replace("[un]", URLEncoder.encode(StringUtils.toStringOrDefault(albumDetailActivity.user.getUsername(), ""))).replace("[aid]", "" + ((Album) this.data).getId()), null), "result");
                return;
            }
            case 2:
                // Each download mode unwraps the dispatcher's target to a different screen type
                // and stores whatever startOrQueueTask returns.
                putResult(((DownloadActivity) ((ItemClickDispatcher) this.target).target).downloadService.startOrQueueTask((DownloadTask) this.data), "result");
                return;
            case 3: {
                MainActivity mainActivity = (MainActivity) this.target;
                Context context = mainActivity.activity;
                String macAddress;
                try {
                    // The package lookup and the MAC read share one try. If either throws, mac is
                    // sent as an empty string.
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    macAddress = ((WifiManager) mainActivity.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    macAddress = "";
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("username", (String) this.data);
                jSONObject.put("mac", macAddress);
                jSONObject.put("usertoken", UserManager.getInstance().getUserToken(context));
                jSONObject.put("action", "checkin");
                // The JSON, indented by 4, is encrypted to hex with a key from sign(context,
                // null). That hex is then signed again for csk and posted as the raw body.
                String str = StringUtils.encryptToHex(jSONObject.toString(4), StringUtils.sign(context, null));
                String userToken = UserManager.getInstance().getUserToken(context);
                String sessionId = UserManager.getInstance().getSessionId(context);
                String checksum = StringUtils.sign(context, str);
                HashMap hashMap = new HashMap<>();
                hashMap.put("kd", "" + UserManager.getInstance().isNotVip(context));
                hashMap.put("utoken", userToken);
                hashMap.put("sid", sessionId);
                hashMap.put("csk", checksum);
                hashMap.put("avc", "80");
                putResult(HttpHelper.postText(mainActivity.appService.getBuUrl(context) + "user/checkin.jsp", str, hashMap), "result");
                return;
            }
            case 4:
                putResult(((DownloadListFregment) ((ItemClickDispatcher) this.target).target).downloadService.startOrQueueTask((DownloadTask) this.data), "result");
                return;
            case 5:
                putResult(((FinishedListFregment) ((ItemClickDispatcher) this.target).target).downloadService.startOrQueueTask((DownloadTask) this.data), "result");
                return;
            case 6:
                putResult(((UserDownloadAlbumActivity) ((ItemClickDispatcher) this.target).target).downloadService.startOrQueueTask((DownloadTask) this.data), "result");
                return;
            case 7: {
                JSONObject jSONObject2 = new JSONObject();
                // The username is sent empty, and the login is identified by the activity's phone
                // plus the password passed as data.
                jSONObject2.put("username", "");
                UserLogin4PhoneActivity loginActivity = (UserLogin4PhoneActivity) this.target;
                jSONObject2.put("userphone", loginActivity.phone);
                jSONObject2.put("userpassword", (String) this.data);
                UserManager userManager = UserManager.getInstance();
                UserLogin4PhoneActivity self = loginActivity.self;
                jSONObject2.put("usertoken", userManager.getUserToken(self));
                jSONObject2.put("login", "manual");
                String str = StringUtils.encryptToHex(jSONObject2.toString(4), StringUtils.sign(self, null));
                String userToken = UserManager.getInstance().getUserToken(self);
                String sessionId = UserManager.getInstance().getSessionId(self);
                String checksum = StringUtils.sign(self, str);
                HashMap hashMap = new HashMap<>();
                hashMap.put("kd", "" + UserManager.getInstance().isNotVip(self));
                hashMap.put("utoken", userToken);
                hashMap.put("sid", sessionId);
                hashMap.put("csk", checksum);
                hashMap.put("avc", "80");
                putResult(HttpHelper.postText(loginActivity.configManager.getBuUrl(self) + "user/login.jsp?action=login", str, hashMap), "result");
                return;
            }
            default: {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("phone", (String) this.data);
                UserManager userManager = UserManager.getInstance();
                // For the default mode the target is an ActivityIntentAction whose activity field
                // must be a UserLoginActivity.
                UserLoginActivity loginActivity = (UserLoginActivity) ((ActivityIntentAction) this.target).activity;
                jSONObject3.put("utoken", userManager.getUserToken(loginActivity.self));
                String k = StringUtils.encryptToHex(jSONObject3.toString(4), StringUtils.sign(loginActivity.self, null));
                String userToken = UserManager.getInstance().getUserToken(loginActivity.self);
                String sessionId = UserManager.getInstance().getSessionId(loginActivity.self);
                String checksum = StringUtils.sign(loginActivity.self, k);
                HashMap hashMap = new HashMap<>();
                hashMap.put("kd", "" + UserManager.getInstance().isNotVip(loginActivity.self));
                hashMap.put("utoken", userToken);
                hashMap.put("sid", sessionId);
                hashMap.put("csk", checksum);
                hashMap.put("avc", "80");
                putResult(HttpHelper.postText(loginActivity.configManager.getBuUrl(loginActivity.self) + "user/checkPhone.jsp?action=check", k, hashMap), "result");
                return;
            }
        }
    }
}
