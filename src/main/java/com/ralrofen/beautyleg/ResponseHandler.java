/*
 * Routes the result of an asynchronous request back to the screen that started it. Each instance
 * holds a kind code, a target (a screen or an intent action) and a serializable payload. onResult
 * switches on kind, casts target and payload to the types that kind expects, reads "files", "res"
 * or "result" from the result map, and updates that screen. Kinds 0 to 7 cover removing an album
 * favorite, listing a local folder, paging offline images, saving area, profile-field and
 * profession edits, checking a phone login and logging in. Any other kind, including the 8 set by
 * the three-argument constructor, is handled as a VIP order response.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.PayChannel;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.UserTransaction;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.CountyActivity;
import com.ralrofen.beautyleg.user.EditUserActivity;
import com.ralrofen.beautyleg.user.JobActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import app.dialog.ActionDialog;
import callback.ResultCallback;
import navigation.ActivityIntentAction;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewPager;

// Class: com.ralrofen.beautyleg.ResponseHandler extends ResultCallback
public final class ResponseHandler extends ResultCallback {

	/**
	 * Chooses the branch in onResult and never changes after construction; if it does not match
	 * the real types of target and payload, the casts throw ClassCastException.
	 */
	public final int kind;

	/**
	 * Always sets kind 8, which onResult sends to its default branch. servicePrice is not kept;
	 * only the activity and the pay channel reach the handler.
	 */
	public ResponseHandler(UserVipServiceActivity xiUserVipServiceActivity, PayChannel payChannel, ServicePrice servicePrice) {
		super();
		this.kind = 8;
		this.target = xiUserVipServiceActivity;
		this.payload = payChannel;
	}

	/**
	 * The caller must pair kind with the target and payload types that onResult casts to. For
	 * example, kind 1 needs a LocalShowActivity target and a String folder path as payload.
	 */
	public ResponseHandler(Object target, Serializable payload, int kind) {
		super();
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
	
	/**
	 * Screen or action whose state the matching branch reads and changes.
	 */
	public final Object target;
	/**
	 * Extra data for the branch: a File, folder path, Album, area, phone number, username, field
	 * value or PayChannel, depending on kind.
	 */
	public final Serializable payload;
	
	
	/**
	 * A break inside a case's inner block ends the whole switch, so each early exit skips the rest
	 * of that case only.
	 */
	@Override
	public final void onResult(Activity activity, Map map) {
		switch (kind) {
	        case 2: {
	        	// The file being opened; its name becomes the page title when no stored position
	        	// is restored.
	        	File itemFile = (File)this.payload;
	        	
	        	OfflineImageDetailActivity that = (OfflineImageDetailActivity)this.target;
	        	
	        	Context mContext = that.context;
	        	// The activity's own list, not a copy, so the found paths are appended to it and
	        	// the pager adapter built below shares it.
	        	ArrayList<String> items = that.imageList;
	        	
	        	File[] files = (File[])map.get("files");
	        	// A null or empty "files" entry leaves the pager unset and the screen unchanged.
	        	if (files != null && files.length != 0) {
	        		int idx = 0;
	        		
	        		// idx ends as the last index whose absolute path equals currPhotoPath, or
	        		// stays 0 if none match.
	        		for (int i = 0; i < files.length; ++i) {
	        			File file = files[i];
	        			
	        			items.add(file.getAbsolutePath());
	        			
	        			if (that.currPhotoPath.equals(file.getAbsolutePath())) {
	        				idx = i;
	        			}
	        		}
	        		
	        		that.pagerState = new PagerState(that, that.getSupportFragmentManager(), items);
	        		that.viewPager = (PhotoViewPager)that.findViewById(R.id.viewPager);
	        		that.viewPager.setAdapter(that.pagerState);
	        		that.viewPager.setPageMargin(80);
	        		that.viewPager.setOffscreenPageLimit(1);
	        		
	        		// idx 0 covers both "no match" and "the match is the first file", so either
	        		// case falls through to restoring the saved position.
	        		if (idx > 0) {
	        			that.currentPosition = idx;
	        			that.viewPager.setCurrentItem(idx);
	        			
	        			TextView v = (TextView)that.findViewById(R.id.lblPageIndex);
	        			if (v != null) {
	        				v.setText(String.valueOf(idx + 1) + "/" + String.valueOf(items.size()));
	        			}
	        			
	        			v = (TextView)that.findViewById(R.id.lblPageTitle);
	        			if (v != null) {
	        				v.setText(itemFile.getName());
	        			}
	        		} else {
	        			try {
	        				// The key is made per folder: the last_view_point string, "_" and the
	        				// encoded folder path, so each folder remembers its own page.
	        				String encodeKey = StringUtils.encodePath(that.photoDir.getAbsolutePath());
	        				String lastViewPointKey = mContext.getString(R.string.last_view_point) + "_" + encodeKey;
	        				SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.last_view_point_set), Context.MODE_PRIVATE);
	        				int lastViewPoint = sp.getInt(lastViewPointKey, 0);
	        				// A stale saved index is reset; a saved 12 in a folder of 10 images
	        				// becomes 0, which then shows the first page.
	        				if (lastViewPoint >= items.size()) lastViewPoint = 0;
	        				if (lastViewPoint > 0) {
	        					// The saved index is 0-based while the toast counts from 1, so a
	        					// saved 4 shows "第5张".
	        					Toast.makeText(mContext, "上次收看到第" + (lastViewPoint + 1) + "张", Toast.LENGTH_SHORT).show();
	        					
	        					TextView v = (TextView)that.findViewById(R.id.lblPageIndex);
	        					if (v != null) {
	        						// The adapter was built on items, so its count equals
	        						// items.size().
	        						v.setText(String.valueOf(lastViewPoint + 1) + "/" + String.valueOf(that.viewPager.getAdapter().getCount()));
	        					}
	        					
	        					v = (TextView)that.findViewById(R.id.lblPageTitle);
	        					if (v != null) {
	        						try {
										// currPhotoPath moves to the restored page so later steps
										// see the image actually shown.
										that.currPhotoPath = items.get(lastViewPoint);

										File display = new File(that.currPhotoPath);

										v.setText(display.getName());
									} catch (Exception e) {
										e.printStackTrace();
									}
	        						
	        					}
	        					
	        					try {
	        						that.currentPosition = lastViewPoint;
	        						that.viewPager.setCurrentItem(lastViewPoint);
	        					} catch (Exception e) {
	        						e.printStackTrace();
	        					}
	        				} else {
	        					// idx is 0 on this path, so the label reads "1/n" and the title
	        					// comes from the payload file.
	        					TextView v = (TextView)that.findViewById(R.id.lblPageIndex);
	        					if (v != null) {
	        						v.setText(String.valueOf(idx + 1) + "/" + String.valueOf(items.size()));
	        					}
	        					
	        					v = (TextView)that.findViewById(R.id.lblPageTitle);
	        					if (v != null) {
	        						v.setText(itemFile.getName());
	        					}
	        				}
						} catch(Exception e) {
							e.printStackTrace();
						}
	        		}
	        	}
	        }
	        break;
	        case 1: {
	        	// Kind 1 passes files to the adapter without a null check; currentPath is set from
	        	// the payload only after the list is bound.
	        	File[] files = (File[])map.get("files");
	        	LocalShowActivity that = (LocalShowActivity)this.target;
	        	LocalFileAdapter adapter = new LocalFileAdapter(that, that.context, files);
	        	ListView listView = (ListView)that.findViewById(R.id.dirList);
				listView.setAdapter(adapter);
				that.currentPath = (String)this.payload;
	        }
	        break;
	        case 3: {
	        	CountyActivity that = (CountyActivity)this.target;
	        	
	        	// Kinds 3, 4 and 5 read "res"; a null value is treated as a failed request.
	        	Object objResponseContent = map.get("res");
	        	if (objResponseContent == null) {
					Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
				} else {
					String responseContent = (String) objResponseContent;
					try {
						JSONObject json = new JSONObject(responseContent);
						// A code of 0 means success: the area in the payload is written to the
						// screen's user object and the screen closes.
						long code = json.getLong("code");
						String msg = json.getString("msg");
						if(code == 0){
							that.user.setArea((String)this.payload);
							that.finish();
						}else{
							// Server error text arrives URL-encoded and is decoded as GBK before
							// it is shown.
							Toast.makeText(activity, StringUtils.urlDecode(msg, "GBK"), Toast.LENGTH_SHORT).show();
						}
					}catch (JSONException e) {
						// Bad JSON and a missing "code" or "msg" key both throw JSONException and
						// end here.
						Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}
	        }
	        break;
	        case 0: {
	        	AlbumDetailActivity that = (AlbumDetailActivity)this.target;
	        	Context mContext = that.self;
	        	
	        	// Null or whitespace-only text shows a toast and stops this case.
	        	String result = (String)map.get("result");
				if (result == null || (result != null && result.trim().length() <= 0)) {
					Toast.makeText(mContext, "收藏返回异常1", Toast.LENGTH_LONG).show();
					break;
				}

				JSONObject json;
				try {
					json = new JSONObject(result);
					// Codes 0 and 1 both count as success. The album id is removed from the
					// favorites preference keyed by the favorites string plus the username, and
					// the icon is reset to empty.
					if (json.getInt("code") == 0 || json.getInt("code") == 1) {
						Toast.makeText(mContext,  json.getString("msg"), Toast.LENGTH_LONG).show();
						String favoriteKey = that.getString(R.string.favorites) + that.user.getUsername();
						Album album = (Album)this.payload;
						SharedPrefs.removePreference(mContext, favoriteKey, "" + album.getId());
						ImageView ivFavorite = (ImageView)that.findViewById(R.id.album_detail_download);
						ivFavorite.setImageResource(R.drawable.ic_media_favorite_empty_light);
					} else {
						Toast.makeText(mContext,  json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "收藏返回异常", Toast.LENGTH_LONG).show();
				}
	        }
	        break;
	        case 6: {
	        	ActivityIntentAction action = (ActivityIntentAction)this.target;
	        	// The login screen comes from the action, not from target. This.payload
	        	// holds the phone number that is passed on.
	        	UserLoginActivity loginActivity = action.activity;
	        	String result = (String)map.get("result");
				if (result == null || (result != null && result.trim().length() <= 0)) {
					Toast.makeText(loginActivity.self, "返回信息异常", Toast.LENGTH_LONG).show();
					break;
				}

				JSONObject json;
				try {
					json = new JSONObject(result);
					// On code 0, opens action.targetClass with the phone number as the "phone"
					// extra, using the callback's activity as the Intent context, and closes the
					// login screen if finishAfter is set.
					if (json.getInt("code") == 0) {
						Intent intent = new Intent();
						intent.setClass(activity, (Class) action.targetClass);
						intent.putExtra("phone", (String)payload);
						loginActivity.startActivity(intent);
						if (action.finishAfter) {
							loginActivity.finish();
						}
					} else {
						// Any other code shows the server message in a dialog whose content is
						// treated as HTML.
						ActionDialog alertDialog = new ActionDialog(loginActivity.self);
						alertDialog.title = "手机号快捷登录";
						alertDialog.scrollHeight = 260;
						alertDialog.htmlContent = true;
						
						alertDialog.message = json.getString("msg");
						alertDialog.positiveListener = new ActionListener(6);
						alertDialog.positiveText = "确定";
						alertDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(loginActivity.self, "返回信息异常", Toast.LENGTH_LONG).show();
				}
	        }
	        break;
	        case 7: {
				UserLoginActivity that = (UserLoginActivity)this.target;
				Context mContext = that.self;
				
				String result = (String)map.get("result");
				if (result == null || (result != null && result.trim().length() <= 0)) {
					Toast.makeText(mContext, "登录返回信息异常", Toast.LENGTH_LONG).show();
					break;
				}

				JSONObject json;
				try {
					json = new JSONObject(result);
					// The message is shown for both outcomes; only code 0 goes on to read the
					// "user" object.
					if (json.getInt("code") != 0) {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_LONG).show();
						// Every key read below except "ctev" is required; one missing key throws
						// JSONException, so the user is not saved and the screen stays open.
						json = json.getJSONObject("user");
						String nickname = json.getString("nickname");
						String userpassword = json.getString("userpassword");
						int sex = json.getInt("sex");
						String headpic = json.getString("headpic");
						String createtime = json.getString("createtime");
						String logintime = json.getString("logintime");
						String loginip = json.getString("loginip");
						String phone = json.getString("phone");
						String birthday = json.getString("birthday");
						String profession = json.getString("profession");
						String area = json.getString("area");
						String signature = json.getString("signature");
						String myincode = json.getString("myincode");
						String incode = json.getString("incode");
						int level = json.getInt("level");
						long exp = json.getLong("exp");
						
						String endTime = null;
						if (json.has("ctev")) {
							endTime = json.getString("ctev");
						}

						User mUser = new User();
						// The username comes from the payload, not from the response.
						mUser.setUsername((String)this.payload);
						mUser.setUserpassword(userpassword);
						mUser.setNickname(nickname);
						mUser.setSex(sex);
						mUser.setHeadpic(headpic);
						// The server times are parsed and formatted again before they are stored.
						mUser.setCreatetime(DateUtils2.formatDateTime(DateUtils2.parseDateTime(createtime)));
						mUser.setVipEndTimeContent(endTime);
						mUser.setLogintime(DateUtils2.formatDateTime(DateUtils2.parseDateTime(logintime)));
						mUser.setLoginip(loginip);
						mUser.setPhone(phone);
						mUser.setBirthday(birthday);
						mUser.setProfession(profession);
						mUser.setArea(area);
						mUser.setSignature(signature);
						mUser.setLevel(level);
						mUser.setMyincode(myincode);
						mUser.setIncode(incode);
						if (endTime != null && endTime.trim().length() > 0) {
							try {
								// The VIP level comes from decrypting "ctev" with the stored user
								// token, splitting on "####" and parsing the second part with a
								// default of 0, so "a####2" gives 2. Any failure leaves the level
								// unset, and login still completes.
								mUser.setVipLevel(StringUtils.parseIntOrDefault(0, StringUtils.desDecrypt(endTime, UserManager.getInstance().getUserToken(mContext)).split("####")[1]));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mUser.setExp(exp);

						// The user is saved and set as the current user before the push alias is
						// bound and the screen closes.
						UserManager.getInstance().saveUser(that.self, mUser);

						UserManager.getInstance().user = mUser;
						
						if (mUser.getUsername() != null && mUser.getUsername().trim().length() > 0) {
							// Binds the username as the push alias, with the current time in
							// milliseconds as the third argument.
							PushManager.getInstance().bindAlias(that.self, mUser.getUsername(), String.valueOf(System.currentTimeMillis()));
						}
						
						that.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "登录返回信息异常", Toast.LENGTH_LONG).show();
				}
	        }
	        break;
	        case 4: {
	        	// Kind 4's payload is the new value; that.type decides which field it goes to. An
	        	// unmatched type still closes the screen on success without changing anything.
	        	String value = (String)this.payload;
				EditUserActivity that = (EditUserActivity)this.target;
	        	Object objResponseContent = map.get("res");
				if (objResponseContent == null) {
					Toast.makeText(activity, "修改失败,请稍候重试", Toast.LENGTH_SHORT).show();
				} else {
					String responseContent = (String) objResponseContent;
					try {
						JSONObject json = new JSONObject(responseContent);
						int code = json.getInt("code");
						String msg = json.getString("msg");
						if(code == 0){
							if (that.type.equals("nickname")) {
								that.currentUser.setNickname(value);
							}
							
							if (that.type.equals("sex")) {
								// A value that is not a number sets sex to 1.
								that.currentUser.setSex(StringUtils.parseIntOrDefault(1, value));
							}
							
							if (that.type.equals("birthday")) {
								that.currentUser.setBirthday(value);
							}
							
							if (that.type.equals("signature")) {
								that.currentUser.setSignature(value);
							}
							
							that.finish();
						}else{
							Toast.makeText(activity, StringUtils.urlDecode(msg, "GBK"), Toast.LENGTH_SHORT).show();
						}
					}catch (JSONException e) {
						Toast.makeText(activity, "修改失败,请稍候重试", Toast.LENGTH_SHORT).show();
					}
				}
	        }
	        break;
	        default: {
	        	// Reached for kind 8 and any other kind with no case of its own.
	        	UserVipServiceActivity that = (UserVipServiceActivity)this.target;
				Context mContext = that.self;
				
				String result = (String)map.get("result");
				if (StringUtils.isEmpty(result)) {
					Toast.makeText(mContext, "服务返回异常1", Toast.LENGTH_SHORT).show();
					break;
				}
				
				try {
					UserTransaction transaction = null;

					try {
						// A malformed body only logs the error and leaves transaction null.
						transaction = JsonUtils.gson.fromJson(result, UserTransaction.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}

					// Only the result code "00000" counts as success. A null transaction or result
					// throws while the message is built, which the outer catch turns into the
					// order-failure toast.
					if (transaction == null || !"00000".equals(transaction.getResult().getCode())) {
						Toast.makeText(mContext, "错误：[" + transaction.getResult().getCode() + "]" + transaction.getResult().getMessage(), Toast.LENGTH_SHORT).show();
						break;
					}
					
					// Starts payment through the pay channel given at construction, using the
					// order returned by the server.
					UserVipServiceActivity.startPayment(that, (PayChannel)this.payload, transaction);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "订单创建失败，请重试", Toast.LENGTH_SHORT).show();
				}
	        }
	        break;
	        case 5: {
	        	// Kind 5 works like kind 3, but on success it stores the payload as the user's
	        	// profession.
	        	JobActivity that = (JobActivity)this.target;
	        	Object objResponseContent = map.get("res");
	        	if (objResponseContent == null) {
					Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
				} else {
					String responseContent = (String) objResponseContent;
					try {
						JSONObject json = new JSONObject(responseContent);
						long code = json.getLong("code");
						String msg = json.getString("msg");
						if(code == 0){
							that.currentUser.setProfession((String)this.payload);
							that.finish();
						}else{
							Toast.makeText(activity, StringUtils.urlDecode(msg, "GBK"), Toast.LENGTH_SHORT).show();
						}
					}catch (JSONException e) {
						Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}
	        }
	        break;
		}
	}
}
