/*
 * Fetches the signed-in user's profile on a background thread and rebuilds a User from the JSON
 * reply. The new User is persisted through UserManager.saveUser and also set on the UserManager
 * singleton and on the activity. doInBackground catches every exception and always returns null,
 * so onPostExecute always runs on the UI thread. That step asks the activity to redraw its fields
 * and hides the loading view. A server error code or any exception is shown through
 * UserModifyActivity.notifyHandler.
 */
package app.user.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class LoadUserInfoTask extends AsyncTask<Void, Void, String> {

    public final UserModifyActivity activity;

    public LoadUserInfoTask(UserModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String doInBackground(Void... params) {
        UserModifyActivity activity = this.activity;
        User user = activity.user;
        UserModifyActivity self = activity.self;
        // With no user or no username, no request is sent, but onPostExecute still refreshes the
        // screen and hides the loader.
        if (user != null && user.getUsername() != null) {
            try {
                String code = user.getUsername();
                String secret = StringUtils.sign(self, null);
                // The username is encrypted to hex using the output of StringUtils.sign as key.
                // The hex text fills the uc placeholder and is also signed again below to produce
                // csk.
                String suffix = StringUtils.encryptToHex(code, secret);
                String url = activity.service.getBuUrl(self);
                // A null encryption result becomes an empty string, because String.replace throws
                // on a null replacement.
                code = StringUtils.toStringOrDefault(suffix, "");
                // The uc and ut placeholders are filled in the URL; the session id is sent as the
                // sid parameter.
                url = url + "user/userinfo.jsp?uc=[uc]&ut=[ut]&sessionid=[sessionid]".replace("[uc]", code);
                url = url.replace("[ut]", UserManager.getInstance().getUserToken(self));

                HashMap<String, String> params2 = new HashMap<>();
                String sessionid = UserManager.getInstance().getSessionId(self);
                String usertoken = UserManager.getInstance().getUserToken(self);
                String csk = StringUtils.sign(self, suffix);
                // kd carries the non-VIP flag as the text true or false, and avc is a fixed value.
                params2.put("kd", UserManager.getInstance().isNotVip(self) + "");
                params2.put("utoken", usertoken);
                params2.put("sid", sessionid);
                params2.put("csk", csk);
                params2.put("avc", "80");

                // A reply that is not a JSON object makes the JSONObject constructor throw, which
                // ends in the catch block below.
                String result = HttpHelper.getText(url, params2);
                JSONObject json = new JSONObject(result);
                int codeResult = json.getInt("code");
                // Code 0 means success. Any other code shows the server's msg text and changes
                // nothing locally.
                if (codeResult == 0) {
                    JSONObject userData = json.getJSONObject("user");
                    // getString, getInt and getLong throw JSONException when a key is absent, so
                    // every field read without a has check is required. A missing one aborts the
                    // whole update through the catch block.
                    String nickname = userData.getString("nickname");
                    String username = userData.getString("username");
                    String phone = userData.getString("phone");
                    String userpassword = userData.getString("userpassword");
                    int sex = userData.getInt("sex");
                    String headpic = userData.getString("headpic");
                    String birthday = userData.getString("birthday");
                    String signature = userData.getString("signature");
                    String profession = userData.getString("profession");
                    String area = userData.getString("area");
                    String createtime = userData.getString("createtime");
                    String logintime = userData.getString("logintime");
                    String loginip = userData.getString("loginip");
                    // Optional fields get defaults: the invite codes become empty, viplevel
                    // becomes 0, and vipEndtime and ctev become null.
                    String myincode = "";
                    if (userData.has("myincode")) {
                        myincode = userData.getString("myincode");
                    }

                    String incode = "";
                    if (userData.has("incode")) {
                        incode = userData.getString("incode");
                    }

                    int level = userData.getInt("level");
                    int viplevel = userData.has("viplevel") ? userData.getInt("viplevel") : 0;
                    String vipendtime = userData.has("vipEndtime") ? userData.getString("vipEndtime") : null;
                    long exp = userData.getLong("exp");
                    String ctev = userData.has("ctev") ? userData.getString("ctev") : null;
                    User u = new User();
                    u.setUsername(username);
                    u.setUserpassword(userpassword);
                    u.setNickname(nickname);
                    u.setSex(sex);
                    u.setHeadpic(headpic);

                    // Both timestamps are parsed and then re-formatted, so the stored text is
                    // whatever DateUtils2.formatDateTime produces. A parse failure throws into the
                    // catch block.
                    createtime = DateUtils2.formatDateTime(DateUtils2.parseDateTime(createtime));
                    u.setCreatetime(createtime);
                    u.setVipEndTimeContent(ctev);
                    logintime = DateUtils2.formatDateTime(DateUtils2.parseDateTime(logintime));
                    u.setLogintime(logintime);
                    u.setLoginip(loginip);
                    u.setPhone(phone);
                    u.setBirthday(birthday);
                    u.setProfession(profession);
                    u.setArea(area);
                    u.setSignature(signature);
                    u.setMyincode(myincode);
                    u.setIncode(incode);
                    u.setLevel(level);
                    u.setVipLevel(viplevel);
                    u.setExp(exp);
                    //save user
                    UserManager.getInstance().saveUser(self, u);
                    UserManager.getInstance().user = u;
                    //replace current user object.
                    activity.user = u;
                }
                else {
                    String msg = json.getString("msg");
                    UserModifyActivity.notifyHandler(activity, msg);
                }
            }
            catch (Exception e) {
                // Network, JSON and date failures all end here with one fixed message: reinstall
                // the genuine app, or log out and log in again.
                e.printStackTrace();
                String message = "请安装正版的app或退出账号重新登录";
                UserModifyActivity.notifyHandler(activity, message);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(String s) {
        super.onPostExecute(s);
        UserModifyActivity activity = this.activity;
        // updateUserInfo runs even after a failure, and in that case shows whatever user object
        // the activity already held.
        activity.updateUserInfo();

        View loading = activity.findViewById(R.id.user_modify_loading);
        loading.setVisibility(View.GONE);
    }
}
