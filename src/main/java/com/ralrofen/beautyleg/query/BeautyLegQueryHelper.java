/*
 * Static helpers that call the app's backend and turn its replies into entities: comments and ads
 * parsed from JSON, album details, flattened home-page sections, and playable video addresses. A
 * video's address list comes from the first usable source, checked in this order: a videoUrl split
 * on "||", a single videoUrl, or a referer page resolved by fetchRemoteVideoUrl. That method can
 * first ask a plugin that fetchLocalVideoUrl loads at runtime, then falls back to a server request
 * whose XML reply is parsed. The loaded plugin is cached in two static fields shared by every
 * caller. Most request methods fill a url template's bracketed placeholders, sign it with
 * StringUtils.sign, and pass a map of kd, utoken, sid, csk and avc values to HttpHelper.getText.
 */
package com.ralrofen.beautyleg.query;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.sax.Element;
import android.sax.RootElement;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.widget.Toast;

import com.ralrofen.beautyleg.FileTypeFilter;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.Main;
import com.ralrofen.beautyleg.entity.MainItem;
import com.ralrofen.beautyleg.entity.RelativeTabAd;
import com.ralrofen.beautyleg.entity.SubItem;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.entity.VideoUrl;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.DeviceHelper;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.Md5Util;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.obtano.flvcat.adapter.IFlvcatProcessor;
import com.obtano.flvcat.entity.FlvInfo;
import com.obtano.flvcat.entity.FlvInfoResult;
import com.obtano.flvcat.entity.FlvcatParameter;

import config.AdConfig;
import app.text.CommonUtils;
import exception.ResultCodeException;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Declared abstract and holding only static members, so callers use it without creating instances.
 */
public abstract class BeautyLegQueryHelper {
    /**
     * Plugin instance created lazily by fetchLocalVideoUrl on its first successful load and reused
     * on later calls; null means it is not loaded yet.
     */
    public static IFlvcatProcessor flvcatProcessor = null;
    /**
     * Set to true together with flvcatProcessor. While it is false, a load first deletes the files
     * in the plugin directory that FileTypeFilter(2) accepts; once it is true, that cleanup is
     * skipped even if flvcatProcessor is set back to null.
     */
    public static boolean processorLoaded = false;

