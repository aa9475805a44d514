/*
 * Shows the signed-in user's profile and lets them edit it. onCreate leaves with a toast when no
 * user with a username is cached; otherwise it sets up the header and starts LoadUserInfoTask.
 * onResume then calls updateUserInfo, which fills the profile views from the user field and binds
 * UserModifyClickListener instances that differ only by an action number. An avatar change runs
 * from showAvatarDialog through onActivityResult to startClipWithUri, which turns the chosen Uri
 * into a file path for ClipHeadImgActivity. submitChange sends an edit through a LoadingTask, and
 * the shared handler receives message 1 from updateUserInfo and message 0 from notifyHandler.
 */
package com.ralrofen.beautyleg.user;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.DialogClickListener;
import com.ralrofen.beautyleg.DialogDismissListener;
import com.ralrofen.beautyleg.ApiResultHandler;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ToastErrorCallback;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;

import app.text.CommonUtils;

import app.user.listeners.LoadUserInfoTask;
import app.user.listeners.ProfileUpdateTask;
import app.user.listeners.UserModifyClickListener;

import e1.a_2;

import transform.ColorTransform;

import p0.g_2;

import dialog.LoadingTask;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserModifyActivity extends BaseActivity {
	/**
	 * Alias of this activity, passed to the listeners, tasks and dialogs that need it.
	 */
	public final UserModifyActivity self = this;
	public static final int DEFAULT_CODE = 0;
	/**
	 * Read from UserManager once in onCreate. updateUserInfo renders only from this field and does
	 * nothing while it is null.
	 */
	public User user;
	public ConfigManager service;
	public ImageView headImageView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_user_modify);
		super.onCreate(savedInstanceState);
		service = ConfigManager.getInstance(self);
		user = UserManager.getInstance().getUser(self);
		// A null user and a user without a username both count as signed out. The return keeps the
		// view setup from running on an activity that is already finishing.
		if (user == null || user.getUsername() == null){
			android.widget.Toast.makeText(self,
					"未登录", android.widget.Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		ImageView topIcon4back = (ImageView) findViewById(R.id.back);
		if (topIcon4back != null)
			topIcon4back.setVisibility(View.VISIBLE);
		ImageView topIcon4menu = (ImageView) findViewById(R.id.menu);
		if (topIcon4menu != null)
			topIcon4menu.setVisibility(View.GONE);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		if (tvTitle != null) {
			tvTitle.setText("个人信息");
		}
		TextView tvAccount = (TextView) findViewById(R.id.account);
		if (tvAccount != null && user.getUsername() != null) {
			tvAccount.setText("帐号 " + user.getUsername());
		}
		// vip_info is used without a null check, so the layout must contain that view.
		findViewById(R.id.vip_info).setVisibility(View.VISIBLE);
		
		// Started once the header is ready; the profile views themselves are filled in onResume
		// from the user field.
		new LoadUserInfoTask(UserModifyActivity.this)
				.execute();
	}

@Override
public final void onResume() {
	// Runs on each return to the foreground, so the views are redrawn from user, for example after
	// ClipHeadImgActivity closes.
	updateUserInfo();
	super.onResume();
}
	/**
	 * Finds each view, skips any the layout lacks, and sets text and listeners again, so each call
	 * replaces the old listeners with fresh ones. The number given to each UserModifyClickListener
	 * is what tells them apart: 6 for the head image, 4 for logout, 0 for the birthday row, and so
	 * on.
	 */
	public final void updateUserInfo() {
		if (user == null)
			return;
		headImageView = (ImageView) findViewById(R.id.head);
		if(headImageView != null){
			// The placeholder goes in first, so a null or empty headpic keeps it, and a remote
			// picture shows it until the request below fills the view.
			headImageView.setImageResource(R.drawable.placehold_head);
			if(user.getHeadpic() != null && !"".equals(user.getHeadpic())) {
				// 头像
				g_2 request = p0.a_2.e(
						this.getApplicationContext())
						.l(user.getHeadpic())
						.s(new ColorTransform(
								Color.parseColor("#ccffffff")), true)
						.j(R.drawable.default_head)
						.f(R.drawable.default_head);
				request.w = a_2.b();
				request.x(headImageView);
			}
			headImageView.setOnClickListener(new UserModifyClickListener(self, 6));
		}
TextView ligntbox = (TextView) findViewById(R.id.ligntbox);
if(ligntbox != null){
	ligntbox.setOnClickListener(new UserModifyClickListener(self, 7));
}
ImageView usergrade = (ImageView) findViewById(R.id.usergrade);
		if (usergrade != null) {
			// The badge is always shown: level 1 gets silver, 2 or more gold, and 0 or a negative
			// value the remaining badge.
			if (user.getVipLevel() == 1) {
				usergrade.setVisibility(View.VISIBLE);
				usergrade.setImageResource(R.drawable.grade_silver);
			}else if (user.getVipLevel() >= 2) {
				usergrade.setVisibility(View.VISIBLE);
				usergrade.setImageResource(R.drawable.grade_gold);
			} else {
				usergrade.setVisibility(View.VISIBLE);
				usergrade.setImageResource(R.drawable.grade_ped);
			}
		}
		RelativeLayout vip = (RelativeLayout) findViewById(R.id.vip);
		if(vip != null){
			vip.setOnClickListener(new UserModifyClickListener(self, 8));
		}
		TextView tvLevel = (TextView) findViewById(R.id.level_text);
		if (tvLevel != null) {
			tvLevel.setText("Lv." + user.getLevel());
			// The background is picked by tens: 0–9 gives bg_1, 10–19 bg_2, and so on up to 40 and
			// above for bg_5, so level 25 gives bg_3. Only a negative level hides the label, which
			// still holds text such as "Lv.-1".
			if (user.getLevel() >= 0 && user.getLevel() < 10) {
				tvLevel.setVisibility(View.VISIBLE);
				tvLevel.setBackgroundResource(R.drawable.level_bg_1);
			} else if (user.getLevel() >= 10 && user.getLevel() < 20) {
				tvLevel.setVisibility(View.VISIBLE);
				tvLevel.setBackgroundResource(R.drawable.level_bg_2);
			} else if (user.getLevel() >= 20 && user.getLevel() < 30) {
				tvLevel.setVisibility(View.VISIBLE);
				tvLevel.setBackgroundResource(R.drawable.level_bg_3);
			} else if (user.getLevel() >= 30 && user.getLevel() < 40) {
				tvLevel.setVisibility(View.VISIBLE);
				tvLevel.setBackgroundResource(R.drawable.level_bg_4);
			} else if (user.getLevel() >= 40) {
				tvLevel.setVisibility(View.VISIBLE);
				tvLevel.setBackgroundResource(R.drawable.level_bg_5);
			} else {
				tvLevel.setVisibility(View.GONE);
			}
		}
		TextView tvExp = (TextView) findViewById(R.id.exp);
		if (tvExp != null) {
			double exp = user.getExp();
			// Formats with the default locale's grouping, so 12345.0 shows as "12,345 Exp" in an
			// English locale.
			tvExp.setText(NumberFormat.getInstance().format(exp) + " Exp");
		}
		TextView tvLevelDetail = (TextView) findViewById(R.id.level_detail);
		if (tvLevelDetail != null) {
			tvLevelDetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		RelativeLayout level = (RelativeLayout) findViewById(R.id.level);
		if(level != null){
			level.setOnClickListener(new UserModifyClickListener(self, 9));
		}
		TextView tvVipEndTime = (TextView) findViewById(R.id.vip_endtime);
		if (tvVipEndTime != null) {
			TextView tvVipRenew = (TextView) findViewById(R.id.vip_renew);
			UserManager userManager = UserManager.getInstance();
			// The user is fetched again from UserManager here rather than taken from the field.
			User vipUser = userManager.getUser(self);
			long endTime;
			if (vipUser != null && vipUser.getVipEndTimeContent() != null
					&& vipUser.getVipEndTimeContent().trim().length() > 0) {
				// Any exception while decrypting or splitting, such as a result with fewer than
				// three parts, sets endTime to 0, the same as having no content at all.
				try {
					// decoded content holds "####"-separated parts, the third one is the expiry time
					String[] parts = StringUtils.desDecrypt(vipUser.getVipEndTimeContent(),
							UserManager.getInstance().getUserToken(self)).split("####");
					String head = parts[0];
					StringUtils.parseIntOrDefault(0, parts[1]);
					endTime = StringUtils.parseLongSafe(parts[2]);
				} catch (Exception e) {
					e.printStackTrace();
					endTime = 0L;
				}
			} else {
				endTime = 0L;
			}
			// A positive value is read as milliseconds since the epoch and shown as a yyyy-MM-dd
			// date with the renew label. 0 or less hides the expiry label and puts the other text
			// on vip_renew.
			if (endTime > 0L) {
				Date date = new Date(endTime);
				int mode = DateUtils2.DEFAULT_VALUE;
				tvVipEndTime.setText("过期 " + new SimpleDateFormat("yyyy-MM-dd").format(date));
				if (tvVipRenew != null) {
					tvVipRenew.setText("续费");
					tvVipRenew.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
				}
			} else {
				tvVipEndTime.setVisibility(View.GONE);
				if (tvVipRenew != null) {
					tvVipRenew.setText("开通");
					tvVipRenew.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
				}
			}
		}
		RelativeLayout account_setting = (RelativeLayout) findViewById(R.id.account_setting);
		if(account_setting != null){
			account_setting.setOnClickListener(new UserModifyClickListener(self, 11));
		}
		RelativeLayout nickname_setting = (RelativeLayout) findViewById(R.id.nickname_setting);
		if(nickname_setting != null){
			nickname_setting.setOnClickListener(new UserModifyClickListener(self, 10));
		}
		RelativeLayout sex_setting = (RelativeLayout) findViewById(R.id.sex_setting);
		if(sex_setting != null){
			sex_setting.setOnClickListener(new UserModifyClickListener(self, 12));
		}
		RelativeLayout birthday_setting = (RelativeLayout) findViewById(R.id.birthday_setting);
		if(birthday_setting != null){
			birthday_setting.setOnClickListener(new UserModifyClickListener(self, 0));
		}
		RelativeLayout area_setting = (RelativeLayout) findViewById(R.id.area_setting);
		if(area_setting != null){
			area_setting.setOnClickListener(new UserModifyClickListener(self, 2));
		}
		RelativeLayout career_setting = (RelativeLayout) findViewById(R.id.career_setting);
		if(career_setting != null){
			career_setting.setOnClickListener(new UserModifyClickListener(self, 3));
		}
		RelativeLayout sign_setting = (RelativeLayout) findViewById(R.id.sign_setting);
		if(sign_setting != null){
			sign_setting.setOnClickListener(new UserModifyClickListener(self, 1));
		}
		Button tv_logout = (Button) findViewById(R.id.tv_logout);
		if(tv_logout != null){
			tv_logout.setOnClickListener(new UserModifyClickListener(self, 4));
		}
		TextView tvPhone = (TextView) findViewById(R.id.phone);
		if (tvPhone != null) {
			// A null, blank or "0" phone counts as unbound and is shown as a red label.
			if (user.getPhone() != null && !"0".equals(user.getPhone()) && user.getPhone().trim().length() > 0) {
				try {
					String phone = user.getPhone();
					// Keeps the first three and characters 8 to 11, e.g. "12345678901" becomes
					// "123****8901" and "91234567" "912****7". Numbers shorter than 7 throw, and
					// the view keeps its previous text.
					tvPhone.setText(phone.substring(0, 3) +"****"
							+ phone.substring(7, Math.min(11, phone.length())));
					tvPhone.setVisibility(View.VISIBLE);
					tvPhone.setTextColor(Color.parseColor("#999999"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				tvPhone.setVisibility(View.VISIBLE);
				tvPhone.setText("未绑定");
				tvPhone.setTextColor(Color.parseColor("#ff0000"));
			}
			// phone_setting is bound only when the phone label exists, and it is used without a
			// null check.
			RelativeLayout rlPhone = (RelativeLayout) findViewById(R.id.phone_setting);
			rlPhone.setOnClickListener(new UserModifyClickListener(self, 5));
		}
		TextView tvNickname = (TextView) findViewById(R.id.nickname);
		if(tvNickname != null){
			tvNickname.setText(user.getNickname());
		}
		TextView tvmyincode = (TextView) findViewById(R.id.myincode);
		if(tvmyincode != null){
			tvmyincode.setText(user.getMyincode());
		}
		TextView tvSex = (TextView) findViewById(R.id.sex);
		if(tvSex != null){
			tvSex.setText(user.getSexString());
		}
		TextView tvBirthday = (TextView) findViewById(R.id.birthday);
		if(tvBirthday != null){
			tvBirthday.setText(user.getBirthday());
		}
		
		TextView tvZodiac = (TextView) findViewById(R.id.zodiac);
		if (tvZodiac != null) {
			// A null or blank birthday leaves the zodiac label as it was.
			if (user.getBirthday() != null
					&& user.getBirthday().trim().length() > 0) {
				String birthday = user.getBirthday();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String zodiac = "";
				try {
					// 日期型
					java.util.Date date = simpleDateFormat.parse(birthday);
					// 星座
					int month = date.getMonth() + 1;
					int day = date.getDate();
					switch (month) {
					case 1:
						if (day <= 19)
							zodiac = "魔蝎座";
						else
							zodiac = "水瓶座";
						break;
					case 2:
						if (day <= 18)
							zodiac = "水瓶座";
						else
							zodiac = "双鱼座";
						break;
					case 3:
						if (day <= 20)
							zodiac = "双鱼座";
						else
							zodiac = "白羊座";
						break;
					case 4:
						if (day <= 19)
							zodiac = "白羊座";
						else
							zodiac = "金牛座";
						break;
					case 5:
						if (day <= 20)
							zodiac = "金牛座";
						else
							zodiac = "双子座";
						break;
					case 6:
						if (day <= 21)
							zodiac = "双子座";
						else
							zodiac = "巨蟹座";
						break;
					case 7:
						if (day <= 22)
							zodiac = "巨蟹座";
						else
							zodiac = "狮子座";
						break;
					case 8:
						if (day <= 22)
							zodiac = "狮子座";
						else
							zodiac = "处女座";
						break;
					case 9:
						if (day <= 22)
							zodiac = "处女座";
						else
							zodiac = "天秤座";
						break;
					case 10:
						if (day <= 23)
							zodiac = "天秤座";
						else
							zodiac = "天蝎座";
						break;
					case 11:
						if (day <= 22)
							zodiac = "天蝎座";
						else
							zodiac = "射手座";
						break;
					case 12:
						if (day <= 21)
							zodiac = "射手座";
						else
							zodiac = "魔蝎座";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A birthday that does not parse as yyyy-MM-dd leaves zodiac empty, which clears
				// the label.
				tvZodiac.setText(zodiac);
			}
		}
		TextView tvProfession = (TextView) findViewById(R.id.profession);
		if(tvProfession != null){
			tvProfession.setText(user.getProfession());
		}
		TextView tvArea = (TextView) findViewById(R.id.area);
		if(tvArea != null){
			tvArea.setText(user.getArea());
		}
		TextView tvSignature = (TextView) findViewById(R.id.signature);
		if (tvSignature != null) {
			tvSignature.setText(user.getSignature());
			tvSignature.post(new com.bulletnoid.android.widget.StaggeredGridView.e_2(26,tvSignature));
		}
		TextView tvCreatetime = (TextView) findViewById(R.id.createtime);
		if(tvCreatetime != null){
			tvCreatetime.setText(user.getCreatetime());
		}
		// Queues message 1 for 5 seconds later on every call, so several resumes within that time
		// queue several messages.
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		setResult(DEFAULT_CODE);
	}

	/**
	 * Created with the activity. It takes the delayed message 1 from updateUserInfo and the text
	 * messages sent by notifyHandler.
	 */
	public final ActivityMessageHandler handler = new ActivityMessageHandler(
			15, this);

	/**
	 * Static entry for other classes. Message.obtain(handler) takes a pooled message already
	 * targeted at this handler, and the text travels as obj under what 0, to be handled on the
	 * handler's thread.
	 */
	public static void notifyHandler(UserModifyActivity self, String msg) {
		Handler handler = self.handler;
		Message message = Message.obtain(handler);
		message.what = 0;
		message.obj = msg;
		handler.sendMessage(message);
	}

	/**
	 * DialogClickListener(4, self) gets the tapped item's index: 0 for the first entry and 1 for
	 * the second. The button goes to DialogDismissListener(8).
	 */
	public final void showAvatarDialog() {
		final String[] items = { "拍照", "从图库选择" };
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		builder.setTitle("修改头像");
		builder.setItems(items, new DialogClickListener(4, self));
		builder.setPositiveButton("取消", new DialogDismissListener(8));
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is 0, so any other result code goes on. Requests 0 and 3 take the picked
		// Uri from data. Request 1 reads no data and clips the fixed file camera/face.jpg under
		// the path from StringUtils.getExternalStoragePath, so a capture must have been written
		// there.
		if (resultCode != DEFAULT_CODE) {
			if (requestCode == 0) {
				startClipWithUri(data.getData());
			}
			if (requestCode == 3) {
				startClipWithUri(data.getData());
			}
			if (requestCode == 1) {
				String headimgpath = StringUtils.getExternalStoragePath(self);
				File path = new File(headimgpath, "camera");
				// Creates the camera folder when absent; whether face.jpg itself exists is not
				// checked.
				if (!path.exists()) {
					path.mkdirs();
				}
				startClipWithUri(Uri.fromFile(new File(path, "face.jpg")));
			}
		}
	}

	/**
	 * A null Uri starts nothing. Otherwise the path is taken from document Uris by provider
	 * authority, from other content Uris through the data column, and from file Uris directly. A
	 * Uri matching none of these still starts ClipHeadImgActivity, with a null "uri" extra.
	 */
	public final void startClipWithUri(Uri uri) {
		if (uri == null) {
			return;
		}
		Intent i = new Intent();
		i.putExtra("userName", user.getUsername());
		i.setClass(self,
				com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity.class);
		
		String imagePath = null;
		if (DocumentsContract.isDocumentUri(self, uri)) {
			// 如果是document类型的Uri，则通过document id处理
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// A document id such as "primary:DCIM/a.jpg" becomes the external storage
				// directory plus "/DCIM/a.jpg". Volumes other than primary leave the path null.
				String[] split = docId.split(":");
				String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
                    imagePath = CommonUtils.joinThree(String.valueOf(Environment
                            .getExternalStorageDirectory()), "/", split[1]);
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				// A "raw:" id carries the file path itself. Any other id that does not parse as a
				// long leaves the path null.
				if (docId.startsWith("raw:")) {
					imagePath = docId.substring(4);
				} else {
					try {
						Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
						imagePath = StringUtils.getDataColumn(self,contentUri, null, null);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// An id like "image:42" picks the Images table and queries _id=? with "42". A type
				// other than image, video or audio passes a null contentUri to the query.
				String type = DocumentsContract.getDocumentId(uri).split(":")[0];
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				imagePath = StringUtils.getDataColumn(self,contentUri, "_id=?",
						new String[] { docId.split(":")[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// 如果是content类型的Uri
			if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
				// For this provider the last path segment itself is used as the path.
				imagePath = uri.getLastPathSegment();
			} else {
				imagePath = StringUtils.getDataColumn(self,uri, null, null);
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// 如果是file类型的Uri,直接获取图片对应的路径
			imagePath = uri.getPath();
		}
		i.putExtra("uri",imagePath);
		startActivity(i);
	}

	/**
	 * Sends nothing when title equals the current nickname, and title must not be null. The
	 * username comes from UserManager. The LoadingTask runs ProfileUpdateTask with title, username
	 * and content, passing success to ApiResultHandler and errors to ToastErrorCallback.
	 */
	public final void submitChange(String title, String content) {
		final UserManager userManager = UserManager.getInstance();
		String username = userManager.getUsername(self);
		if (title.equals(user.getNickname())) {
			return;
		}

		// 消息提示框
		LoadingTask loadingTask = new LoadingTask(
				self);
		loadingTask.message = "提交中...";
		loadingTask.listener = new ProfileUpdateTask(this, userManager,
				title, username, content);
		loadingTask.successCallback = new ApiResultHandler(
				this, content, title, 2);
		loadingTask.errorCallback = new ToastErrorCallback(
				12);
		loadingTask.start();
	}

}
