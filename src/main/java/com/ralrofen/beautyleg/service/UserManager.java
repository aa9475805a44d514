/*
 * Process-wide holder of the logged-in user and push token, with static helpers that store the
 * user in preferences under "LOCALSTORE_USERINFO_KEY". The stored value is the user's Gson JSON,
 * encrypted with the key from StringUtils.sign(context, null). getUser and getUserToken cache
 * their values in fields. isVip, getSessionId and the request headers all build on these two
 * values. logout clears the stored user and the cached user field.
 */
package com.ralrofen.beautyleg.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录的业务调度服务
 */
public final class UserManager {
	
	public static UserManager instance;
	
	/**
	 * Re-read from preferences on each call while it is null or blank; once non-blank, it is
	 * reused.
	 */
	public String token;
	
	/**
	 * The static saveUser writes only to storage and does not set this field; logout sets it back
	 * to null.
	 */
	public User user;
	
	/**
	 * 获取支持登录的实例
	 */
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	/**
	 * Form values are URL-encoded, while csk signs the raw concatenation content+username+type.
	 * Returns the server text, or null if any step throws.
	 */
	public final String updateUserInfo(BaseActivity context,String content,String username, String type) {
		String result = null;
		try {
			HashMap<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("username", StringUtils.urlEncode(username, "UTF-8"));
			reqParams.put("content", StringUtils.urlEncode(content, "UTF-8"));
			reqParams.put("type", StringUtils.urlEncode(type, "UTF-8"));
			
			String utoken = getUserToken(context);
			
			String sid = UserManager.getInstance().getSessionId(context);
			String csk = StringUtils.sign(context, content+username + type);
			
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("kd",  "" + UserManager.getInstance().isNotVip(context));
			headers.put("utoken", utoken);
			headers.put("sid", sid);
			headers.put("csk", csk);
			headers.put("avc", "80");
			
			String tempUrl =  ConfigManager.getInstance(context).getBuUrl(context) + "user/updateUserinfo.jsp?action=updateUserinfo";
			
			result = HttpHelper.postFormText(tempUrl, reqParams, headers);
			
		} catch (Exception e) {
			// ignore
		}
		return result;
	}
	
	/**
	 * 从本地读取用户信息为对象
	 */
	public static User loadUser(final Context context) {
		// Returns null for a null context, a missing or blank stored value, or a failed decrypt.
		User user = null;

		if (context != null) {
			String value = SharedPrefs.getPreferenceString(context,
					"LOCALSTORE_USERINFO_KEY", null);
			if (value != null && value.trim().length() > 0) {

				String content;
				try {
					content = StringUtils.desDecrypt(value,
							StringUtils.sign(context, null));
				} catch (Exception e) {
					return null;
				}

				Type type = new TypeToken<User>() {
				}.getType();

				user = (User) JsonUtils.fromJson(content, type);

			}
		}

		return user;
	}

	/**
	 * 保存用户的信息到本地
	 */
	public static void saveUser(final Context context, final User user) {

		// user must be non-null, because getUsername is called below without a check.
		String content = JsonUtils.gson.toJson(user);

		try {
			content = StringUtils.encryptToHex(content,
					StringUtils.sign(context, null));
			// 保存数据
			SharedPrefs.putPreferenceString(context,
					"LOCALSTORE_USERINFO_KEY", content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String analyticsUserName = user.getUsername();

		// Analytics sign-in runs even if encryption or saving failed above.
		if (!StringUtils.isEmpty(analyticsUserName)) {
			MobclickAgent.onProfileSignIn(analyticsUserName);
		}
	}

	/**
	 * 判断用户是否是会员
	 * (该方法会读取本地文件，所以需要注意性能)
	 */
	public final boolean isVip(Context context) {
		// Example: content that decrypts to "alice####2####T" for username alice, with T not yet
		// past, gives true; level 0, a past T or fewer than three parts gives false.
		boolean baseRet = false;
		User user = getUser(context);
		String content = null;
		int vipLevel = 0;
		long endTime = 0;
		if (user!=null && user.getVipEndTimeContent() != null && (content = user.getVipEndTimeContent()).trim().length() > 0) {
			try {
				String[] vipArr =  StringUtils.desDecrypt(content, UserManager.getInstance().getUserToken(context)).split("####");
				String vipName = vipArr[0];
				vipLevel = StringUtils.parseIntOrDefault(0, vipArr[1]);
				endTime = StringUtils.parseLongSafe(vipArr[2]);
				if (user.getUsername().equals(vipName) && vipLevel >= 1 &&
						endTime >= System.currentTimeMillis()) {
					baseRet = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return baseRet;
	}
	
	/**
	 * 获取一个用户对象实例
	 */
	public final User getUser(final Context context) {
		// A null result is not cached, so storage is read again on the next call.
		if (this.user == null) {
			this.user = loadUser(context);
		}
		return this.user;
	}
	
	public final String getUsername(final Context context) {
		if (this.user == null) {
			this.user = loadUser(context);
		}
		
		if (this.user != null) {
			return this.user.getUsername();
		}
		return null;
	}
	
	/**
	 * 获取用户会话ID
	 */
	public final String getSessionId(final Context context) {
		User user = this.getUser(context);
		// Stays "" when there is no user or username, or when encryption fails.
		String result = "";
		if (user != null) {
			if (user.getUsername() != null) {
				try {
					// The leading timestamp makes each call's value differ even for the same user
					// and token.
					String a = System.currentTimeMillis()
							+ "####" + user.getUsername();
					String uToken = getUserToken(context);
					result = a + "####" + uToken;
					result = StringUtils.encryptToHex(result, StringUtils.sign(context, null));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取推送的REGID
	 */
	public final String getUserToken(final Context context) {
		if (this.token == null || this.token.trim().length() == 0) {
			this.token = PreferenceManager.getDefaultSharedPreferences(context)
					.getString(context.getString(R.string.PUSH_TOKEN_KEY), ""); 
		}
		return this.token;
	}
	
	/**
	 * 判定客户端是否“非会员”
	 */
	public final boolean isNotVip(final Context context) {
		// Also false-safe: any failure inside isVip yields false, so this returns true.
		return !isVip(context);
	}
	
	/**
	 * 用户退出
	 */
	public final void logout(final Context context) {
		try {
			// Clears only the stored user and the cached user field; the push token cache is kept.
			SharedPrefs.putPreferenceString(context, "LOCALSTORE_USERINFO_KEY", null);
			this.user = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
