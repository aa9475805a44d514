package com.ralrofen.beautyleg.service;

import android.content.Context;
import android.content.SharedPreferences;

import config.AdConfig;
import com.ralrofen.beautyleg.entity.SystemConfig;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.StringUtils;

import org.json.JSONObject;

/**
 * 广告控制中心
 */
public final class ConfigManager {
	
	/**
	 * Null until cached text has been parsed; once set, it is returned without re-reading
	 * preferences.
	 */
	public SystemConfig config = null;
	
	public static ConfigManager instance;
	
	/**
	 * 获取业务请求URL
	 */
	public final String getBuUrl(final Context context) {
		SystemConfig localConfig = loadConfig(context);
		
		if (localConfig != null && localConfig.getBu() != null 
				&& 
				(localConfig.getBu().startsWith("http://") ||
						localConfig.getBu().startsWith("https://"))) {
			return localConfig.getBu();
		} else {
			return AdConfig.defaultBuUrl;
		}
	}
	
	
	/**
	 * 获取辅助业务URL
	 */
	public final String getAbuUrl(final UserVipServiceActivity context) {
		// Works like getBuUrl but for "abu"; the activity is used only as the Context for reading
		// preferences.
		SystemConfig localConfig = loadConfig(context);
		
		if (localConfig != null && localConfig.getAbu() != null 
				&& 
				(localConfig.getAbu().startsWith("http://") ||
						localConfig.getAbu().startsWith("https://"))) {
			return localConfig.getAbu();
		} else {
			return AdConfig.defaultAbuUrl;
		}
	}
	
	public ConfigManager(Context context) {
		// Each construction starts a new fetch thread; getInstance limits this to the first call
		// while instance stays set.
		Thread bgTaskThread = new Thread(new BackgroundTask(this,context,BackgroundTask.BACKGROUND_TASK_MODE_LOAD_CONFIG));
		bgTaskThread.start();
	}
	
	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
		
		return instance;
	}
	
	/**
	 * 读取本地的配置并转换为配置对象
	 */
	public final SystemConfig loadConfig(Context context) {
		// Parsing happens only while config is null, so later preference updates are not read into
		// an already loaded config.
		if (config == null) {
			try {
				SharedPreferences preferences = context.getSharedPreferences(
						"SystemConfig", context.MODE_PRIVATE);
				// Returns null when nothing is cached, and then config stays null.
				String configString = preferences.getString("SystemConfig_Key", null);
				if (StringUtils.isNotEmpty(configString)){
					// config is assigned before parsing, so a failure part-way through leaves a
					// partly filled object that later calls return without retrying.
					this.config = new SystemConfig();
					JSONObject jsonObject = new JSONObject(configString);
					this.config.setAbu(jsonObject.getString("abu"));	// 业务辅助URL地址
					this.config.setBu(jsonObject.getString("bu")); // 业务请求URL地址
					this.config.setShareContent(jsonObject.getString("shareContent"));
					this.config.setCopyright(jsonObject.getString("copyright"));
					this.config.setUserGroup(jsonObject.getString("userGroup"));
					
					// These five nested objects, each with "code" and "rate", are required; a
					// missing one throws into the catch below.
					JSONObject dJSONObject = jsonObject.getJSONObject("detailNativeAd");
					this.config.setDetailNativeAd(dJSONObject.getString("code"));//详情页原生广告
					this.config.setDetailNativeAdCloseRate(dJSONObject.getDouble("rate"));

					JSONObject sJSONObject = jsonObject.getJSONObject("searchNativeAd");
					this.config.setSearchNativeAd(sJSONObject.getString("code"));//搜索页原生广告
					this.config.setSearchNativeAdCloseRate(sJSONObject.getDouble("rate"));
					
					JSONObject iJSONObject = jsonObject.getJSONObject("indexHongbao");
					this.config.setIndexHongbao(iJSONObject.getString("code"));//首页红包
					this.config.setIndexHongbaoCloseRate(iJSONObject.getDouble("rate"));
					
					JSONObject pJSONObject = jsonObject.getJSONObject("postcomment");
					this.config.setPostcomment(pJSONObject.getString("code"));//提交评论原生广告
					this.config.setPostcommentCloseRate(pJSONObject.getDouble("rate"));
					
					JSONObject wJSONObject = jsonObject.getJSONObject("welcomeAd");
					this.config.setWelcomeAd(wJSONObject.getString("code"));//欢迎页广告
					this.config.setWelcomeAdCloseRate(wJSONObject.getDouble("rate"));
					
					// "bAD", "iAD" and "rAD" are optional; when absent, their fields stay unset.
					if (jsonObject.has("bAD")) {
						JSONObject bJSONObject = jsonObject.getJSONObject("bAD");
						this.config.setbAD(bJSONObject.getString("code"));
						this.config.setbADCR(bJSONObject.getDouble("rate"));
					}
					
					if (jsonObject.has("iAD")) {
						JSONObject iaJSONObject = jsonObject.getJSONObject("iAD");
						this.config.setiAD(iaJSONObject.getString("code"));
						this.config.setiADCR(iaJSONObject.getDouble("rate"));
					}
					
					if (jsonObject.has("rAD")) {
						JSONObject raJSONObject = jsonObject.getJSONObject("rAD");
						this.config.setrAD(raJSONObject.getString("code"));
						this.config.setrADCR(raJSONObject.getDouble("rate"));
					}
					
					String bu = this.config.getBu();
					// Changes the static default as well, so getBuUrl's fallback also becomes this
					// URL.
					if (bu != null && (bu.startsWith("http://") || bu.startsWith("https://"))) {
						AdConfig.defaultBuUrl = bu;
					}
					String abu = this.config.getAbu();
					if (abu != null && (abu.startsWith("http://") || abu.startsWith("https://"))) {
						AdConfig.defaultAbuUrl = abu;
					}
					// 以下读取的结果未被使用
					String buUrl = AdConfig.defaultBuUrl;
					jsonObject.getString("bu");
					this.config.getBu();
				}


			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		// May be null when no config has been cached or the preference read failed.
		return config;
	}
}
