/*
 * Shows one online album as a swipeable photo pager. onCreate reads the album id, name, start
 * position and quality from the launching intent or from the saved bundle. It then sends one
 * signed detail.jsp request whose response goes to a DetailLoadHandler, and wires the toolbar
 * buttons to DetailActionClickListener action codes. The pause, save and destroy callbacks share
 * one resume rule: the current position is stored for the album only when it lies strictly inside
 * the page range, otherwise the stored position is cleared. The volume keys page through the pager
 * and wrap around at either end.
 */
package com.ralrofen.beautyleg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewPager;

public class OnlineImageDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener
{
	public final static int defaultIndex = 0;
	/**
	 * Fields initialize in textual order, so this reference is already set when the handler fields
	 * further down pass it to their constructors.
	 */
	public final OnlineImageDetailActivity activity = this;
	public List<Photo> photos;
	public Photo currentPhoto = null;
	public long albumId;
	public PhotoViewPager viewPager;
	public PagerState navigator;
	/**
	 * -1 means no position is known yet; onSaveInstanceState writes it only when it is positive.
	 */
	public int position = -1;
	public String albumName;
	public int preloadCount = 5;// 预加载缓存
	public int quality;

	/** The detail.jsp response handler, kept because the HTTP client holds it only weakly. */
	public DetailLoadHandler detailHandler;

	public ConfigManager service;
	public boolean showTips = true;// 是否显示提示

	public TranslateAnimation slideDownIn;
	public TranslateAnimation slideUpOut;
	public TranslateAnimation slideUpIn;
	public TranslateAnimation slideDownOut;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		// Calls handleMessage directly, so message 0 runs synchronously on the click instead of
		// being queued; it relies on handler, which onCreate assigns near its end.
		Message m = Message.obtain();
		m.what = 0;
		handler.handleMessage(m);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Keeps the display awake while this activity is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int layoutId = R.layout.online_image_detail_pager;

		setContentView(layoutId);
		super.onCreate(savedInstanceState);
		service = ConfigManager.getInstance(activity);

		getIntent().getFlags();
		// A fresh launch reads the intent, where a missing quality defaults to 1; a recreation
		// reads the bundle, where a missing "hd" gives 0 and a missing "position" gives -1.
		if (savedInstanceState == null && getIntent() != null) {

			this.albumId = getIntent().getLongExtra("id", 0);
			this.albumName = getIntent().getStringExtra("albumname");
			this.position = getIntent().getIntExtra("position", -1);
			this.quality = getIntent().getIntExtra("hd", 1);
		} else if (savedInstanceState != null) {
			this.albumId = savedInstanceState.getLong("id");
			this.albumName = savedInstanceState.getString("albumname");
			this.position = savedInstanceState.getInt("position", -1);
			this.quality = savedInstanceState.getInt("hd");
		}

