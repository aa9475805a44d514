/*
 * Fetches one page of an album's comments and hands the parsed result to the album detail screen.
 * run fills a URL template with the album's id and type, a start offset and a page size of 20,
 * then downloads the reply with a fixed Referer header. It gathers hot comments, newest comments
 * and, for non-VIP users, an ad list into one map. That map goes to the activity's touchListener
 * handler as message 2, and an empty reply or a JSON error sends nothing.
 */
package com.ralrofen.beautyleg;

import android.app.Application;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bulletnoid.android.widget.StaggeredGridView;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.CommonUtils;

public final class CommentLoader implements Runnable {
	/**
	 * Substituted for [start]; with start 40 the request asks for 20 rows from offset 40.
	 */
	public final int start;
	public final TextView textView;
	public final ProgressBar progressBar;
	public final AlbumDetailActivity activity;
	
	public CommentLoader(AlbumDetailActivity activity, int start, ProgressBar progressBar, TextView textView) {
		this.activity=activity;
		this.start = start;
		this.progressBar=progressBar;
		this.textView=textView;
	}

	@Override
	public final void run() {
		activity.commentsLoading = true;
		Application context = activity.getApplication();
		long id = activity.album.getId();
		int orType = activity.album.getType();
		HashMap<String, Object> updateInfos = new HashMap<String, Object>();
		String url = CommonUtils.concatPair(ConfigManager.getInstance(context).getBuUrl(context),
				"comment/commentList.jsp?action=findParent&otype=[otype]&oid=[oid]&start=[start]&rows=[rows]&versionCode=[versionCode]");
		// Stays null if the versionCode substitution throws, and then the other placeholders are
		// left unfilled.
		String tmp = null;
		try {
			tmp = StringUtils.replaceAll(url, "[versionCode]",
					"80");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tmp != null) {
			tmp = StringUtils.replaceAll(tmp, "[start]", start + "");
			tmp = StringUtils.replaceAll(tmp, "[rows]", 20 + "");
			tmp = StringUtils.replaceAll(tmp, "[otype]", orType + "");
			tmp = StringUtils.replaceAll(tmp, "[oid]", id + "");
		}
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Referer", "app.gallery.example");
		String content = HttpHelper.getText(tmp, headers);
		if (content != null && content.length() != 0) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				// A section may arrive as an empty string instead of an object, and the equals
				// check keeps getJSONObject from throwing on it. A missing totalCount counts as 0.
				JSONObject hotInfo = json.has("hotCheckin") && !json.get("hotCheckin").equals("") ? json
						.getJSONObject("hotCheckin") : null;
				if (hotInfo != null) {
					String hotStr = String.valueOf(hotInfo);
					JSONArray hotcommentList = hotInfo.has("data") ? hotInfo
							.getJSONArray("data") : null;
					int hotTotal = hotInfo.has("totalCount") ? hotInfo
							.getInt("totalCount") : 0;
					if (hotcommentList != null) {
						// Hot comments are stored under hotList with flag true and the newest
						// under newlist with false, so readers must use these exact keys.
						updateInfos.put("hotList",
								BeautyLegQueryHelper
										.parseComments(hotcommentList,
												hotTotal, true));
					}
				}
				JSONObject comInfo = json.has("newCheckin") && !json.get("newCheckin").equals("") ? json
						.getJSONObject("newCheckin") : null;
				if (comInfo != null) {
					String comStr = String.valueOf(comInfo);
					JSONArray commentList = comInfo.has("data") ? comInfo
							.getJSONArray("data") : null;
					int total = comInfo.has("totalCount") ? comInfo
							.getInt("totalCount") : 0;
					if (commentList != null) {
						updateInfos.put("newlist", BeautyLegQueryHelper
								.parseComments(commentList, total, false));
					}
				}
				
				// Ads are parsed only for non-VIP users, and each parsed ad list is reported once
				// as comment_ads_request to both analytics services.
				if (!UserManager.getInstance().isVip(context)) {
					JSONObject tabs = json.has("ad") && !json.get("ad").equals("") ? json
							.getJSONObject("ad") : null;
					if (tabs != null) {
						String tabsStr = String.valueOf(tabs);
						JSONArray tabslist = tabs.has("data") ? tabs
								.getJSONArray("data") : null;
						if (tabslist != null) {
							updateInfos.put(
									"adlist",
									BeautyLegQueryHelper
											.parseRelativeTabAds(tabslist));
							MobclickAgent.onEvent(context,
									"comment_ads_request");
							StatService.onEvent(
									context,
									"comment_ads_request",
									"");
						}
					}
				}
				
			} catch (JSONException e) {
				// A JSON error discards the whole map, even sections already parsed, so a partial
				// result is never sent.
				e.printStackTrace();
				updateInfos = null;
			}
		} else {
			updateInfos = null;
		}
		if (updateInfos != null) {
			// With neither comment list present, a StaggeredGridView.e_2 built with code 5 and
			// this loader runs on the UI thread.
			if (!updateInfos.containsKey("hotList")
					&& !updateInfos.containsKey("newlist")) {
				activity.runOnUiThread(new StaggeredGridView.e_2(5, this));
				// Without comments only an ad list is worth delivering
				if (!updateInfos.containsKey("adlist")) {
					return;
				}
			}
			// Obtaining the message with the handler makes it the target, so sendToTarget queues
			// message 2 with the map on that handler's thread.
			Message message = Message.obtain(activity.touchListener);
			message.what = 2;
			message.obj = updateInfos;
			message.sendToTarget();
		}
	}
}
