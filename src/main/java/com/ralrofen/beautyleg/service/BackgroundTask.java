/*
 * Runs one of two background jobs for a ConfigManager or UserManager target. In mode 0 it sends
 * user and device headers to the config API, stores any non-empty reply in the private
 * "SystemConfig" preferences under "SystemConfig_Key", and then asks the ConfigManager target to
 * parse it. In any other mode it replays the stored login: it posts the encrypted credentials to
 * the business URL's login endpoint. On code 0 it copies the returned profile into the cached User
 * and saves it; on codes 1 or 2 it logs the user out. User-facing messages are posted through
 * UiMessageTask, and only when the context is an Activity.
 */
package com.ralrofen.beautyleg.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import config.AdConfig;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 后台任务：拉取系统配置，或使用本地保存的用户信息自动登录
 */
public final class BackgroundTask implements Runnable {
	
	/**
	 * Used for preferences, requests and URL lookup, and as the UI host when it is an Activity;
	 * UiMessageTask reads it back through its owner.
	 */
	public final Context context;
	/**
	 * Only 0 has a named constant; any other value takes the auto-login branch.
	 */
	public final int mode;
	/**
	 * Must be a ConfigManager in mode 0 and a UserManager in any other mode, because each branch
	 * casts it; a mismatch throws ClassCastException.
	 */
	public final Object target;
	
	/**
	 * 拉取并缓存系统配置
	 */
	public final static int BACKGROUND_TASK_MODE_LOAD_CONFIG = 0;
	
