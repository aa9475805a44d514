/*
 * Runs one server request for a screen, chosen by kind, and hands the reply text to putResult
 * under the key its handler reads. Kinds 0 and 1 send GET requests that delete an album or model
 * favourite for a user. Kind 2 calls UserManager.updateUserInfo. Kinds 3, 4 and the default build
 * a JSON body, encrypt it to hex, and POST it with the same token, session and checksum headers to
 * the bindincode, login and resetPwd endpoints. The constructor passes 2 to the base class; each
 * branch casts self, first and second as it needs.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.EditUserActivity;
import com.ralrofen.beautyleg.user.UserBindincodeActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import request.BaseRequestTask;

public final class ServerRequestTask extends BaseRequestTask {
    public final int kind;
    public final Object self;
    public final Serializable first;
    public final Serializable second;

    public ServerRequestTask(Object self, Serializable first, Serializable second, int kind) {
        super(2);
        this.kind = kind;
        this.self = self;
        this.first = first;
        this.second = second;
    }

    @Override
    public void executeOnActivity(Activity activity) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        switch (kind) {
            case 0: {
                AlbumListFragment aSelf = (AlbumListFragment) self;
                StringBuilder posturl = new StringBuilder();
                // The [un] and [aid] placeholders are replaced after the base URL is added. The
                // username is Uri-encoded so characters such as spaces or & cannot break the
                // query, and the album id goes in as a number.
                posturl.append(aSelf.appConfig.getBuUrl(aSelf.context)).append("user/favAlbum.jsp?action=del&un=[un]&aid=[aid]");
                String url = posturl.toString().replace("[un]", Uri.encode(StringUtils.toStringOrDefault(((User) first).getUsername(), ""))).replace("[aid]", "" + ((Album) second).getId());

                // The text returned by HttpHelper.getText is stored under "result", the key
                // ApiResultHandler kinds 0 and 1 read.
                putResult(HttpHelper.getText(url, null),
                        "result");
                break;
            }
            case 1: {
                ModelListActivity aSelf = (ModelListActivity) self;
                StringBuilder posturl = new StringBuilder();
                // Same as kind 0 but for a model: it fills [mid] and uses the configManager base
                // URL.
                posturl.append(aSelf.configManager.getBuUrl(aSelf.hostActivity)).append("user/favModel.jsp?action=del&un=[un]&mid=[mid]");
                String url = posturl.toString().replace("[un]", Uri.encode(StringUtils.toStringOrDefault(((User) first).getUsername(), ""))).replace("[mid]", "" + ((Model) second).getId());

                putResult(HttpHelper.getText(url, null),
                        "result");
                break;
            }
            case 2: {
                // The update result goes under "res", the key ApiResultHandler's profile branch
                // reads. first and second are passed on as strings, together with the activity's
                // type.
                putResult(
                        UserManager.getInstance().updateUserInfo(((EditUserActivity) self).activity, (String) first, (String) second, ((EditUserActivity) self).type),
                        "res");
                break;
            }
            case 3: {
                // The body holds username and incode and is pretty-printed with indent 4 before
                // encryption.
                JSONObject datas = new JSONObject();
                datas.put("username", (String) first);
                datas.put("incode", (String) second);

                UserBindincodeActivity bindActivity = (UserBindincodeActivity) self;
                // The body is encrypted with the result of sign called with null content. The csk
                // header is sign over the encrypted hex, so the checksum covers exactly the text
                // that is sent.
                final String content = StringUtils.encryptToHex(datas.toString(4), StringUtils.sign(bindActivity.activity, null));
                String userToken = UserManager.getInstance().getUserToken(bindActivity.activity);
                String sessionId = UserManager.getInstance().getSessionId(bindActivity.activity);
                String checksum = StringUtils.sign(bindActivity.activity, content);
                HashMap<String, String> headers = new HashMap<>();
                // kd carries isNotVip as text, and avc is fixed at "80"; the login and reset
                // branches send the same five headers.
                headers.put("kd", "" + UserManager.getInstance().isNotVip(bindActivity.activity));
                headers.put("utoken", userToken);
                headers.put("sid", sessionId);
                headers.put("csk", checksum);
                headers.put("avc", "80");
                putResult(
                        HttpHelper.postText(bindActivity.configManager.getBuUrl(bindActivity.activity) + "user/bindincode.jsp?action=bindincode",
                                content,
                                headers),
                        "result");
                break;
            }
            case 4: {
                // The login body also carries the current user token and login set to "manual".
                JSONObject obj = new JSONObject();
                obj.put("username", (String) first);
                obj.put("userpassword", (String) second);
                UserLoginActivity loginActivity = (UserLoginActivity) self;
                obj.put("usertoken", UserManager.getInstance().getUserToken(loginActivity.self));
                obj.put("login", "manual");

                final String content = StringUtils.encryptToHex(obj.toString(4), StringUtils.sign(loginActivity.self, null));
                String userToken = UserManager.getInstance().getUserToken(loginActivity.self);
                String sessionId = UserManager.getInstance().getSessionId(loginActivity.self);
                String checksum = StringUtils.sign(loginActivity.self, content);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("kd", "" + UserManager.getInstance().isNotVip(loginActivity.self));
                headers.put("utoken", userToken);
                headers.put("sid", sessionId);
                headers.put("csk", checksum);
                headers.put("avc", "80");

                putResult(
                        HttpHelper.postText(loginActivity.configManager.getBuUrl(loginActivity.self) + "user/login.jsp?action=login",
                                content,
                                headers),
                        "result");
                break;
            }
            default: {
                UserResetPwdActivity resetActivity = (UserResetPwdActivity) self;
                // macAddr stays empty if the Wi-Fi service or its connection info cannot be read,
                // because any exception is swallowed.
                String macAddr = "";
                try {
                    WifiManager wifiManager = (WifiManager) resetActivity.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    wifiInfo.getMacAddress();
                    macAddr = wifiInfo.getMacAddress();
                } catch (Exception e) {
                }

                // The reset body holds both new-password fields, the activity's phone, the MAC
                // text and the user token. It is encrypted and signed like the other POSTs.
                JSONObject map = new JSONObject();
                map.put("newpwd", (String) first);
                map.put("newpwd1", (String) second);
                map.put("phone", resetActivity.phone);
                map.put("mac", macAddr);
                map.put("utoken", UserManager.getInstance().getUserToken(resetActivity.self));

                final String content = StringUtils.encryptToHex(map.toString(4), StringUtils.sign(resetActivity.self, null));
                String userToken = UserManager.getInstance().getUserToken(resetActivity.self);
                String sessionId = UserManager.getInstance().getSessionId(resetActivity.self);
                String checksum = StringUtils.sign(resetActivity.self, content);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("kd", "" + UserManager.getInstance().isNotVip(resetActivity.self));
                headers.put("utoken", userToken);
                headers.put("sid", sessionId);
                headers.put("csk", checksum);
                headers.put("avc", "80");
                putResult(
                        HttpHelper.postText(resetActivity.service.getBuUrl(resetActivity.self) + "user/resetPwd.jsp?action=reset",
                                content,
                                headers),
                        "result");
                break;
            }
        }
    }
}