    /**
     * Builds one Comment per array element, with nested replies read from its childdata object.
     * hotCheckin is copied into every top-level comment. n becomes the total count only on
     * comments that have childdata, and only when n > 0. Text fields default to "", numeric fields
     * to 0, and sex to 1. Any JSONException drops the whole result and returns null, not a partial
     * list.
     */
    public static ArrayList parseComments(JSONArray commentArray, int n, boolean hotCheckin) {
        ArrayList<Comment> commentList;
        DeviceHelper helper = DeviceHelper.getInstance();
        // Reused as a scratch holder for each comment's and each reply's createtime.
        String jSONObj = null;
        try {
            commentList = new ArrayList<>();
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject array = (JSONObject) commentArray.get(i);
                Comment comment = new Comment();
                jSONObj = helper.optStringSafe(array, "createtime");
                comment.setUsername(helper.optStringSafe(array, "username"));
                // useful is read only when present; a present but non-numeric value throws
                // JSONException, so the whole method returns null.
                comment.setUseful(array.has("useful") ? array.getInt("useful") : 0);
                comment.setCreatetime(jSONObj);
                comment.setContent(helper.optStringSafe(array, "content"));
                comment.setId(StringUtils.parseIntOrDefault(0, helper.optStringSafe(array, "id")));
                comment.setTousername(StringUtils.toStringOrDefault(helper.optStringSafe(array,
                        "tousername"), ""));
                comment.setTonickname(StringUtils.toStringOrDefault(helper.optStringSafe(array,
                        "tonickname"), ""));
                comment.setHeadpic(StringUtils.toStringOrDefault(helper.optStringSafe(array,
                        "headpic"), ""));
                comment.setSex(StringUtils.parseIntOrDefault(1, helper.optStringSafe(array,
                        "sex")));
                comment.setNickname(StringUtils.toStringOrDefault(helper.optStringSafe(array,
                        "nickname"), ""));
                comment.setUserlevel(StringUtils.parseIntOrDefault(0, helper.optStringSafe(
                        array, "userexplevel")));
                comment.setUserviplevel(StringUtils.parseIntOrDefault(0,
                        helper.optStringSafe(array, "userviplevel")));
                comment.setDeviceinfo(StringUtils.toStringOrDefault(helper.optStringSafe(array,
                        "deviceinfo"), ""));
                comment.setHotCheckin(hotCheckin);
                JSONObject child = null;
                // A missing childdata key, or a value that is not an object, is swallowed here and
                // leaves the comment without replies.
                try {
                    child = array.getJSONObject("childdata");
                } catch (Exception e) {
                }
                if (child != null) {
                    // When childdata is present, it must hold a data array; without one the
                    // JSONException makes the whole method return null.
                    JSONArray replyArray = child.getJSONArray("data");
                    if (n > 0) {
                        comment.setTotalCount(n);
                    }
                    int childTotalCount = StringUtils.parseIntOrDefault(0, helper.optStringSafe(child,
                            "totalCount"));
                    // Replies are built only when totalCount parses above 0. With totalCount 0 or
                    // absent, any entries in data are ignored and no reply list is set.
                    if (childTotalCount > 0) {
                        ArrayList<Comment> replyList = new ArrayList<>();
                        comment.setChildtotalCount(childTotalCount);
                        // Replies read almost the same keys as top-level comments, plus parentid,
                        // but never useful or hotCheckin.
                        for (int j = 0; j < replyArray.length(); j++) {
                            JSONObject reply = replyArray.getJSONObject(j);
                            Comment replyComment = new Comment();
                            jSONObj = helper.optStringSafe(reply, "createtime");
                            replyComment.setUsername(helper.optStringSafe(reply,
                                    "username"));
                            replyComment.setCreatetime(jSONObj);
                            replyComment.setContent(helper.optStringSafe(reply,
                                    "content"));
                            replyComment.setId(StringUtils.parseIntOrDefault(0, helper
                                    .optStringSafe(reply, "id")));
                            replyComment.setHeadpic(StringUtils.toStringOrDefault(helper
                                    .optStringSafe(reply, "headpic"), ""));
                            replyComment.setSex(StringUtils.parseIntOrDefault(1, helper
                                    .optStringSafe(reply, "sex")));
                            replyComment.setNickname(StringUtils.toStringOrDefault(helper
                                    .optStringSafe(reply, "nickname"), ""));
                            replyComment.setTousername(StringUtils.toStringOrDefault(helper
                                    .optStringSafe(reply, "tousername"), ""));
                            replyComment.setTonickname(StringUtils.toStringOrDefault(helper
                                    .optStringSafe(reply, "tonickname"), ""));
                            replyComment.setUserlevel(StringUtils.parseIntOrDefault(0, helper
                                    .optStringSafe(reply, "userexplevel")));
                            replyComment.setUserviplevel(StringUtils.parseIntOrDefault(0,
                                    helper.optStringSafe(reply, "userviplevel")));
                            replyComment.setParentid(StringUtils.parseIntOrDefault(0, helper
                                    .optStringSafe(reply, "parentid")));
                            replyComment.setDeviceinfo(StringUtils.toStringOrDefault(helper
                                    .optStringSafe(reply, "deviceinfo"), ""));
                            replyList.add(replyComment);
                        }
                        comment.setReplylist(replyList);
                    }
                }
                commentList.add(comment);
            }
        } catch (JSONException e) {
            commentList = null;
        }
        return commentList;
    }

    /**
     * Turns an ad array into RelativeTabAd objects. Any missing key leaves that field null. An
     * empty array returns null rather than an empty list, and a JSONException also returns null.
     */
    public static ArrayList parseRelativeTabAds(JSONArray ads) {
        ArrayList<RelativeTabAd> adList = new ArrayList<>();
        if (ads.length() == 0) {
            return null;
        }
        try {
            if (ads.length() > 0) {
                int length = ads.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = (JSONObject) ads.get(i);
                    RelativeTabAd ad = new RelativeTabAd();
                    ad.setAdid(jsonObject.has("adid") ? jsonObject
                            .getString("adid") : null);
                    ad.setAdimage(jsonObject.has("adimage") ? jsonObject
                            .getString("adimage") : null);
                    ad.setAdicon(jsonObject.has("adicon") ? jsonObject
                            .getString("adicon") : null);
                    ad.setAdname(jsonObject.has("adname") ? jsonObject
                            .getString("adname") : null);
                    ad.setAddesc(jsonObject.has("addesc") ? jsonObject
                            .getString("addesc") : null);
                    ad.setAction(jsonObject.has("action") ? jsonObject
                            .getString("action") : null);
                    ad.setButton(jsonObject.has("button") ? jsonObject
                            .getString("button") : null);
                    adList.add(ad);
                }
            }
            return adList;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Splits the sub items of a main item into rows of {@code i} items,
     * skipping the leading remainder.
     */
    public static void groupSubItems(int i, MainItem mainItem,
                                     ArrayList arrayList) {
        // size is the number of full rows and size2 the remainder. The remainder offsets every
        // index, so rows are taken from the tail of the list. For example, 7 items with i = 3 give
        // size 2 and size2 1, so the rows are indices 1-3 and 4-6 and index 0 is left for the
        // caller. i must be positive, or the division throws ArithmeticException.
        int size = mainItem.getSubItemList().size() / i;
        int size2 = mainItem.getSubItemList().size() % i;
        for (int i2 = 0; i2 < size; i2++) {
            MainItem mainItemEntity = new MainItem();
            // Every row copies the parent's type and name, so the list adapter can treat each row
            // as its own MainItem.
            mainItemEntity.setType(mainItem.getType());
            mainItemEntity.setName(mainItem.getName());
            ArrayList arrayList2 = new ArrayList();
            for (int i3 = 0; i3 < i; i3++) {
                arrayList2.add((SubItem) mainItem.getSubItemList().get(
                        ((i2 * i) + i3) + size2));
            }
            mainItemEntity.setSubItemList(arrayList2);
            arrayList.add(mainItemEntity);
        }
    }

    /**
     * Requests albumDetail.jsp for one album and maps the JSON reply to an Album through
     * AlbumTypeToken. The signature input is the request time followed by the album id: with t =
     * 1000 and id 42 the signed text is "100042". resolveDownloadVideo rebuilds the same input
     * from a stored url.
     */
    public static Album fetchAlbumDetail(int hd, long albumId, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String sessionId = UserManager.getInstance().getSessionId(context);
        String buUrl = ConfigManager.getInstance(context).getBuUrl(context);
        String replace = CommonUtils.concatPair(buUrl,
                "albumDetail.jsp?id=[id]&hd=[hd]&t=[t]&uc=[uc]&pn=[pn]&mac=[mac]".replace("[id]", "" + albumId)
                        .replace("[hd]", "" + hd).replace("[t]", "" + currentTimeMillis));
        String userToken;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String packageName = packageInfo.packageName;

            // getMacAddress may return null; toStringOrDefault below turns that into "".
            String macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

            replace = replace.replace("[uc]", context.getString(R.string.uc));
            replace = replace.replace("[av]", "80");
            replace = replace.replace("[pn]", StringUtils.toStringOrDefault(packageName, ""));
            replace = replace.replace("[mac]", StringUtils.toStringOrDefault(macAddress, ""));
            // If the package lookup or the WiFi query throws first, the [uc], [pn] and [mac]
            // placeholders stay in the url as literal text, and the map's utoken becomes "". The
            // url still gets a freshly fetched token from the separate getUserToken call below.
            userToken = UserManager.getInstance().getUserToken(context);
        } catch (Exception e) {
            e.printStackTrace();
            userToken = "";
        }
        String str2 = StringUtils.sign(context, currentTimeMillis + String.valueOf(albumId));
        // The url also carries utoken and kd, where kd is the text of isNotVip; the same kd and
        // the signature are repeated in the map passed to getText.
        String url = CommonUtils.joinThree(replace.replace("[cs]", StringUtils.toStringOrDefault(str2, "")),
                "&utoken=", UserManager.getInstance().getUserToken(context))
                + "&kd=" + UserManager.getInstance().isNotVip(context);
        HashMap hashMap = new HashMap();
        hashMap.put("kd", "" + UserManager.getInstance().isNotVip(context));
        hashMap.put("utoken", userToken);
        hashMap.put("sid", sessionId);
        hashMap.put("csk", str2);
        hashMap.put("avc", "80");
        String text = HttpHelper.getText(url, hashMap);
        return (Album) JsonUtils.fromJson(
                text,
                new AlbumTypeToken().getType());
    }

    /**
     * Re-fetches the album JSON from the url stored on a download task and returns the video whose
     * vd matches the task's. It signs the stored url's t followed by its id, the same order
     * fetchAlbumDetail uses. If either parameter is missing, the lookup yields null and that text
     * is concatenated into the signed input.
     */
    public static Video resolveDownloadVideo(DownloadTaskEntity downloadTaskEntity, Context context) {
        HashMap params = StringUtils.parseQueryParams(downloadTaskEntity.getSourceUrl());
        String str2 = (String) params.get("t");
        String str3 = (String) params.get("id");
        String str = StringUtils.sign(context, str2 + str3);

        String userToken = UserManager.getInstance().getUserToken(context);
        String sessionId = UserManager.getInstance().getSessionId(context);
        HashMap hashMap = new HashMap();
        hashMap.put("kd", "" + UserManager.getInstance().isNotVip(context));
        hashMap.put("utoken", userToken);
        hashMap.put("sid", sessionId);
        hashMap.put("csk", str);
        hashMap.put("avc", "80");

        String text = HttpHelper.getText(downloadTaskEntity.getSourceUrl(), hashMap);
        Album album = (Album) JsonUtils.fromJson(
                text, new AlbumTypeToken().getType());

        // No album, or an album with no videos, ends the lookup with null.
        if (album == null || album.getVideoList() == null
                || album.getVideoList().size() <= 0) {
            return null;
        }
        Video video = null;
        // The first video whose vd equals the task's vd is used. If none matches, the result is
        // null even though video still refers to the last entry.
        for (int i = 0; i < album.getVideoList().size(); i++) {
            video = (Video) album.getVideoList().get(i);
            if (downloadTaskEntity.getVd() == video.getVd()) {
                ArrayList arrayList = new ArrayList();
                // A url containing "||" is split into several parts, for example "a||b" into "a"
                // and "b". The pipes are escaped because split takes a regex. Unlike
                // prepareVideoForList and fetchAlbumVideo, a single url here is added without
                // appendUrlSignature.
                if (video.getVideoUrl() != null
                        && video.getVideoUrl().trim().length() > 0
                        && video.getVideoUrl().contains("||")) {
                    for (Object split : video.getVideoUrl().split("\\|\\|")) {
                        arrayList.add(split);
                    }
                } else if (video.getVideoUrl() != null
                        && video.getVideoUrl().trim().length() > 0) {
                    arrayList.add(video.getVideoUrl());
                } else if (video.getReferer() != null
                        && video.getReferer().trim().length() > 0) {
                    try {
                        VideoUrl fetchRemoteVideoUrl = fetchRemoteVideoUrl(video.getVd(), video.getReferer(), context);
                        if (fetchRemoteVideoUrl != null) {
                            arrayList.addAll(fetchRemoteVideoUrl.getMediaFileList());
                        }
                    } catch (ResultCodeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                video.setMediaFileList(arrayList);
                return video;
            }
        }
        return null;
    }

    /**
     * Fills the media list of the video at index i, using the same three sources in the same order
     * as resolveDownloadVideo. An index at or beyond the list size, or a null list, returns null.
     */
    public static Video prepareVideoForList(ContextWrapper contextWrapper,
                                            List list, int i) {
        if (list == null || list.size() <= i) {
            return null;
        }
        Video video = (Video) list.get(i);
        ArrayList<String> arrayList = new ArrayList<>();
        if (video.getVideoUrl() != null
                && video.getVideoUrl().trim().length() > 0
                && video.getVideoUrl().contains("||")) {
            String[] split = video.getVideoUrl().split("\\|\\|");
            for (int i2 = 0; i2 < split.length; i2++) {
                arrayList.add(split[i2]);
            }
        } else if (video.getVideoUrl() != null
                && video.getVideoUrl().trim().length() > 0) {
            // A single url is passed through appendUrlSignature, which signs it only when it
            // matches that method's host check.
            arrayList.add(appendUrlSignature(contextWrapper, video.getVideoUrl()));
        } else if (video.getReferer() != null
                && video.getReferer().trim().length() > 0) {
            try {
                VideoUrl fetchRemoteVideoUrl = fetchRemoteVideoUrl(
                        video.getVd(), video.getReferer(), contextWrapper);
                if (fetchRemoteVideoUrl != null) {
                    arrayList.addAll(fetchRemoteVideoUrl.getMediaFileList());
                    // Only this path copies isRealfilepath from the resolved VideoUrl onto the
                    // video.
                    video.setIsRealfilepath(fetchRemoteVideoUrl
                            .getIsRealfilepath());
                }
            } catch (ResultCodeException e3) {
                e3.printStackTrace();
                return null;
            }
        }
        video.setMediaFileList(arrayList);
        return video;
    }

    /**
     * Requests albumDetailVideoUrl.jsp for the task's album and item index, then picks the task's
     * video from the returned videoList and fills its media list. Failures are reported with a
     * Toast and end in null. As in fetchAlbumDetail, the signature covers the time followed by the
     * album id.
     */
    public static Video fetchAlbumVideo(DownloadTaskEntity t,
                                        Context context) {
        Video video = null;
        String pairURL = CommonUtils.concatPair(ConfigManager.getInstance(context).getBuUrl(context),
                "albumDetailVideoUrl.jsp?id=[id]&cs=[cs]&t=[t]&uc=[uc]&pn=[pn]&mac=[mac]&idx=[idx]");
        long currentTimeMillis = System.currentTimeMillis();
        String str = StringUtils.sign(context, currentTimeMillis + String.valueOf(t.getAlbumId()));
        String sessionId = "";
        String str2 = "";
        String macAddress;
        // If the package or WiFi lookup throws, the package name keeps "" and the MAC becomes "".
        // Unlike fetchAlbumDetail, every placeholder is still replaced below.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            str2 = packageInfo.packageName;

            macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        String url = pairURL.replace("[id]", "" + t.getAlbumId()).replace("[idx]", "" + t.getItemIdx())
                .replace("[t]", "" + currentTimeMillis).replace("[cs]", StringUtils.toStringOrDefault(str, ""))
                .replace("[uc]", StringUtils.toStringOrDefault(context.getString(R.string.uc), "")).replace("[av]", "80")
                .replace("[pn]", StringUtils.toStringOrDefault(str2, "")).replace("[mac]", StringUtils.toStringOrDefault(macAddress, ""));

        String userToken = UserManager.getInstance().getUserToken(context);

        User user = UserManager.getInstance().getUser(context);
        // A session value is built only for a user with a username. It joins the time, username
        // and token with "####" and is hex-encoded by encryptToHex, keyed with sign(context,
        // null). Without such a user, sid stays "".
        if (!(user == null || user.getUsername() == null)) {
            try {
                sessionId = System.currentTimeMillis() + "####" + user.getUsername() + "####" + userToken;
                sessionId = StringUtils.encryptToHex(sessionId, StringUtils.sign(context, null));
                url = url.replace("[sessionid]", StringUtils.toStringOrDefault(sessionId, ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        String requestUrl = CommonUtils.joinThree(url, "&utoken=", userToken)
                + "&kd=" + UserManager.getInstance().isNotVip(context);
        HashMap hashMap = new HashMap();
        hashMap.put("kd", "" + UserManager.getInstance().isNotVip(context));
        hashMap.put("utoken", userToken);
        hashMap.put("sid", sessionId);
        hashMap.put("csk", str);
        hashMap.put("avc", "80");

        String text = HttpHelper.getText(requestUrl, hashMap);
        // A null or blank reply shows a Toast, leaves video null, and so returns null.
        if (text == null || text.trim().length() <= 0) {
            Toast.makeText(context, "视频地址获取异常1", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jSONObject = new JSONObject(text);
                // A non-zero code shows the server's msg text as a Toast and returns null.
                if (jSONObject.getInt("code") != 0) {
                    Toast.makeText(context, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    JSONArray jSONArray = jSONObject.getJSONArray("videoList");
                    // The entry of the chosen video is resolved; with no match, the last one
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        video = new Video();
                        video.setAlbumid(t.getAlbumId());
                        video.setFiledirectory(jSONObject2.getString("filedirectory"));
                        video.setFilename(jSONObject2.getString("filename"));
                        video.setFileType(jSONObject2.getString("fileType"));
                        video.setPortrait(jSONObject2.getInt("portrait"));
                        video.setWorktype(jSONObject2.getInt("worktype"));
                        video.setVd(jSONObject2.getInt("vd"));
                        video.setVideoUrl(jSONObject2.getString("videoUrl"));
                        video.setReferer(jSONObject2.getString("referer"));
                        // The loop stops as soon as an entry's id equals the task's videoId, so
                        // video keeps that entry. Every entry must carry all the keys read above,
                        // or the JSONException shows a Toast.
                        long videoId = t.getVideoId();
                        long id = jSONObject2.getLong("id");
                        if (videoId == id) {
                            break;
                        }
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
                Toast.makeText(context, "视频地址获取异常", Toast.LENGTH_SHORT).show();
            }
        }
        if (video == null) {
            return null;
        }

        // Uses the same three-way source choice as prepareVideoForList, but does not copy
        // isRealfilepath from a remote result.
        ArrayList arrayList = new ArrayList();
        if (video.getVideoUrl() != null && video.getVideoUrl().trim().length() > 0 && video.getVideoUrl().contains("||")) {
            for (Object split : video.getVideoUrl().split("\\|\\|")) {
                arrayList.add(split);
            }
        } else if (video.getVideoUrl() != null && video.getVideoUrl().trim().length() > 0) {
            arrayList.add(appendUrlSignature(context, video.getVideoUrl()));
        } else if (video.getReferer() != null && video.getReferer().trim().length() > 0) {
            try {
                VideoUrl fetchRemoteVideoUrl = fetchRemoteVideoUrl(
                        video.getVd(), video.getReferer(), context);
                if (fetchRemoteVideoUrl != null) {
                    arrayList.addAll(fetchRemoteVideoUrl.getMediaFileList());
                }
            } catch (ResultCodeException e4) {
                e4.printStackTrace();
                return null;
            }
        }
        video.setMediaFileList(arrayList);
        return video;
    }

    /**
     * Resolves a web page to media file urls. A null or blank page returns null. When the
     * KSLIBS_SWITCHNAME_FLVCAT preference is on, the plugin is tried twice, 3 seconds apart, and a
     * result with at least one file wins. Otherwise the server request below is used. The sleep
     * and the network call block, so callers run this off the main thread.
     */
    public static VideoUrl fetchRemoteVideoUrl(final int hd,
                                               final String pageUrl, final Context context)
            throws ResultCodeException {
        if (pageUrl == null || pageUrl.trim().length() == 0) {
            return null;
        }
        boolean switchName = SharedPrefs.getPreferenceBoolean(context, "KSLIBS_SWITCHNAME_FLVCAT", false);
        if (switchName) {
            // Try the local plugin, retrying once after a short pause
            VideoUrl videoUrl2 = fetchLocalVideoUrl(hd, pageUrl, context);
            if (videoUrl2 != null && videoUrl2.getMediaFileList() != null
                    && videoUrl2.getMediaFileList().size() > 0) {
                return videoUrl2;
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            VideoUrl localUrl = fetchLocalVideoUrl(hd, pageUrl, context);
            if (localUrl != null && localUrl.getMediaFileList() != null && localUrl.getMediaFileList().size() > 0) {
                return localUrl;
            }
        }
        // Timing starts here, after any plugin attempts, so the recorded request time covers only
        // the server request and its parsing.
        long currentTimeMillis = System.currentTimeMillis();
        VideoUrl vdUrl = new VideoUrl();
        vdUrl.setRefererUrl(pageUrl);
        // Only flvurl is nested, under flvinfolist; the other watched elements are direct children
        // of DOCUMENT. Each element has an end listener and a text listener. The text listeners
        // all receive vdUrl, so values parsed from the reply land in the object this method
        // returns.
        RootElement rootElement = new RootElement("DOCUMENT");
        Element child = rootElement.getChild("flvinfolist").getChild("flvurl");
        Element child2 = rootElement.getChild("resultcode");
        Element child3 = rootElement.getChild("filetype");
        Element child4 = rootElement.getChild("videotype");
        Element child5 = rootElement.getChild("isRealfilepath");
        Element child6 = rootElement.getChild("referer");
        Element child7 = rootElement.getChild("valid");
        child.setEndElementListener(new CancelClickListener(4));
        child.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 4));
        child2.setEndElementListener(new CancelClickListener(5));
        child2.setEndTextElementListener(new ResultCodeListener(vdUrl, context));
        child3.setEndElementListener(new CancelClickListener(6));
        child3.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 5));
        child6.setEndElementListener(new CancelClickListener(0));
        child6.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 0));
        child4.setEndElementListener(new CancelClickListener(1));
        child4.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 1));
        child5.setEndElementListener(new CancelClickListener(2));
        child5.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 2));
        child7.setEndElementListener(new CancelClickListener(3));
        child7.setEndTextElementListener(new VideoUrlFieldListener(vdUrl, 3));
        try {
            String replaceAll;
            // The query is built by inserting fixed partner and package values and the current
            // time right after "flvcatServlet?". For example, "B/flvcatServlet?sourceUrl=" becomes
            // "B/flvcatServlet?partner=update&packagename=...&t=<now>&sourceUrl=". The encoded
            // page url and hd are then appended.
            String str = ConfigManager.getInstance(context).getBuUrl(context) + "flvcatServlet?sourceUrl=";
            str = StringUtils.replaceAll(str, "flvcatServlet?", "flvcatServlet?partner=update&packagename=com.kandian.vodapp&t=" + System.currentTimeMillis() + "&");
            replaceAll = (str + URLEncoder.encode(pageUrl)) + "&hd=" + hd;
            String token;
            try {
                WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String macAddress = connectionInfo.getMacAddress();
                int defaultValue = DateUtils2.DEFAULT_VALUE;
                // The token is an md5 of the MAC address followed by the current time in
                // milliseconds, so it differs on every call.
                token = StringUtils.md5(macAddress + String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                // Without a MAC address the token is built from the time alone
                int defaultValue = DateUtils2.DEFAULT_VALUE;
                token = StringUtils.md5(String.valueOf(System.currentTimeMillis()));
            }
            replaceAll = replaceAll + "&token=" + token;
            // key signs the raw page url, not its encoded form.
            replaceAll = replaceAll + "&key=" + StringUtils.sign(context, pageUrl);

            // Carets are percent-encoded because HttpGet parses its string with java.net.URI,
            // which rejects a raw ^.
            replaceAll = replaceAll.replaceAll("\\^", "%5e");
            HttpGet httpGet = new HttpGet(replaceAll);
            httpGet.addHeader("Connection", "Keep-Alive");
            httpGet.addHeader("referer", "w.51tv.com");
            HttpResponse execute = HttpHelper.getClient().execute(httpGet);
            // The status is classified by its first digit. 4xx and 5xx abort the request and
            // throw; 2xx is parsed as XML; anything else, such as 3xx, throws the exception
            // message.
            if (("" + execute.getStatusLine().getStatusCode()).startsWith("5")
                    || ("" + execute.getStatusLine().getStatusCode()).startsWith("4")) {
                httpGet.abort();
                throw new ResultCodeException(context.getString(R.string.network_status_error));
            } else if (("" + execute.getStatusLine().getStatusCode()).startsWith("2")) {
                HttpEntity entity = execute.getEntity();
                InputStream inputStream = null;
                if (entity != null) {
                    inputStream = entity.getContent();
                }
                // Parsing runs the element listeners set up above, filling vdUrl as a side effect.
                Xml.parse(inputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());
                vdUrl.setRequesttype("Remote");
                // requesttype marks where the result came from, Remote here and Local in
                // fetchLocalVideoUrl, and requesttime is in milliseconds.
                vdUrl.setRequesttime(System.currentTimeMillis() - currentTimeMillis);
                return vdUrl;
            } else {
                throw new ResultCodeException(context.getString(R.string.network_status_exception));
            }
        } catch (MalformedURLException e2) {
            throw new ResultCodeException(context.getString(R.string.network_status_error));
        } catch (IOException e3) {
            throw new ResultCodeException(context.getString(R.string.network_status_error));
        } catch (SAXException e4) {
            throw new ResultCodeException(context.getString(R.string.network_status_exception));
        } catch (Exception e5) {
            throw new ResultCodeException(context.getString(R.string.network_status_exception));
        }
    }

    /**
     * Signs video urls of the app's own host with the server time and a digest.
     */
    public static String appendUrlSignature(Context context, String str) {
        // Urls without that host text are returned unchanged.
        if (str.contains("app-service.example")) {
            try {
                String buUrl = ConfigManager.getInstance(context).getBuUrl(context);
                // The server's current time is fetched so the signature uses server time rather
                // than device time. A null or blank reply leaves the url unchanged.
                String text = HttpHelper.getText(buUrl + AdConfig.timestampPath, null);
                if (text != null && text.trim().length() > 0) {
                    long timestamp = StringUtils.parseLongSafe(text);
                    String str3 = null;
                    try {
                        // The value of the last "id=" parameter is used. If there is none, str3
                        // stays null and the digest input contains the text null. A url with no
                        // query makes getQuery() null, and the resulting exception leaves the url
                        // unchanged.
                        String[] params = new URI(str).getQuery().split("&");
                        for (String split : params) {
                            if (split.startsWith("id=")) {
                                str3 = split.split("=")[1];
                            }
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    // The digest input is sign(context, null) followed by the id and the
                    // timestamp. For example, id 42 and timestamp 1000 give "<sign>421000".
                    String str4 = StringUtils.sign(context, null)
                            + str3 + timestamp;
                    char[] hexDigits = Md5Util.HEX_DIGITS;
                    byte[] bytes = str4.getBytes();
                    // Md5Util.digest is one shared MessageDigest; digest() resets it after each
                    // use, so the update and digest calls must stay paired.
                    MessageDigest messageDigest = Md5Util.digest;
                    messageDigest.update(bytes);
                    byte[] digest = messageDigest.digest();
                    String toHex = Md5Util.toHex(digest);
                    // A url ending in "?" gets blk directly; otherwise "&" joins it to the
                    // existing query. Because str is reassigned only here, any earlier failure
                    // returns the original url.
                    if (str.endsWith("?")) {
                        str = str + "blk=" + toHex + "&blt=" + timestamp;
                    } else {
                        str = str + "&blk=" + toHex + "&blt=" + timestamp;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Downloads the home-page JSON and flattens its sections into list rows. The [uc] and [w]
     * placeholders are filled from the app's uc string and i. j is the last known update time, and
     * 0 or less skips the unchanged check. A null reply or a failed JSON mapping returns null.
     */
    public static Main fetchMainPage(FragmentActivity fragmentActivity, String str, int i, long j) {
        Main mainEntity = null;
        String str2 = str;
        try {
            str2 = StringUtils.replaceAll(str2, "[uc]", fragmentActivity.getString(R.string.uc));
            str2 = StringUtils.replaceAll(str2, "[w]", "" + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String sessionId = UserManager.getInstance().getSessionId(fragmentActivity);
            HashMap hashMap = new HashMap();
            hashMap.put("Referer", "app.app-service.example");
            hashMap.put("sid", sessionId);
            String text = HttpHelper.getText(str2, hashMap);
            if (text == null) {
                return null;
            }
            Main main = (Main) JsonUtils.fromJson(text, new MainTypeToken().getType());
            if (main == null) {
                return null;
            }
            // Nothing changed since the last update
            if (j > 0 && j == main.getLastupdatetime()) {
                return null;
            }
            // Each non-null section contributes an optional header row, then its content rows.
            // Only sections with a non-blank name get a header, typed "header" unless the section
            // is "toplive", which keeps its own type.
            mainEntity = new Main();
            ArrayList<MainItem> arrayList = new ArrayList<>();
            for (int i2 = 0; i2 < main.getMainItems().size(); i2++) {
                MainItem mainItem = (MainItem) main.getMainItems().get(i2);
                if (mainItem != null) {
                    if (!(mainItem.getName() == null || mainItem.getName().trim().length() <= 0)) {
                        MainItem mainItemEntity = new MainItem();
                        mainItemEntity.setName(mainItem.getName());
                        mainItemEntity.setAction(mainItem.getAction());
                        if (!"toplive".equals(mainItem.getType())) {
                            mainItemEntity.setType("header");
                        } else {
                            mainItemEntity.setType(mainItem.getType());
                        }
                        mainItemEntity.setSubKeywordList(mainItem.getSubKeywordList());
                        arrayList.add(mainItemEntity);
                    }
                    // A section without sub items still adds one row carrying its type, name and
                    // feedSize.
                    if (mainItem.getSubItemList() == null || mainItem.getSubItemList().size() <= 0) {
                        MainItem mainItemEntity2 = new MainItem();
                        mainItemEntity2.setType(mainItem.getType());
                        mainItemEntity2.setName(mainItem.getName());
                        mainItemEntity2.setFeedSize(mainItem.getFeedSize());
                        arrayList.add(mainItemEntity2);
                    } else if ("album".equals(mainItem.getType())) {
                        // Album sections become rows of 3. With 7 items the remainder is 1, so
                        // item 0 gets its own row and groupSubItems adds [1,2,3] and [4,5,6]. With
                        // 8 items the remainder is 2, groupSubItems alone gives [2,3,4] and
                        // [5,6,7], and items 0 and 1 do not appear.
                        int size = mainItem.getSubItemList().size() % 3;
                        if (size == 1) {
                            addFirstSubItem(mainItem, arrayList);
                            groupSubItems(3, mainItem, arrayList);
                        } else {
                            groupSubItems(3, mainItem, arrayList);
                        }
                    } else if ("video".equals(mainItem.getType())) {
                        // Video sections become pairs. The remainder can only be 0 or 1, so with 5
                        // items, item 0 stands alone followed by [1,2] and [3,4].
                        int size2 = mainItem.getSubItemList().size() % 2;
                        if (size2 == 1) {
                            addFirstSubItem(mainItem, arrayList);
                            groupSubItems(2, mainItem, arrayList);
                        } else if (size2 == 0) {
                            groupSubItems(2, mainItem, arrayList);
                        }
                    } else {
                        MainItem mainItemEntity3 = new MainItem();
                        mainItemEntity3.setType(mainItem.getType());
                        mainItemEntity3.setName(mainItem.getName());
                        mainItemEntity3.setSubItemList(mainItem.getSubItemList());
                        mainItemEntity3.setFeedSize(mainItem.getFeedSize());
                        arrayList.add(mainItemEntity3);
                    }
                }
            }
            mainEntity.setMainItems(arrayList);
            return mainEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return mainEntity;
        }
    }

    /**
     * Returns the second-level domain name of the url's host, e.g. "example" for "www.example.com".
     */
    public static String extractSiteName(String str) {
        try {
            URI uri = new URI(str);
            for (String suffix : ".com.cn|.com|.cn|.net|.org|.biz|.info|.cc|.tv".split("\\|")) {
                if (uri.getHost().endsWith(suffix)) {
                    String substring = uri.getHost().substring(0, uri.getHost().lastIndexOf(suffix));
                    return substring.substring(substring.lastIndexOf(".") + 1, substring.length());
                }
            }
            return null;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the cached plugin to resolve a page, loading it from the app-private kslibs directory
     * on first use. It returns null when the plugin file is absent or finds nothing. Any Exception
     * or Error, including failures from the plugin's own code, is printed, and videoUrl is
     * returned as it stands, which is null for any failure before it is created.
     */
    public static VideoUrl fetchLocalVideoUrl(int hd, String pageUrl, Context context) {
        VideoUrl videoUrl = null;
        int i;
        try {
            ArrayList arrayList;
            if (flvcatProcessor == null) {
                File dir = context.getDir("kslibs", Context.MODE_PRIVATE);
                String str = dir.getAbsolutePath() + "/kscat.jar";
                // When the KSLIBS_MD5NAME_FLVCAT preference is set, for example to "abc", the file
                // looked for becomes kscat_abc.jar instead of kscat.jar.
                String preferenceString = SharedPrefs.getPreferenceString(context,
                        "KSLIBS_MD5NAME_FLVCAT", "");
                if (preferenceString.trim().length() > 0) {
                    str = str.replace("kscat", "kscat_".concat(preferenceString));
                }
                if (!dir.exists() || !new File(str).exists()) {
                    return null;
                }
                if (!processorLoaded) {
                    File[] listFiles = dir.listFiles(new FileTypeFilter(2));
                    if (listFiles != null && listFiles.length > 0) {
                        for (i = 0; i < listFiles.length; i++) {
                            listFiles[i].delete();
                        }
                    }
                }
                // The plugin directory also serves as the optimized-dex output directory. The
                // parent is the app's class loader, so the loaded class can implement the app's
                // IFlvcatProcessor interface and be cast to it.
                DexClassLoader dexClassLoader = new DexClassLoader(str, dir.getAbsolutePath(), null, context.getClassLoader());
                Class loadClass = dexClassLoader.loadClass("com.obtano.flvcat.adapter.FlvcatProcessorClient");
                // newInstance needs a public no-argument constructor. The instance is stored
                // before processorLoaded is set, so a failure here leaves both fields unchanged
                // and the next call retries.
                flvcatProcessor = (IFlvcatProcessor) loadClass.newInstance();
                processorLoaded = true;
            }
            FlvcatParameter flvcatParameter = new FlvcatParameter();
            flvcatParameter.setHd(hd);
            flvcatParameter.setPageUrl(pageUrl);
            // The site name from extractSiteName is passed as the source code; for hosts without a
            // known suffix it is null.
            flvcatParameter.setSourceCode(extractSiteName(pageUrl));
            FlvInfoResult flvInfoList = flvcatProcessor.getFlvInfoList(flvcatParameter);
            if (flvInfoList == null || flvInfoList.getFlvInfoList() == null || flvInfoList.getFlvInfoList().size() <= 0) {
                return null;
            }
            List<FlvInfo> flvInfoList2 = flvInfoList.getFlvInfoList();
            arrayList = new ArrayList();
            i = 0;
            // Only each entry's flv url is kept; the result-wide fields below come from the result
            // object, not from individual entries.
            while (i < flvInfoList2.size()) {
                FlvInfo flvInfo = flvInfoList2.get(i);
                arrayList.add(flvInfo.getFlvUrl());
                flvInfo.getFlvUrl();
                i++;
            }
            videoUrl = new VideoUrl();
            videoUrl.setFiletype(flvInfoList.getFileType());
            videoUrl.setIsRealfilepath(flvInfoList.getIsRealfilepath());
            videoUrl.setMediaFileList(arrayList);
            videoUrl.setReferer(flvInfoList.getReferer());
            videoUrl.setRefererUrl(pageUrl);
            videoUrl.setVideotype(flvInfoList.getVideotype());
            videoUrl.setValid(flvInfoList.getValid());
            videoUrl.setRequesttype("Local");
            videoUrl.setRequesttime(flvInfoList.getResulttime());
            flvInfoList.getResulttime();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return videoUrl;
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            return videoUrl;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return videoUrl;
        } catch (Exception e4) {
            e4.printStackTrace();
            return videoUrl;
        } catch (Error e5) {
            e5.printStackTrace();
            return videoUrl;
        }
        return videoUrl;
    }

    /**
     * Puts sub item 0 alone into its own row, typed by the sub item and named after the parent.
     * fetchMainPage calls it only when the remainder is 1, so groupSubItems' offset skips exactly
     * this item. The sub-item list must not be empty.
     */
    public static void addFirstSubItem(MainItem mainItem, ArrayList arrayList) {
        SubItem subItemEntity = (SubItem) mainItem.getSubItemList().get(0);
        MainItem mainItemEntity = new MainItem();
        mainItemEntity.setType(subItemEntity.getType());
        mainItemEntity.setName(mainItem.getName());
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(subItemEntity);
        mainItemEntity.setSubItemList(arrayList2);
        arrayList.add(mainItemEntity);
    }
}