	public BackgroundTask(Object target, Context context, int mode) {
		this.mode = mode;
		this.target = target;
		this.context = context;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
		case BACKGROUND_TASK_MODE_LOAD_CONFIG:
			
			// Declared outside the inner try so the "mac" header is still sent, as "", when the
			// lookup fails before assignment.
			String devices = "";
			
			try {
				// The token is cached by UserManager, but getSessionId builds a new timestamped,
				// encrypted value on each call.
				String utoken = UserManager.getInstance().getUserToken(context);
				String sid = UserManager.getInstance().getSessionId(context);
				
				String apkpkg = "";
				// Uses an inner try so a failed package or Wi-Fi lookup leaves apkpkg and devices
				// at their defaults without abandoning the config request.
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					apkpkg = packageInfo.packageName;
					
					WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			        WifiInfo wInfo = wifiManager.getConnectionInfo();
			        devices = wInfo.getMacAddress();
			        
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				HashMap<String, String> headers = new HashMap<String, String>();
				// Sent as the string "true" or "false"; isNotVip decrypts the stored VIP content
				// on every call.
				headers.put("kd", "" + UserManager.getInstance().isNotVip(context));
				headers.put("utoken", utoken);
				headers.put("sid", sid);
				headers.put("avc", "80");
				headers.put("pn", apkpkg);
				headers.put("mac", devices);
				
				// 读取服务端的系统配置
				String url =  AdConfig.apiUrl;
				String configString = HttpHelper.getText(url, headers);
				
				// 需要缓存到本地
				if (StringUtils.isNotEmpty(configString)) {
					// Only a non-empty reply is cached, so an empty or failed fetch keeps the
					// previously stored config text.
					SharedPreferences preferences =  context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putString("SystemConfig_Key", configString);
					// commit writes synchronously, so the loadConfig call that follows can read
					// the new text; loadConfig parses it only while the manager's config field is
					// still null.
					editor.commit();
				}
				
				((ConfigManager) target).loadConfig(context);
				
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				// Errors are caught as well, so a failure in this branch only prints a stack trace
				// and ends the thread.
				e.printStackTrace();
			}
			break;
		default:
			// Outside any try: getUser returns the cached user or loads it from storage, and null
			// means nothing is sent.
			User user = ((UserManager) target).getUser(context);
			
			if (user != null) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("username", user.getUsername());
					// The stored password is DES-encrypted with the app signature key; it is
					// decrypted here, and the whole JSON is re-encrypted with the same key below.
					jsonObject.put("userpassword",  StringUtils.desDecrypt(user.getUserpassword(), StringUtils.sign(context, null)));
					
					SharedPreferences sharedPreferences;
					sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
					// Falls back to "" when no push token has been stored.
					jsonObject.put("usertoken", sharedPreferences.getString(context.getString(R.string.PUSH_TOKEN_KEY),""));
					jsonObject.put("login","auto");
					
					// Serialises with four-space indentation.
					String data = jsonObject.toString(4);
					// csk is computed over this encrypted hex text, so the signature must follow
					// the encryption step.
					String params = StringUtils.encryptToHex(data, StringUtils.sign(context, null));
					
					String utoken = UserManager.getInstance().getUserToken(context);
					
					String sid = UserManager.getInstance().getSessionId(context);
					String csk = StringUtils.sign(context, params);

					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("kd", "" + UserManager.getInstance().isNotVip(context));
					headers.put("utoken", utoken);
					headers.put("sid", sid);
					headers.put("csk", csk);
					headers.put("avc", "80");
					
					// getInstance may create the ConfigManager here and start its config thread;
					// until a valid "bu" is loaded, getBuUrl returns AdConfig.defaultBuUrl.
					String tempUrl =  ConfigManager.getInstance(context).getBuUrl(context) + "user/login.jsp?action=login";
					
					String result = HttpHelper.postText(tempUrl,params, headers);
					
					// A null or blank reply is ignored, leaving the local user unchanged.
					if (result != null && result.trim().length() >0) {
						
						JSONObject retObject = new JSONObject(result);
						// getString and getInt throw if the key is missing, which jumps to the
						// outer catch.
						String msg = retObject.getString("msg");
						
						int code = retObject.getInt("code");
						
						if (code == 0) {
							// On success, any message other than the fixed success text is shown
							// in a dialog; the fixed text is shown nowhere.
							if (!("登录成功".equals(msg))) {
								if (context instanceof Activity) {
									((Activity) context).runOnUiThread(new UiMessageTask(this, msg, UiMessageTask.UI_TASK_MODE_NOTIFY_USER_TEXT));
								}
							}
							
							// Every key read below is required: a missing one throws before
							// saveUser, so nothing is persisted, but setters already applied to
							// the cached user remain in memory.
							JSONObject jsonUser = retObject.getJSONObject("user");
							
							String username = jsonUser.getString("username");
							String userpassword = jsonUser.getString("userpassword");
							String nickname = jsonUser.getString("nickname");
							int sex = jsonUser.getInt("sex");
							String headpic = jsonUser.getString("headpic");
							String createtime = jsonUser.getString("createtime");
							
							// 更新用户本地数据
							user.setUsername(username);
							// Stored as returned; the next auto-login passes this value through
							// desDecrypt, so it must be in that encrypted form.
							user.setUserpassword(userpassword);
							user.setNickname(nickname);
							user.setSex(sex);
							user.setHeadpic(headpic);
							// Parsed and re-formatted so the stored time uses DateUtils2's
							// standard format.
							user.setCreatetime(DateUtils2.formatDateTime(DateUtils2.parseDateTime(createtime)));
							
							String logintime = jsonUser.getString("logintime");
							String loginip = jsonUser.getString("loginip");
							String phone = jsonUser.getString("phone");
							String birthday = jsonUser.getString("birthday");
							String profession = jsonUser.getString("profession");
							String area = jsonUser.getString("area");
							String signature = jsonUser.getString("signature");
							String myincode = jsonUser.getString("myincode");
							String incode = jsonUser.getString("incode");
							int level = jsonUser.getInt("level");
							long exp = jsonUser.getLong("exp");
							
							String vipContent = null;

							// "ctev" is optional; when it is absent, vipContent stays null and the
							// stored VIP content is cleared.
							if (jsonUser.has("ctev")) {
								vipContent = jsonUser.getString("ctev");
							}
							
							user.setVipEndTimeContent(vipContent);
							
							if (vipContent != null && vipContent.trim().length() >0) {
								try {
									// The content is keyed with the push token and splits into
									// name####level####endTime, as in isVip; only the level is
									// used here. A failure keeps the previous VIP level.
									String vipJson = StringUtils.desDecrypt(vipContent, UserManager.getInstance().getUserToken(context));
									String[] vipArr = vipJson.split("####");
									int level1 = StringUtils.parseIntOrDefault(0, vipArr[1]);
									user.setVipLevel(level1);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							user.setLogintime(DateUtils2.formatDateTime(DateUtils2.parseDateTime(logintime)));
							user.setLoginip(loginip);
							user.setPhone(phone);
							user.setBirthday(birthday);
							user.setProfession(profession);
							user.setArea(area);
							user.setSignature(signature);
							user.setLevel(level);
							user.setExp(exp);
							user.setMyincode(myincode);
							user.setIncode(incode);
							
							// 更新用户信息到本地
							UserManager.getInstance().saveUser(context, user);
						} else {
							// A failure message is toasted only when the context is an Activity.
							if (context instanceof Activity) {
								((Activity) context).runOnUiThread(new UiMessageTask(this, msg, UiMessageTask.UI_TASK_MODE_NOTIFY_USER_TOAST));
							}
							
							// Only codes 1 and 2 clear the stored login; any other non-zero code
							// just shows the toast.
							if (retObject.getInt("code") == 1 || retObject.getInt("code") == 2) {
								// 此时只需要清除登录信息
								UserManager.getInstance().logout(context);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			break;
		}
	}
	
}