		// Covers both a missing extra, which defaults to 0, and a negative id; nothing below runs
		// for such an album.
		if (this.albumId <= 0) {
			Toast.makeText(activity, "图片在专辑不存在", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}

		SharedPrefs.getPageCount(activity, albumId);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		viewPager = (PhotoViewPager) findViewById(R.id.detail_photo_view);
		int index = getIntent().getIntExtra("extra_image", -1);
		if (index != -1) {
			viewPager.setCurrentItem(index);
		}
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
		final long albumid = this.albumId;
		synchronized (activity) {
			RequestParams params = new RequestParams();
			// The request asks for up to 1000 photos starting at index 0, all in one page.
			params.put("id", albumid + "");
			int index0 = 0;
			String pagesize = "1000";
			params.put("ps", pagesize);
			params.put("hd", quality + "");
			String token = "";
			long curTimestamp = System.currentTimeMillis();
			// The signed string is the timestamp, album id, quality, start index and page size
			// joined with no separators; for album 42 at quality 1 it is the milliseconds followed
			// by "42101000". Changing this order or any of these values changes the checksum,
			// which is sent both as "cs" and as the "csk" header.
			StringBuffer tsb = new StringBuffer();
			tsb.append(curTimestamp);
			tsb.append(String.valueOf(albumid));
			tsb.append(String.valueOf(quality));
			tsb.append(String.valueOf(index0));
			tsb.append(String.valueOf(pagesize));
			String checksum = StringUtils.sign(activity,
					tsb.toString());
			params.put("t", "" + curTimestamp);
			params.put("cs", "" + checksum);
			token = UserManager.getInstance().getUserToken(activity);
			params.put("utoken", token);

			String sessionId = UserManager.getInstance().getSessionId(
					activity);
			HashMap headers = new HashMap();
			// "kd" carries the VIP check as the text "true" or "false".
			String kd = "" + UserManager.getInstance().isNotVip(activity);
			headers.put("kd", kd);
			headers.put("utoken", token);
			headers.put("sid", sessionId);
			headers.put("csk", checksum);
			headers.put("avc", "80");
			String api = service.getBuUrl(activity);
			HttpUtils.getWithHeaders(api + "detail.jsp", params, headers,
					detailHandler = new DetailLoadHandler(activity, albumid, 1));
		}

		TextView btnSwitchQuality = (TextView) findViewById(R.id.btn_switch);
		if (btnSwitchQuality != null) {
			// Quality 3 gets the 1080P label and action 0; every other quality keeps the layout's
			// label and gets action 1.
			if (quality == 3) {
				btnSwitchQuality.setText("切换至1080P");
				btnSwitchQuality.setOnClickListener(new DetailActionClickListener(
						activity, 0));
			} else {
				btnSwitchQuality
						.setOnClickListener(new DetailActionClickListener(
								activity, 1));

			}
		}
		ImageView btnRotate = (ImageView) findViewById(R.id.next);
		if (btnRotate != null) {

			btnRotate.setOnClickListener(new DetailActionClickListener(activity, 2));
		}
		ImageView btnSave = (ImageView) findViewById(R.id.prev);
		if (btnSave != null) {

			btnSave.setOnClickListener(new DetailActionClickListener(activity, 3));
		}
		ImageView move = (ImageView) findViewById(R.id.move);
		if (move != null) {
			move.setVisibility(View.VISIBLE);
		}
		TextView title = (TextView) findViewById(R.id.album_title);
		if (title != null) {
			title.setText(albumName);
		}
		ImageView more = (ImageView) findViewById(R.id.more);
		if (more != null) {

			more.setOnClickListener(new DetailActionClickListener(activity, 4));
		}
		ImageView share = (ImageView) findViewById(R.id.share);
		if (share != null) {
			share.setOnClickListener(new DetailActionClickListener(activity, 5));
		}

		// Each animation moves the view by its own height over 300 ms. The "In" ones end at rest
		// after entering from above (-1.0) or from below (1.0), and the "Out" ones start at rest
		// and leave upward or downward.
		slideDownIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideDownIn.setDuration(300);
		slideUpOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		slideUpOut.setDuration(300);

		slideUpIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideUpIn.setDuration(300);

		slideDownOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		slideDownOut.setDuration(300);
		handler = new ActivityMessageHandler(2, activity);

		// The tips message is sent 1500 ms after creation until the tips_view_switch1 preference
		// becomes true; the preference defaults to false.
		final boolean isShow = SharedPrefs.getPreferenceBoolean(activity,
				"tips_view_switch1", false);
		if (!isShow) {
			tipsHandler.sendEmptyMessageDelayed(1, 1500);
		}
	}

	public ActivityMessageHandler handler;

	public final ImageDetailHandler firstHandler = new ImageDetailHandler(
			activity, 0);
	public final DialogClickListener timerHandler = new DialogClickListener(3,
			activity);
	public final ImageDetailHandler tipsHandler = new ImageDetailHandler(
			activity, 1);

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Example with 10 pages: lastPos is 9, so position 5 is saved while position 0 or 9 clears
		// the stored value; with no navigator or no pages nothing is touched.
		if (navigator != null && navigator.count > 0) {
			int lastPos = navigator.count - 1;
			if (position < lastPos && position > 0) {
				SharedPrefs.setPageCount(position, albumId, activity);
			} else {
				SharedPrefs.clearPageCount(activity, albumId);
			}
		}
		activity.setResult(Activity.RESULT_CANCELED);

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Only positive values are written, which is why onCreate's restore path needs its
		// fallbacks.
		if (this.albumId > 0) {
			outState.putLong("id", this.albumId);
		}
		// The resume rule runs here only when position is positive, so a position of 0 leaves any
		// stored value alone in this callback.
		if (this.position > 0) {
			outState.putInt("position", this.position);
			if (navigator != null && navigator.count > 0) {
				int lastPos = navigator.count - 1;
				if (position < lastPos && position > 0) {
					SharedPrefs.setPageCount(position, albumId, activity);
				} else {
					SharedPrefs.clearPageCount(activity, albumId);
				}
			}
		}
		if (null != this.albumName) {
			outState.putString("albumname", this.albumName);
		}
		if (this.quality > 0) {
			outState.putInt("hd", this.quality);
		}

		super.onSaveInstanceState(outState);

	}

	// 音量键翻页
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys are consumed even when the pager has no adapter or no pages, so they
		// never change the system volume here.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
				// Example with 5 pages: from item 4, (4 + 1) % 5 gives 0.
				int current = (viewPager.getCurrentItem() + 1)
						% (viewPager.getAdapter().getCount());
				viewPager.setCurrentItem(current, true);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
				// Adding the count before the modulo keeps the result non-negative: from item 0
				// with 5 pages, (0 - 1 + 5) % 5 gives 4.
				int current = (viewPager.getCurrentItem() - 1
						+ viewPager.getAdapter().getCount())
						% (viewPager.getAdapter().getCount());
				viewPager.setCurrentItem(current, true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Applies the same resume rule as onDestroy each time the activity leaves the foreground.
		if (navigator != null && navigator.count > 0) {
			int lastPos = navigator.count - 1;
			if (position < lastPos && position > 0) {
				SharedPrefs.setPageCount(position, albumId, activity);
			} else {
				SharedPrefs.clearPageCount(activity, albumId);
			}
		}

	}

}
