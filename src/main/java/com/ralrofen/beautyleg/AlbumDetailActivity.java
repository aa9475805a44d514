/*
 * Shows one album's detail screen. The album id, type and name come from the launching intent, or
 * from saved state when there is no intent, and then the album detail and its related albums are
 * requested over HTTP with token, session and signature headers. The response handlers are kept in
 * fields. onCreate inflates a list header holding the album content and a footer for comment
 * loading, then wires the comment input, an emoji grid built from asset images, a reply panel, a
 * native ad view and a disk-usage bar. Comments load on a background thread into one shared
 * CommentAdapter, so listView, footerView and the input views must exist before loadComments or
 * the panel methods run.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bulletnoid.android.widget.StaggeredGridView;
import com.loopj.android.http.RequestParams;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.base.widget.FeedAds1X3;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.RelativeTabAd;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import app.albumitem.AlbumItemAdapter;
import app.albumitem.CommentAdapter;
import app.text.CommonUtils;
import ui.image.MainHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumDetailActivity extends BaseActivity {
	
	/**
	 * 请求参数-专辑编号
	 */
	public long albumId;
	/**
	 * 请求参数-专辑类别
	 */
	public int albumType;
	/**
	 * 请求参数-专辑名
	 */
	public String albumName;

	/**
	 * 表情面板
	 */
	public RelativeLayout emojiPanel = null;
	
	/**
	 * 专辑内容
	 */
	public Album album;
	
	/**
	 * 初始位置
	 */
	public int selectedIndex = -1;
	
	/**
	 * Inflated in onCreate. headerView and footerView are added to listView, while adView is
	 * filled later by bindAd and only has its item hidden here.
	 */
	public View headerView, footerView, adView;
	
	/**
	 * 输入评论
	 */
	public EditText commentInput;
	
	/**
	 * 首次加载
	 */
	public boolean firstLoad = true;
	public int commentTotal = 0;
	
	/**
	 * 输入评论
	 */
	public RelativeLayout inputBar;
	
	/**
	 * Whether a page of comments is loading.
	 */
	public boolean commentsLoading = false;
	
	/**
	 * 当前用户
	 */
	public User user;
	
	/**
	 * 回复评论
	 */
	public RelativeLayout   replyPanel;
	
	/**
	 * 服务端配置
	 */
	public ConfigManager serverConfig;
	
	/**
	 * Whether the server holds more comments than are loaded.
	 */
	public boolean moreCommentsToLoad = false;
	
	public boolean adsAttached = false;

	/**
	 * Passed as the type of the download button's ActionClickListener.
	 */
	public static final int TYPE_NONE = 0;

	/**
	 * Alias of this activity, used as the Context for toasts, preferences and requests.
	 */
	public final AlbumDetailActivity self = this;
	
	public ArrayList items;
	
	public Comment currentComment;
	
	public Comment replyComment;
	
	/**
	 * 评论列表
	 */
	public final ArrayList comments=new ArrayList();
	/**
	 * 相关专辑列表展示
	 */
	public GridView faceGrid ;
	
	/**
	 * Three listeners that differ only by the index 0, 1 or 2 passed with this activity.
	 */
	public final DownloadOptionClickListener firstClickListener=new DownloadOptionClickListener(this,0);
	
	public final DownloadOptionClickListener secondClickListener=new DownloadOptionClickListener(this,1);
	
	public final DownloadOptionClickListener thirdClickListener=new DownloadOptionClickListener(this,2);
	
	/**
	 * The send button's listener uses index 0. The other AlbumDetailClickListener2 instances made
	 * in onCreate use 1 to 5: input bar, close button, input field, reply close button and
	 * download panel.
	 */
	public final AlbumDetailClickListener2 sendClickListener=new AlbumDetailClickListener2(this,0);
	
	public final EmptyTextWatcher commentTextWatcher=new EmptyTextWatcher();
	
	/**
	 * One of two CommentHandler instances, told apart by index 0 and 1 (see layoutListener).
	 */
	public final CommentHandler touchListener=new CommentHandler(this,0);
	
	public AlbumItemAdapter albumAdapter;
	
	public ListView listView;
	
	public CommentAdapter commentAdapter;
	
	public final MainHandler scrollListener=new MainHandler(1);
	
	/**
	 * Cleared by collapseInputPanel, which also sets closeButton's tag to "1".
	 */
	public boolean isPanelOpen = false;

	/**
	 * The album's and the related albums' response handlers, kept here because the HTTP client
	 * holds them only weakly: collected before their answer is handled, they would drop it.
	 */
	public DetailLoadHandler detailHandler;
	public ActivityResponseHandler relatedHandler;
	
	/**
	 * 当前页
	 */
	public int pageIndex=0;
	/**
	 * 下一页
	 */
	public int pendingPage=0;
	
	public ImageView closeButton;
	
	public final CommentHandler layoutListener=new CommentHandler(this,1);
	/**
	 * Constructs a string array from a string list
	 * @param list
	 * @return
	 */
	public static  String[] toStringArray(AlbumDetailActivity albumDetailActivity,List list){
		 // Casts each element to String, so a list holding any other type throws
		 // ClassCastException. A null or empty list gives a new empty array.
		 if (list != null && list.size() > 0) {
			 String[] s = new  String[ list.size()];
	         for (int i = 0; i <  list.size(); i++) s[i] = ( String) list.get(i);
	         return s;
	     }
	     return new  String[] { };
	}
	
	/**
	 * Constructs a string array from the descriptions of a video list
	 * @param list
	 * @return
	 */
	public static  String[] videoDescriptions(AlbumDetailActivity albumDetailActivity,List list){
		 if (list != null && list.size() > 0) {
			 String[] s = new  String[ list.size()];
	         // Same shape as toStringArray but takes each Video's description in list order; two
	         // videos give a two-element array.
	         for (int i = 0; i <  list.size(); i++) s[i] = ( (Video)list.get(i)).getVdDesc();
	         return s;
	     }
	     return new  String[] { };
	}
	
	/**
	* Shows the loading footer and loads comments in a background thread
	*/
	public static void loadComments(AlbumDetailActivity albumDetailActivity,final int cssk) {
		// The three footer views are looked up only when footerView is set. Called before onCreate
		// inflates the footer, all three stay null and the visibility changes are skipped.
		final LinearLayout progressBar = (LinearLayout) (albumDetailActivity.footerView != null ? albumDetailActivity.footerView.findViewById(R.id.progress_container) : null);
		final TextView empty = (TextView) (albumDetailActivity.footerView != null ? albumDetailActivity.footerView.findViewById(R.id.empty) : null);
		final ProgressBar progressPB = (ProgressBar) (albumDetailActivity.footerView != null ? albumDetailActivity.footerView.findViewById(R.id.loading_spinner) : null);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (empty != null) {
			empty.setVisibility(View.VISIBLE);
		}
		// An adapter is created here only if onCreate has not made one yet; listView must already
		// be non-null.
		if (albumDetailActivity.commentAdapter == null) {
			albumDetailActivity.commentAdapter =new CommentAdapter(albumDetailActivity.self,new ArrayList(), albumDetailActivity,albumDetailActivity.commentInput,albumDetailActivity.inputBar,albumDetailActivity.replyPanel);
			albumDetailActivity.listView.setAdapter(albumDetailActivity.commentAdapter);
		}
		// CommentLoader runs off the main thread and is handed the page argument, the spinner and
		// the empty label.
		new Thread(new CommentLoader(albumDetailActivity,cssk, progressPB, empty)).start();
	}
	
	/**
	 * 绑定
	 * @param albumDetailActivity
	 * @param ads
	 * @param cssk
	 */
	public static void bindAd(AlbumDetailActivity albumDetailActivity,ArrayList ads,int cssk){
		// Does nothing without adView, or with a null or empty ad list.
		if (albumDetailActivity.adView != null && ads != null && ads.size() != 0) {
			int adCount = ads.size();
			
			RelativeTabAd ad = null;
			// A negative cssk picks by count: four ads give index 1, two ads give index 1 (the
			// last), and one ad gives index 0.
			if (cssk < 0) {
				//多于两条时取第二条，否则取最后一条
				if (adCount > 2) {
					ad = (RelativeTabAd) ads.get(1);
				} else {
					ad = (RelativeTabAd) ads.get(adCount - 1);
				}
			} else {
				// An out-of-range cssk is caught and logged, leaving ad null so nothing is bound.
				try {
					ad = (RelativeTabAd) ads.get(cssk);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			UserManager.getInstance();
			if (ad != null) {
				albumDetailActivity.adView.setPadding(25, -5, 0, 10);
				ImageView icon = (ImageView) albumDetailActivity.adView.findViewById(R.id.ad_icon);
				if (icon != null) {
					p0.g_2 iconRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(albumDetailActivity.getApplicationContext()).l(ad.getAdicon()).b()).j(R.drawable.ic_broken_image_white_48dp)).f(R.drawable.ic_broken_image_white_48dp);
					iconRequest.w = e1.a_2.b();
					iconRequest.x(icon);
				}
				ImageView image = (ImageView) albumDetailActivity.adView.findViewById(R.id.ad_image);
				if (image != null) {
					// A null, blank or whitespace-only image address hides the large image instead
					// of requesting it.
					if (ad.getAdimage() != null && ad.getAdimage().trim().length() != 0) {
						image.setVisibility(View.VISIBLE);
						p0.g_2 imageRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(albumDetailActivity.getApplicationContext()).l(ad.getAdimage()).b()).j(R.drawable.ic_broken_image_white_48dp)).f(R.drawable.ic_broken_image_white_48dp);
						imageRequest.w = e1.a_2.b();
						imageRequest.x(image);
					} else {
						image.setVisibility(View.GONE);
					}
				}
				TextView title = (TextView) albumDetailActivity.adView.findViewById(R.id.ad_title);
				if (title != null) {
					title.setText(ad.getAdname());
					// The show event is recorded with the ad name only when the title view exists.
					StringUtils.onEvent(albumDetailActivity.self, "comment_ads_show", ad.getAdname());
				}
				TextView desc = (TextView) albumDetailActivity.adView.findViewById(R.id.ad_desc);
				if (desc != null) {
					desc.setText(ad.getAddesc());
				}
				
				final String  action = ad.getAction();
				Button actionButton = (Button) albumDetailActivity.adView.findViewById(R.id.ad_action);
				if (actionButton != null) {
					// The button is shown only with non-blank label text, but its click listener
					// is set either way.
					if (ad.getButton() != null&&ad.getButton().trim().length() > 0) {
						actionButton.setText(ad.getButton());
						actionButton.setVisibility(View.VISIBLE);
					} else {
						actionButton.setVisibility(View.GONE);
					}
					// Both listeners get the same name and action; mode 0 is used for the button
					// and mode 1 for the whole item.
					actionButton.setOnClickListener(new CommentAdClickListener(albumDetailActivity,ad.getAdname(),action,0));
				}
				RelativeLayout adItem = (RelativeLayout) albumDetailActivity.adView.findViewById(R.id.ad_view_item);
				if (adItem != null) {
					adItem.setVisibility(View.VISIBLE);
					adItem.setOnClickListener(new CommentAdClickListener(albumDetailActivity,ad.getAdname(),action,1));
				}
			}
		}
	}

	/**
	 * 查看相关专辑
	 * @param relevantAlbums
	 */
	public final void showRelatedAlbums(List relevantAlbums) {
		// headerView must already be inflated by onCreate, or this lookup throws.
		faceGrid = (GridView) headerView.findViewById(R.id.related_album_grid);
		if (faceGrid != null) {
			albumAdapter = new AlbumItemAdapter(self,album, relevantAlbums,0);
			faceGrid.setVisibility(View.VISIBLE);
			faceGrid.setAdapter(albumAdapter);
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) faceGrid.getLayoutParams();
			int gap=0;
			int size = relevantAlbums.size();
			if (size > 0) {
				// Height assumes five albums per row at 120 pixels each. Seven albums give 7/5
				// rounded up = 2 rows, so 240 + 10 = 250 pixels; an empty list gives just 10.
				gap = (size % 5 == 0 ? size / 5 : size / 5 + 1) * 120;
			}
			layout.height = gap + 10;
			faceGrid.setLayoutParams(layout);
		}	
	}
	
	/**
	 * 配置表情 GridView
	 * @param pager
	 * @return
	 */
	public final GridView createFaceGrid(int pager) {
		GridView gridView = new GridView(this);
		// 27 emoji from the assets plus a final edit icon make 28 cells, which fill exactly four
		// rows of the 7 columns set below.
		Drawable[] d = new Drawable[28];
		int increment = 0;
		for (int i = 0; i < 27; i++) {
			// Each page covers 27 image numbers, so page 2 covers 54 to 80. The number is
			// zero-padded to three digits: 7 becomes face/f007.png and 54 becomes face/f054.png.
			increment = pager * 27 + i;
			try {
				if (increment < 10) {
					// 添加表情
					d[i] = loadAssetDrawable("face/f00"+ increment + ".png");
				} else if (increment < 100) {
					d[i] = loadAssetDrawable("face/f0" + increment + ".png");
				} else {
					d[i] = loadAssetDrawable("face/f" + increment + ".png");
				} 			
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		d[27] = getResources().getDrawable(R.drawable.ic_action_edit_dark);
		gridView.setAdapter(new ListItemAdapter(this,this, d));
		gridView.setNumColumns(7);
		gridView.setHorizontalSpacing(1);
		int padding = (int) getResources().getDimension(R.dimen.editbox_face_gridview_verticalSpacing);
		gridView.setVerticalSpacing(padding);
		gridView.setSelector(R.drawable.theme_btn_third);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		gridView.setGravity(Gravity.CENTER);
		// The listener is given the page number together with this activity.
		gridView.setOnItemClickListener(new EmojiItemClickListener(pager,0,this));
		return gridView;
	}

	private Drawable loadAssetDrawable(String name) throws IOException {
		// The stream is closed in finally even when decoding fails; Drawable.createFromStream
		// returns null for data it cannot decode rather than throwing.
		InputStream in = getAssets().open(name);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			in.close();
		}
	}
	
	/**
	 * 启动动画
	 */
	public static void startIntroAnimation(AlbumDetailActivity albumDetailActivity) {
		Animation alpha = AnimationUtils.loadAnimation(albumDetailActivity.getApplicationContext(), R.anim.abc_popup_enter);
		// download_view_item must be in the content view, or startAnimation throws a
		// NullPointerException.
		RelativeLayout layout = (RelativeLayout) albumDetailActivity.findViewById(R.id.download_view_item);
		alpha.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
		layout.startAnimation(alpha);
		alpha.setAnimationListener(new AutoHideAnimationListener(albumDetailActivity,layout));
	}
	
	/**
	 * 载入页面数据
	 * @param intent
	 */
	public final void loadFromIntent(Intent intent) {
		if (intent != null) {
			// Only a positive id or type replaces the current value, so an intent lacking either
			// keeps what was set before.
			if (intent.getLongExtra("id", 0) > 0) {
				albumId = intent.getLongExtra("id", 0);
			}
			if (intent.getIntExtra("type", 0) > 0) {
				albumType = intent.getIntExtra("type", 0);
			}
			// A type that is still 0 is read again as a string extra and parsed with 0 as the
			// default, so an extra of "2" becomes 2.
			if (albumType == 0) {
				int t=StringUtils.parseIntOrDefault(0,intent.getStringExtra("type"));
				albumType =t;
			}
			albumName = StringUtils.toStringOrDefault(intent.getStringExtra("albumname"), getString(cn.smssdk.R.string.app_name));
		}
		// Without a positive id the screen shows a toast and finishes, and no request is sent.
		if (albumId <= 0) {
			Toast.makeText(self, "图片专辑不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		ImageView clearDownload = (ImageView) findViewById(R.id.clear_download);
		if (clearDownload != null) {
			clearDownload.setVisibility(View.GONE);
		}
		
		ImageView shareAlbum = (ImageView) findViewById(R.id.btn_share);
		if (shareAlbum != null) {
			shareAlbum.setVisibility(View.VISIBLE);
		}
		
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		if (headerTitle != null) {
			if (albumName != null) {
				headerTitle.setText(albumName);
			}
		}
		// Clears the previous album's comments when a new intent reuses this activity.
		if(commentAdapter!=null){
			commentAdapter.clear();
		}
		loadAlbumDetail(albumId);
	}
	
	/**
	 * 加载专辑详情
	 * @param albumId
	 */
	private void loadAlbumDetail(final long albumId) {
		// Building the request and assigning detailHandler both happen while holding this
		// activity's monitor.
		synchronized (this) {
			RequestParams params=new RequestParams();

			long timestamp=System.currentTimeMillis();
			// The signed text is the timestamp followed by the album id, so 1700000000000 and 42
			// give "170000000000042".
			String safeToken=timestamp+String.valueOf(albumId);
			String signature=StringUtils.sign(self,safeToken);
			String pn="";
			String mac="";
			// If reading the package name or the Wi-Fi MAC fails, the error is logged and both
			// keep their empty defaults unless already set.
			try {
				pn=self.getPackageManager().getPackageInfo(self.getPackageName(), 0).packageName;
				WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				mac=wifi.getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Type 2 uses a template without [hd]. The signature is sent in the csk header,
			// because neither template contains [cs] or [av].
			String url="albumDetail.jsp?id=[id]&hd=[hd]&t=[t]&uc=[uc]&pn=[pn]&mac=[mac]";
			if(albumType==2){
				url="albumDetailDrama.jsp?id=[id]&t=[t]&uc=[uc]&pn=[pn]&mac=[mac]";
			}
			url=url.replace("[id]", "" + albumId).replace("[t]", timestamp+"").replace("[cs]", StringUtils.toStringOrDefault(signature,"")).replace("[uc]", StringUtils.toStringOrDefault(self.getString(R.string.wlb),"")).replace("[av]", "80").replace("[pn]", StringUtils.toStringOrDefault(pn,"")).replace("[hd]", "1").replace("[mac]", StringUtils.toStringOrDefault(mac,""));
			String utoken = UserManager.getInstance().getUserToken(self);
			String sid = UserManager.getInstance().getSessionId(self);
			// utoken and kd travel both in the query string and as headers.
			url=url+"&utoken="+utoken;
			url=url+"&kd="+UserManager.getInstance().isNotVip(self);
			HashMap<String,String> headers = new HashMap<String, String>();
			headers.put("kd", UserManager.getInstance().isNotVip(self)+"");
			headers.put("utoken", utoken);
			headers.put("sid", sid);
			headers.put("csk", signature);
			headers.put("avc", "80");
			// Replaced on each call, so this field only references the latest request's handler.
			detailHandler = new  DetailLoadHandler(this,albumId,0);
			HttpUtils.getWithHeaders(serverConfig.getBuUrl(self) + url, params, headers, detailHandler);
		}
	}

	/**
	 * 弹出输入面板
	 */
	public final void collapseInputPanel(boolean anim) {
		// Height 0 hides the emoji panel. With anim, lp is changed in place but not reapplied
		// here; a runnable is posted to commentInput's queue instead.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiPanel.getLayoutParams();
		lp.height = 0;
		// Resize mode lets the window shrink for the soft keyboard while the input holds focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentInput.requestFocus();
		if (anim) {
			commentInput.post(new StaggeredGridView.e_2(6, this));
		} else {
			emojiPanel.setLayoutParams(lp);
		}
		closeButton.setTag("1");
		isPanelOpen = false;
	}
	
	/**
	 * 非vip时读取全屏广告的上次展示时间
	 */
	public final void showAdIfAllowed() {
		if(UserManager.getInstance().isVip(self)){
			return;
		}
		getApplication().getSharedPreferences("ADS_SHAREPREFERENCENAME", 0).getLong("ADS_FULLAD_SHAREPREFERENCEKEY", 0L);
		System.currentTimeMillis();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result reaches showAdIfAllowed.
		switch (resultCode) {
			case Activity.RESULT_CANCELED:
				showAdIfAllowed();
				break;
			default:
				break;
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.album_detail);
		super.onCreate(savedInstanceState);
		serverConfig = ConfigManager.getInstance(self);
		// Saved state is read only when there is no intent; otherwise loadFromIntent below
		// supplies the values.
		if (getIntent() == null) {
			if (savedInstanceState != null) {
				albumId = savedInstanceState.getLong("id");
				albumType = savedInstanceState.getInt("type");
				if (albumType == 0) {
					int t=StringUtils.parseIntOrDefault(0,savedInstanceState.getString("type"));
					albumType =t;
				}
				albumName = savedInstanceState.getString("albumname");
			}
		}
		float dens = getResources().getDisplayMetrics().density;
		float density = getResources().getDisplayMetrics().density;
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		int screenWidth= d.widthPixels;
		float gridSpacing = getResources().getDimension(R.dimen.grid_spacing);
		float listLayoutPaddingLeft = getResources().getDimension(R.dimen.common_layout_padding);
		// Three columns share the width. A 1080-pixel screen with 8-pixel spacing and 16-pixel
		// padding gives (1080 - 32 - 32) / 3 = 338 wide, and 507 high at the 1.5 ratio.
		int itemWidth = (screenWidth - (int)(gridSpacing*4) - (int)(listLayoutPaddingLeft*2))/3;//GridView
		int itemHeight = (int)(itemWidth*1.5);
		//启动服务
		startDownloadService();
		// Runs before the header and footer exist, so the detail request is sent before the list
		// is built. A call to finish() in there does not return from onCreate, so the setup below
		// still runs.
		loadFromIntent(getIntent());
		RelativeLayout downLoadProgressView = (RelativeLayout) findViewById(R.id.a_main_downloader);
		// A missing or hidden downloader view also ends the screen, with a failure toast.
		if (downLoadProgressView == null || downLoadProgressView.getVisibility() != View.VISIBLE) {
			Toast.makeText(self, getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
			finish();
		}
		headerView = View.inflate(self, R.layout.album_detail_content, null);
		footerView = View.inflate(self, R.layout.footerview, null);
		footerView.setClickable(false);
		adView = View.inflate(self, R.layout.comment_ads, null);
		listView = (ListView) findViewById(R.id.listview);
		listView.setFooterDividersEnabled(false);
		listView.setTextFilterEnabled(true);//过滤
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		//播放器
		ImageView mainContentImg = (ImageView) headerView.findViewById(R.id.content_iv);
		RelativeLayout.LayoutParams mainContentImgLp = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
	    if(mainContentImg != null){
	    	mainContentImg.setLayoutParams(mainContentImgLp);
	    }  
	    RelativeLayout.LayoutParams playerViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,itemHeight);
	    RelativeLayout playerView = (RelativeLayout) headerView.findViewById(R.id.player);
	    if(playerView != null){
	    	playerView.setLayoutParams(playerViewLp);
	    }  
		if (albumId > 0) {
			loadRelativeAlbums(albumId);
		}
		// Non-VIP users get the three-image native ad views only when the server config names that
		// provider.
		if (!UserManager.getInstance().isVip(self)) {
			//非vip展现广告
			String ad=serverConfig.loadConfig(self).getDetailNativeAd();
			if("luomi".equals(ad)){
				LinearLayout adWrapper = (LinearLayout) headerView.findViewById(R.id.album_ad);
				FeedAds1X3 ad1x3 = new FeedAds1X3(self);
				ad1x3.setAdimg01_iv((ImageView)headerView.findViewById(R.id.feedads_item1_iv));
				ad1x3.setAdimg02_iv((ImageView)headerView.findViewById(R.id.feedads_item2_iv));
				ad1x3.setAdimg03_iv((ImageView)headerView.findViewById(R.id.feedads_item3_iv));
				ad1x3.setAdimgs_ll((LinearLayout)headerView.findViewById(R.id.feedads_item_ll));
				ad1x3.setFeedads_close_iv((ImageView)headerView.findViewById(R.id.feedads_close_iv));
			}
		}
		// The comment ad item starts hidden; bindAd makes it visible once an ad is chosen.
		RelativeLayout viewItem = (RelativeLayout) adView.findViewById(R.id.ad_view_item);
		if(viewItem != null){
			viewItem.setVisibility(View.GONE);
		}
		//点评控制

		commentInput = (EditText) findViewById(R.id.message_msg);
		commentInput.addTextChangedListener(commentTextWatcher);

		inputBar = (RelativeLayout) findViewById(R.id.rl_comment_layout);
		if (inputBar != null) {
			inputBar.setOnClickListener(new AlbumDetailClickListener2(this,1));
		}
		Button sendButton = (Button) findViewById(R.id.message_send);
		if (sendButton != null) {
			sendButton.setOnClickListener(sendClickListener);
		}
		closeButton = (ImageView) findViewById(R.id.editbox_close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new AlbumDetailClickListener2(this,2));
		}
		commentInput.setOnFocusChangeListener(new CommentFocusListener(this));
		commentInput.setOnClickListener(new AlbumDetailClickListener2(this,3));
		emojiPanel = (RelativeLayout) findViewById(R.id.face_lay);
		replyPanel = (RelativeLayout) findViewById(R.id.replypanel);
		Button replyButton = (Button) findViewById(R.id.close_reply_btn);
		if (replyButton != null) {
			replyButton.setOnClickListener(new AlbumDetailClickListener2(this,4));
		}
		// Reuses an adapter that loadComments may already have created.
		if (commentAdapter == null) {
        	commentAdapter =new CommentAdapter(self,new ArrayList(),this,commentInput,inputBar,replyPanel);
        	listView.setAdapter(commentAdapter);
		}
		ImageView downloadImageView = (ImageView) findViewById(R.id.album_detail_download);
		if (downloadImageView != null) {
			downloadImageView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams o = downloadImageView.getLayoutParams();
			RelativeLayout.LayoutParams downloadLp = new RelativeLayout.LayoutParams(o);
			downloadLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			downloadLp.addRule(RelativeLayout.CENTER_VERTICAL);
			downloadLp.setMargins(0, 0, 10, 0);
			downloadImageView.setLayoutParams(downloadLp);
			if(user!=null){
				// The favourite flag is stored under a key that joins the favourites name with the
				// username, with the album id as the entry name.
				if (SharedPrefs.getSharedFlag(self, CommonUtils.concatPair(getString(R.string.pref_key_user_favorite),user.getUsername()), albumId + "")) {
					downloadImageView.setImageResource(R.drawable.ic_file_download_done_dark);
				}
			}
			downloadImageView.setOnClickListener(new ActionClickListener(this,downloadImageView,TYPE_NONE));
		}
		//显示存储空间使用情况
		try {
			String downloadDirectory = SharedPrefs.getDownloadDirectory(self);
			String availableText = getString(R.string.sd_disk_text_label) + StringUtils.formatSize(StringUtils.getDirSize(downloadDirectory)) + "/" + StringUtils.formatSize(StringUtils.getTotalSize(downloadDirectory));
			TextView diskText = (TextView) findViewById(R.id.sd_disk_text);
			if (diskText != null) {
				diskText.setText(availableText);
			}
			ProgressBar diskProgress = (ProgressBar) findViewById(R.id.sd_disk_pb);
			// The free fraction is total minus used, over total. 64 units total with 16 used gives
			// 0.75 and a progress of 75. Any exception from the size helpers or the views is
			// caught below and only logged.
			double ava = StringUtils.getTotalSize(downloadDirectory) - StringUtils.getDirSize(downloadDirectory);
			double tot = StringUtils.getTotalSize(downloadDirectory);
			double percent = ava / tot;
			if (percent >= 0) {
				diskProgress.setProgress((int) (StringUtils.formatDouble(percent * 100)));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		//监听注册
		RelativeLayout switchPanel = (RelativeLayout) findViewById(R.id.download_view_item);
		if (switchPanel != null) {
			switchPanel.setOnClickListener(new AlbumDetailClickListener2(this,5));
		}
	}
	
	/**
	 * 获取相关专辑
	 * @param albumId
	 */
	private void loadRelativeAlbums(long albumId) {
		RequestParams params=new RequestParams();
		params.put("id", albumId+"");
		String  uToken = UserManager.getInstance().getUserToken(self);
		params.put("utoken", uToken);
		String  sid = UserManager.getInstance().getSessionId(self);
		HashMap<String,String> headers = new HashMap<String, String>();
		headers.put("kd", UserManager.getInstance().isNotVip(self)+"");
		headers.put("utoken", uToken);
		headers.put("sid", sid);
		headers.put("avc", "80");
		HttpUtils.getWithHeaders(CommonUtils.concatPair(serverConfig.getBuUrl(self), "albumDetailRelevantList.jsp?id=[id]".replace("[id]", "" + albumId)), params, headers, relatedHandler = new  ActivityResponseHandler(this,0));
	}

	@Override
	public final void onDestroy() {
		// Unbinds only when the base class recorded a binding, then clears the flag so a repeated
		// call does nothing.
		if (serviceBound ) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadFromIntent(intent);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle saveInstanceState) {
		// Only a positive id and type and a non-null name are saved, matching what onCreate reads
		// back when there is no intent.
		if (albumId > 0) {
			saveInstanceState.putLong("id", albumId);
		}
		if (albumType > 0) {
			saveInstanceState.putInt("type", albumType);
		}
		if (albumName != null) {
			saveInstanceState.putString("albumname", albumName);
		}
		super.onSaveInstanceState(saveInstanceState);
	}

	/**
	 * Pages over a fixed list of views. Each view is its own page key, so isViewFromObject
	 * compares identities.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		public final ArrayList<View> views;

		/** 构造方法，参数是页卡 **/
		public ViewPagerAdapter(ArrayList<View> mViews) {
			views = mViews;
		}

		@Override
		public final void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public final void finishUpdate(View arg0) {

		}

		@Override
		public final int getCount() {
			if (views != null) {
				return views.size();
			}
			return 0;
		}

		@Override
		public final Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			return views.get(arg1);
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public final void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public final Parcelable saveState() {
			// No state is saved, so pages are rebuilt from the views list.
			return null;
		}

		@Override
		public final void startUpdate(View arg0) {

		}
	}
}
