/*
 * Runs a keyword search over albums, with a history dropdown on the search box, a server-fed grid
 * of hot keywords, and a pull-to-refresh album grid that fills page by page. A search starts from
 * the button, the Enter key, a history pick, a hot keyword tap, an overflow menu filter or sort,
 * or a "keyword" intent extra. Each of these empties the album adapter and starts a search task
 * for page 1. The inner SearchTask posts keyword, page, page size, type, order and a signed
 * timestamp, then on the main thread replaces, appends or prepends albums depending on the
 * adapter's state and the page. History is kept newest first as one comma-separated string in the
 * "searchkeywords" preferences. The hot keyword grid and the album grid swap visibility as
 * searches start and are cleared.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralrofen.beautyleg.base.activity.BaseListActivity;
import com.ralrofen.beautyleg.base.view.MyAutoCompleteTextView;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.image.ImageDefaults;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.HttpUtils;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The fields below are shared state: keyword, type, order and page make up each search request,
 * and the inner task and the adapters read and write them from callbacks. screenWidth and
 * screenHeight come from BaseListActivity.
 */
public class SearchActivity extends BaseListActivity {

	private String tag2 = "SearchActivity";
	Context context = this;
	/**
	 * Set to -1, 0 or 1 by the overflow menu's filter_all, filter_pic and filter_video entries,
	 * and reset to -1 by a button search or a back press. It is sent unchanged as the "type"
	 * parameter.
	 */
	int type = -1;
	/**
	 * Empty until the overflow menu sets "pubdate" or "click". No other shown path resets it, so a
	 * chosen order carries over to later searches.
	 */
	String order = "";

	PullToRefreshGridView   albumGrid = null;
	/**
	 * The page last fetched. The inner task stores its requested page here, AlbumAdapter
	 * increments it before asking for the next page, and onPostExecute appends results only when
	 * it is above 1.
	 */
	public int page = 1;
	String keyword = "";

	GridView hotKeywordGrid = null;

	boolean loadingMore = false;
	/**
	 * Sent as "ps" and used in the request signature. A result shorter than this marks the end of
	 * the results.
	 */
	int pageSize = 30;
	/**
	 * Set true at the start of each background fetch and false on an empty or short page.
	 * AlbumAdapter reads it when the last cell is drawn to decide whether to fetch again.
	 */
	boolean hasMore=false;
	boolean dropDownEnabled = true;
	boolean suggestionsShown = false;

	/**
	 * Time of the last accepted tap on the search box, used with isClickIntervalPassed to ignore
	 * taps closer than 500 ms.
	 */
	long lastClickTime = 0;
	boolean clickPending = false;

	/**
	 * Built once in onCreate and passed with every thumbnail request made by AlbumAdapter.
	 */
	private c_2 imageOptions;

	/**
	 * The footer shows a loading label and spinner while a next page is fetched. onPostExecute
	 * hides it after every result.
	 */
	LinearLayout footerView ;
	ProgressBar footerProgress ;
	TextView footerText;

	ListItemAdapter albumAdapter;
	
	/**
	 * itemWidth is half the screen minus 10 px and itemHeight is 1.5 times that. For example, a
	 * 1080 px screen gives (1080-10)/2 = 535 and 535*3/2 = 802.
	 */
	int itemWidth;
	int itemHeight;
	
	MyAutoCompleteTextView searchBox;
	/**
	 * An empty list that backs the first search box adapter. loadHistory replaces that adapter
	 * during onCreate.
	 */
	private ArrayList<String> suggestions;
	
	/**
	 * Thumbnail size is computed at the end of onCreate. AlbumAdapter uses it both for the
	 * ImageView layout and for the image request.
	 */
	private int thumbWidth;
	private int thumbHeight;
	private com.a.a.b.a.e thumbSize;

	/**
	 * Handles the search button, which the Enter key also triggers. It reads the text from the
	 * view, clears the results and resets page and type. The text is trimmed only for the blank
	 * check, so keyword keeps any outer spaces.
	 */
	OnClickListener searchClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.searchbox_btn) {
				
				keyword = ((MyAutoCompleteTextView) findViewById(R.id.searchbox_et)).getText().toString();
				if (albumAdapter != null) {
					albumAdapter.clear();
					albumAdapter.notifyDataSetChanged();
				}
				page = 1;
				type = -1;

				if(keyword!=null&&keyword.trim().length()>0){
					// Saved before the request, so the keyword is already at the head of the
					// history even if the search fails.
					saveHistory("history", searchBox);
					hotKeywordGrid.setVisibility(View.GONE);
					findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
					albumGrid.setVisibility(View.VISIBLE);
					new com.ralrofen.beautyleg.SearchTask(5, SearchActivity.this).execute(1);
				}
				else{
					// With blank input the toast asks the user to enter a keyword, the hot keyword
					// grid returns and the spinner is hidden.
					Toast.makeText(context, "请输入搜索关键词", Toast.LENGTH_LONG).show();
					albumGrid.setVisibility(View.GONE);
					hotKeywordGrid.setVisibility(View.VISIBLE);
					findViewById(R.id.mainload_pb).setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Picks a small corner badge: flag 1 to 4 map to the newpub, new, hot and diancang drawables,
	 * and vip 1 overrides any flag. For example, flag 3 with vip 1 shows the vip badge, while flag
	 * 0 with vip 0 hides the view.
	 */
	public static void setFlagImage(ImageView flagView, int vip, int flag){
		int drawableId = -1;
		if(flag==1)
			drawableId = R.drawable.album_flag_newpub_small;
		else if(flag==2)
			drawableId = R.drawable.album_flag_new_small;
		else if(flag==3)
			drawableId = R.drawable.album_flag_hot_small;
		else if(flag==4)
			drawableId = R.drawable.album_flag_diancang_small;
			
		// Checked after flag so a VIP album shows the vip badge whatever its flag.
		if(vip==1)
			drawableId = R.drawable.album_flag_vip_small;
		
		//显示FLAG
		if(drawableId!=-1){
			flagView.setImageResource(drawableId);
			flagView.setVisibility(View.VISIBLE);
		}
		else
			flagView.setVisibility(View.GONE);
	}

	/**
	 * Given to the search box through setHandler. It handles no message itself and only calls the
	 * default.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
		}
	};

	/**
	 * The message code that dropDownHandler responds to.
	 */
	private final int MSG_SHOW_DROPDOWN = 0;

	// 弹出搜索历史下拉框
	Handler dropDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg){
			// Runs on the main thread, which showDropDown requires. It ignores other codes and
			// does nothing before searchBox is assigned.
			if (msg.what == MSG_SHOW_DROPDOWN && searchBox != null) {
				searchBox.showDropDown();
			}
		}
	};

	/**
	 * Clears the loadingMore flag and returns false. The pull-to-refresh listener calls it before
	 * reloading page 1.
	 */
	private boolean stopLoadingMore() {
		loadingMore = false;
		return false;
	}
	
	/** Kept because the HTTP client holds its response handler only weakly. */
	TextHttpResponseHandler hotKeywordHandler;

	/**
	 * Requests hotKeyword.jsp with the current time, a signature of that time from
	 * StringUtils.sign, and the channel string resource. On success it turns each JSON record's
	 * "keyword" value into a Model name and shows the list in hotKeywordGrid.
	 */
	private synchronized void loadHotKeywords() {
		RequestParams _params = new RequestParams();
		long t = System.currentTimeMillis();
		String m = String.valueOf(t);
		// cs is computed from the exact timestamp string that is sent as t, so the two must come
		// from the same value of t.
		final String cs = StringUtils.sign(context, m);

		_params.put("t", "" + t);
		_params.put("cs", "" + cs);
		_params.put("uc", getString(R.string.umeng_channel));
		HttpUtils
		.getWithHeaders(
				"hotKeyword.jsp", _params, new HashMap(), hotKeywordHandler = new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// A JSON or cast failure lands in the empty catch, so the grid keeps
						// whatever it showed before.
						try{
							ArrayList<Model> keywords = null;
							// A null response or a null parse leaves keywords null, and the grid
							// is then not touched.
							if(responseString != null){
								LinkedList<HashMap<String, Object>> recordsMap = (LinkedList<HashMap<String, Object>>) JsonUtils.fromJson(responseString,
										new TypeToken<LinkedList<HashMap<String, Object>>>(){}.getType());
								if(recordsMap!=null){
									keywords = new ArrayList<Model>();
									Model tmpModel = null;
									for(int i=0;i<recordsMap.size();i++){
										tmpModel = new Model();
										Object value = recordsMap.get(i).get("keyword");
										// A record with no "keyword" entry becomes an empty name
										// instead of a null.
										tmpModel.setName(value == null ? "" : value.toString());
										keywords.add(tmpModel);
									}
								}
							}
							// An empty JSON array still installs an empty adapter and makes the
							// grid visible.
							if(keywords!=null){
								HotKeywordAdapter adapter = new HotKeywordAdapter(
										context, keywords);
								hotKeywordGrid.setAdapter(adapter);
								hotKeywordGrid.setVisibility(View.VISIBLE);
							}
						}
						catch (Exception e) {
						}
					}

					// A failure is ignored, so the hot keyword grid keeps its current adapter and
					// visibility.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	/**
	 * Shows a dialog menu pinned to the top right, level with the anchor. Each entry dismisses the
	 * dialog, changes either type or order, empties the results and searches the box's current
	 * text. Filters and sort order are independent, so picking one keeps the other.
	 */
	private void showOverflowMenu(View anchor) {
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		Display display = getWindowManager().getDefaultDisplay();

		View menuView = View.inflate(context, R.layout.overflow_menu_layout, null);
		final Dialog dialog = new Dialog(context, R.style.overflowMenuDialog);
		dialog.setContentView(menuView);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The menu is 30% of the display width, for example 324 px on a 1080 px display.
		attributes.width = (int) (display.getWidth() * 0.3);
		// y comes from the anchor's position in the window. With Gravity.RIGHT, x is an offset
		// from the right edge equal to the anchor's width.
		attributes.y = location[1];
		attributes.x = anchor.getWidth();
		window.setAttributes(attributes);
		dialog.show();

		RelativeLayout filterAll = (RelativeLayout) menuView.findViewById(R.id.filter_all);
		if (filterAll != null) {
			filterAll.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// -1 sends no type filter value other than the default, matching a fresh
					// button search.
					type = -1;
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			});
		}

		RelativeLayout filterPic = (RelativeLayout) menuView.findViewById(R.id.filter_pic);
		if (filterPic != null) {
			filterPic.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					type = 0;
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			});
		}

		RelativeLayout filterVideo = (RelativeLayout) menuView.findViewById(R.id.filter_video);
		if (filterVideo != null) {
			filterVideo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					type = 1;
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			});
		}

		RelativeLayout orderPubdate = (RelativeLayout) menuView.findViewById(R.id.order_pubdate);
		if (orderPubdate != null) {
			final TextView orderPubdateText = (TextView) menuView.findViewById(R.id.order_pubdate_tv);
			// 新功能提示
			if (SharedPrefs.getPreferenceBoolean(context, "order_pubdate_tv_001", true) && orderPubdateText != null) {
				orderPubdateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_bg, 0);
			}
			orderPubdate.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (orderPubdateText != null) {
						orderPubdateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					dialog.dismiss();
					// Page is not reset here. searchCurrentText always requests page 1, and the
					// inner task then stores 1 into page.
					order = "pubdate";
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			});
		}

		RelativeLayout orderClick = (RelativeLayout) menuView.findViewById(R.id.order_click);
		if (orderClick != null) {
			final TextView orderClickText = (TextView) menuView.findViewById(R.id.order_click_tv);
			// 新功能提示
			if (SharedPrefs.getPreferenceBoolean(context, "order_click_tv_001", true) && orderClickText != null) {
				orderClickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_bg, 0);
			}
			orderClick.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (orderClickText != null) {
						orderClickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					dialog.dismiss();
					order = "click";
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			});
		}
	}

	// 保存搜索关键词到历史记录，最新的放在最前面
	void saveHistory(String sourceNames, MyAutoCompleteTextView actv) {
		// Moves the text to the front of the stored list and drops its older duplicates. For
		// example, stored "b,a,c" and text "a" become "a,b,c". The read uses sourceNames while the
		// writes use the literal key history, and every shown caller passes history.
		String searchText = actv.getText().toString();
		if (searchText != null && searchText.length() > 0) {
			SharedPreferences historySettings = getSharedPreferences("searchkeywords", 0);
			String historyValue = historySettings.getString(sourceNames, "暂无历史记录");
			// No write is needed when the text is already the newest entry or the only entry.
			if (!historyValue.startsWith(searchText + ",") && !historyValue.equals(searchText)) {
				// The "no history yet" placeholder means nothing has been stored, so the text
				// becomes the whole list.
				if (historyValue.equals("暂无历史记录")) {
					historySettings.edit().putString("history", searchText).commit();
				}
				else {
					String[] elements = historyValue.split(",");
					StringBuilder builder = new StringBuilder(searchText);
					for (String element : elements) {
						if (!searchText.equals(element)) {
							builder.append("," + element);
						}
					}
					historySettings.edit().putString("history", builder.toString()).commit();
				}
			}
		}
		// Set on every call, including when the text was empty and nothing was saved.
		MyAutoCompleteTextView.hasHistory = true;
	}

	/**
	 * Strictly more than 500 ms must pass. With lastClickTime 1000, a tap at 1500 is rejected and
	 * a tap at 1501 is accepted.
	 */
	private boolean isClickIntervalPassed(long now) {
		return now - lastClickTime > 500L;
	}

	/**
	 * Copies the box text into keyword and moves the cursor, then shows the spinner and grid and
	 * asks for page 1. type and order are left as they are, so menu choices survive. Empty text
	 * starts nothing.
	 */
	private void searchCurrentText() {
		if (searchBox.getText() != null && searchBox.getText().toString().length() > 0 && searchBox != null) {
			searchBox.setText(searchBox.getText().toString());
			keyword = searchBox.getText().toString();
			searchBox.setSelection(keyword.trim().length());
			findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
			albumGrid.setVisibility(View.VISIBLE);
			new com.ralrofen.beautyleg.SearchTask(5, this).execute(1);
		}
	}

	/**
	 * Wipes the whole searchkeywords preferences file, then rebuilds the dropdown through
	 * loadHistory, which finds no key and shows only the placeholder.
	 */
	private void clearHistory() {
		SharedPreferences.Editor editor = getSharedPreferences("searchkeywords", 0).edit();
		editor.clear();
		editor.commit();
		historyList.clear();
		loadHistory("history", searchBox);
		MyAutoCompleteTextView.hasHistory = false;
		Toast.makeText(context, "搜索历史已清除", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The worker thread only posts a message, so showDropDown runs later on the main thread
	 * through dropDownHandler, after the current click handling returns.
	 */
	private void showDropDownLater() {
		new Thread() {
			@Override
			public void run() {
				dropDownHandler.sendEmptyMessage(MSG_SHOW_DROPDOWN);
			}
		}.start();
	}
	
	/**
	 * Builds the dropdown list. Stored history becomes a "clear history" entry followed by at most
	 * 50 keywords, so 60 stored keywords give 51 rows. With no history the list holds only the "no
	 * history yet" placeholder. The item-click listener in onCreate matches both special strings.
	 */
	public final void loadHistory(String sourceNames, MyAutoCompleteTextView actv) {
		SharedPreferences historySettings = getSharedPreferences("searchkeywords", 0);
		String historyValue = historySettings.getString(sourceNames, "暂无历史记录");
		
		if(!historyValue.equals("暂无历史记录")){
			historyList = new ArrayList<String>();
			historyList.add("-清除历史记录-");
			
			String[] elements = historyValue.split(",");
			if(elements.length>50){
				String[] destElements = new String[50];
				System.arraycopy(elements, 0, destElements, 0, destElements.length);
				for(String element:destElements)
					historyList.add(element);
			}
			else{
				for(String element:elements)
					historyList.add(element);
			}
		}
		else{
			historyList = new ArrayList<String>();
			historyList.add(historyValue);
		}


		// ArrayAdapter keeps historyList itself as its data, so clearHistory's historyList.clear()
		// also empties this adapter.
		HistoryAdapter historyAdapter = new HistoryAdapter(this, historyList);
		suggestionsShown = true;
		actv.setAdapter(historyAdapter);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)actv.getLayoutParams();
		// LayoutParams width is in pixels, so the box is 300 px wide on every density.
		params.width = 300;
		actv.setLayoutParams(params);
		
		// The dropdown filters from the first typed character.
		actv.setThreshold(1);
		actv.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaced by a new list on each loadHistory call.
	 */
	ArrayList<String> historyList;
	
	/**
	 * The layout is set before super.onCreate, so the base class's onCreate runs with the search
	 * layout already in place. screenWidth is read after super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.search_activity);
		super.onCreate(savedInstanceState);
		
		this.itemWidth = (screenWidth - 10) / 2;
		this.itemHeight = this.itemWidth * 3 / 2;
		
		imageOptions = new c_2.a().a(R.drawable.placeholder_1).b(R.drawable.placeholder).c(R.drawable.placeholder)
				.a(true).a().b().a(ImageDefaults.SCALE_TYPE).a(ImageDefaults.BITMAP_CONFIG)
				.a(new com.a.a.b.c.b()).c();

		footerView = (LinearLayout)findViewById(R.id.vpitem_footer);
		footerProgress = (ProgressBar)findViewById(R.id.vpitem_footer_progress);
		footerText = (TextView)findViewById(R.id.vpitem_footer_text);

		final ImageView overflowMenuButton = (ImageView)findViewById(R.id.overflow_menu_button);
		if (overflowMenuButton != null) {
			overflowMenuButton.setVisibility(View.VISIBLE);
			final ImageView overflowMenuButtonNew = (ImageView)findViewById(R.id.overflow_menu_button_new);
			// The badge on the overflow button shows while the preference
			// "overflow_menu_button_001" is true. A click hides it for this screen only.
			boolean newOverflowMenuButton = SharedPrefs.getPreferenceBoolean(context, "overflow_menu_button_001", true);
			if (newOverflowMenuButton && overflowMenuButtonNew != null) {
				overflowMenuButtonNew.setVisibility(View.VISIBLE);
			}

			overflowMenuButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 隐藏新功能提示
					if (overflowMenuButtonNew != null) {
						overflowMenuButtonNew.setVisibility(View.GONE);
					}
					showOverflowMenu(v);
				}
			});	
		}

		// 清除按钮
		ImageView clearButton = (ImageView)this.findViewById(R.id.search_clear_iv);
		if (clearButton != null) {
			clearButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Empties the box and shows hot keywords. The album adapter's items and page
					// are left as they are.
					MyAutoCompleteTextView searchET = ((MyAutoCompleteTextView) findViewById(R.id.searchbox_et));
					if (searchET != null) {
						searchET.setText("");
					}

					hotKeywordGrid.setVisibility(View.VISIBLE);
					albumGrid.setVisibility(View.GONE);
				}

			});
		}

		final Button btn = (Button) findViewById(R.id.searchbox_btn);

		// This adapter over the empty suggestions list is replaced when loadHistory runs below.
		searchBox = (MyAutoCompleteTextView) findViewById(R.id.searchbox_et);
    	suggestions = new ArrayList<String>();
    	HistoryAdapter searchKeyHisAdapter = new HistoryAdapter(context, suggestions);
		searchBox.setAdapter(searchKeyHisAdapter);

		// After a dropdown pick, the box text equals the picked row, so the two special rows are
		// matched by text. A normal pick searches without calling saveHistory and without
		// resetting page or type.
		searchBox.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				String selectedText = searchBox.getText().toString();
				if(selectedText.equals("暂无历史记录")){
					searchBox.setText("");
				}
				else if(selectedText.equals("-清除历史记录-")){
					searchBox.setText("");
					clearHistory();
				}
				else{
					searchBox.dismissDropDown();
					if (albumAdapter != null) {
						albumAdapter.clear();
						albumAdapter.notifyDataSetChanged();
					}
					searchCurrentText();
				}
			}
		});
		
    	searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Acts only on key-up, so one Enter press starts one search. Returning true stops the key
		// from reaching the box.
		searchBox.setOnKeyListener(new OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车键执行搜索
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && btn != null) {
					btn.performClick();
					return true;
				}
				return false;
			}

		});

    	// Opens the history dropdown on a tap, at most once per 500 ms.
    	searchBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long now = System.currentTimeMillis();
				if (isClickIntervalPassed(now)) {
					lastClickTime = now;
					showDropDownLater();
				}
			}
		});
		
		searchBox.setHandler(handler);
    	
		this.loadHistory("history", searchBox);

		// Assigned after the listeners above that use it. They run only on later user actions, by
		// which time it is set.
		hotKeywordGrid = (GridView)findViewById(R.id.hot_keyword_gv);
		hotKeywordGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotKeywordAdapter hotKeywordAdapter = (HotKeywordAdapter)hotKeywordGrid.getAdapter();
				if(hotKeywordAdapter!=null){
					// getItem returns null for a position past the list end, and that case is
					// skipped.
					Model keyword = (Model)hotKeywordAdapter.getItem(position);
					if(keyword!=null){
						if(searchBox!=null){
							// 填充输入框和历史记录
							searchBox.setText(keyword.getName());
							// Called after setText because saveHistory reads the keyword from the
							// box.
							saveHistory("history", searchBox);
						}
						
						if (albumAdapter != null) {
							albumAdapter.clear();
							albumAdapter.notifyDataSetChanged();
						}
						searchCurrentText();
					}
				}
			}
			
		});
		
		// Album grid
		albumGrid = (PullToRefreshGridView)findViewById(R.id.album_listview);
		
		if (albumGrid != null) {
			// Starts with an empty list. The first non-empty search result then replaces this
			// adapter in onPostExecute.
			albumAdapter = new ListItemAdapter(this, this, new LinkedList<Album>());
			albumGrid.setAdapter(albumAdapter);
			
			// 滚动时暂停加载图片
			albumGrid.setOnScrollListener(new ScrollStateListener(2, this));

			// 下拉刷新
			albumGrid.setOnRefreshListener(new OnRefreshListener<GridView>() {
				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {
					// Pull-to-refresh always asks for page 1. onPostExecute merges new items at
					// the head when the adapter already holds albums.
					stopLoadingMore();
					new com.ralrofen.beautyleg.SearchTask(5, SearchActivity.this).execute(1);
				}
			});
			
			// 加载更多结束监听器
			albumGrid.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					
				}
				
			});
			
			albumGrid.setOnItemClickListener(new ItemClickDispatcher(5, this));
		}
		
		this.findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
		
		ImageView moreButton = (ImageView)this.findViewById(R.id.menu_button);
		if(moreButton!=null)
			moreButton.setVisibility(View.GONE);
		
		ImageView backButton = (ImageView)this.findViewById(R.id.back_button);
		if(backButton!=null)
			backButton.setVisibility(View.VISIBLE);
		
		Intent intent = getIntent();
		// A non-blank "keyword" extra starts a search at once. The box shows the trimmed text, but
		// keyword keeps the extra as given.
		keyword = intent.getStringExtra("keyword");
		
		if(keyword!=null&&keyword.trim().length()>0){
			if(searchBox!=null){
				searchBox.setText(keyword.trim());
				searchBox.setSelection(keyword.trim().length());
			}
			if (albumAdapter != null) {
				albumAdapter.clear();
				albumAdapter.notifyDataSetChanged();
			}
			page = 1;
			type = -1;

			if(keyword!=null&&keyword.trim().length()>0){
				hotKeywordGrid.setVisibility(View.GONE);
				findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
				albumGrid.setVisibility(View.VISIBLE);
				new com.ralrofen.beautyleg.SearchTask(5, this).execute(1);
			}
			else{
				Toast.makeText(context, "请输入搜索关键词", Toast.LENGTH_LONG).show();
				albumGrid.setVisibility(View.GONE);
				hotKeywordGrid.setVisibility(View.VISIBLE);
				findViewById(R.id.mainload_pb).setVisibility(View.GONE);
			}
		}
		
		if(btn!=null){
			btn.requestFocus();
			btn.setOnClickListener(searchClickListener);
		}
		
		// Hot keywords are fetched on every create, including when an intent search runs. The
		// inner task's onPostExecute hides their grid again.
		loadHotKeywords();
		
		// 根据屏幕大小计算imageView大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Four margins and two paddings are taken from the display width, and the rest is split in
		// three. For example, 1080 px with an 8 px margin and 10 px padding gives (1080-32-20)/3 =
		// 342 px.
		this.thumbWidth = (dm.widthPixels - (int) (getResources().getDimension(R.dimen.layout_margin_asset) * 4.0F)
				- (int) (2.0F * getResources().getDimension(R.dimen.new_indexlist_padding))) / 3;
		// Height is 1.5 times the width, truncated, so 342 gives 513.
		this.thumbHeight = (int) (this.thumbWidth * 1.5);
		this.thumbSize = new com.a.a.b.a.e(thumbWidth, thumbHeight);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with results on screen returns to the hot keyword view and consumes the key,
		// leaving order unchanged. Otherwise back goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			EditText searchET = ((EditText) findViewById(R.id.searchbox_et));
			if(searchET!=null&&albumGrid!=null&&albumGrid.getVisibility()==View.VISIBLE){
				if (albumAdapter != null) {
					albumAdapter.clear();
					albumAdapter.notifyDataSetChanged();
				}
				page = 1;
				type = -1;

				searchET.setText("");
				
				albumGrid.setVisibility(View.GONE);
				hotKeywordGrid.setVisibility(View.VISIBLE);
				findViewById(R.id.mainload_pb).setVisibility(View.GONE);
				
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
				
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		
		super.onResume();
	}

	/**
	 * Fetches one page of search results on a worker thread, with the page number as its only
	 * argument, then updates the grid on the main thread. The retry button and AlbumAdapter's
	 * scroll-to-end paging use it.
	 */
	class SearchTask extends AsyncTask<Integer,Void,LinkedList<Album>> {

		@Override
		protected LinkedList<Album> doInBackground(Integer... arg0) {
			// Reset before each request. Only an empty or short result sets it false again.
			SearchActivity.this.hasMore = true;
			HashMap<String,Object> params = new HashMap<String,Object>();
			// Only the first argument is read, as the page number.
			params.put("p", ""+arg0[0]);
			params.put("ps", ""+SearchActivity.this.pageSize);

			params.put("type", SearchActivity.this.type);
			params.put("order", SearchActivity.this.order);
			// The keyword is URL-encoded as UTF-8 before it goes into the form.
			params.put("keyword", StringUtils.urlEncode(SearchActivity.this.keyword, "UTF-8"));

			long t = System.currentTimeMillis();
			// The signed message is timestamp, page, page size, then "0" and "0". For example,
			// t=1000, page 2 and size 30 give "100023000".
			String m = String.valueOf(t)+arg0[0]+String.valueOf(pageSize)
					+ String.valueOf(0)
					+String.valueOf(0);
			String cs = StringUtils.sign(SearchActivity.this.context,
					m);
			params.put("t", "" + t);
			params.put("cs", "" + cs);
			params.put("uc", getString(R.string.umeng_channel));
			params.put("debug", false);
			params.put("w", SearchActivity.this.screenWidth);
			params.put("h", SearchActivity.this.screenHeight);

			// The user token travels in the query string, while the other parameters go in the
			// form body.
			String urlSearch = ConfigManager.getInstance(context).getBuUrl(context) + "search.jsp?utoken="+UserManager.getInstance().getUserToken(SearchActivity.this.context);

			// onPostExecute treats a null parse result as a network error.
			LinkedList<Album> albums = (LinkedList<Album>) JsonUtils.fromJson(HttpHelper.postFormText(urlSearch, params, new HashMap()), 
					new TypeReference<LinkedList<Album>>(){}.getType());
			// Stored on the worker thread before onPostExecute reads page to choose between append
			// and refresh.
			SearchActivity.this.page = arg0[0];
			
			try {
				// Every result is delayed by at least one second, and an interrupt only ends the
				// wait early.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		    return albums;
		}
		@Override
		protected void onPostExecute(LinkedList<Album> result) {
			if(SearchActivity.this.dropDownEnabled){
				if(SearchActivity.this.searchBox!=null)
					SearchActivity.this.searchBox.dismissDropDown();
			}
			
			SearchActivity.this.dropDownEnabled = true;
			SearchActivity.this.findViewById(R.id.mainload_pb).setVisibility(View.GONE);
			SearchActivity.this.hotKeywordGrid.setVisibility(View.GONE);
			
			// An empty page keeps the current items, shows the "reached last page" toast and stops
			// further paging.
			if(result!=null&&result.size()==0){
				Toast.makeText(SearchActivity.this.context, "已至最后一页", Toast.LENGTH_LONG).show();
				SearchActivity.this.footerView.setVisibility(View.GONE);
				SearchActivity.this.hasMore = false;
				SearchActivity.this.albumGrid.onRefreshComplete();
			}
			else if(result==null){
				// 网络出错
				SearchActivity.this.albumGrid.onRefreshComplete();
				Toast.makeText(SearchActivity.this.context, "网络超时", Toast.LENGTH_LONG).show();
				final Button btnReData = (Button)SearchActivity.this.findViewById(R.id.btnredata);
				if (btnReData != null) {
					btnReData.setVisibility(View.VISIBLE);
					btnReData.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							// 重新请求页面
							btnReData.setVisibility(View.GONE);
							findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
							// The retry asks for page 1 with the current keyword, type and order,
							// whichever page failed.
							new SearchTask().execute(1);
						}
					});
				}
				SearchActivity.this.footerView.setVisibility(View.GONE);
				SearchActivity.this.albumGrid.onRefreshComplete();
			}
			else{
				// A short page ends paging. For example, 12 results with a page size of 30 set
				// hasMore to false.
				if(result!=null && result.size()<pageSize)
					SearchActivity.this.hasMore = false;

				// An empty or missing adapter is replaced by one built on the result list itself,
				// covering the first search and any search after results were cleared.
				if (SearchActivity.this.albumAdapter == null
						|| SearchActivity.this.albumAdapter.getCount() == 0) {
					SearchActivity.this.albumAdapter = new ListItemAdapter(SearchActivity.this, SearchActivity.this, result);
					albumGrid.setAdapter(SearchActivity.this.albumAdapter);
				} else if(page>1){
					// 加载下一页
					if (result != null && result.size() > 0) {
						((LinkedList<Album>) SearchActivity.this.albumAdapter.items).addAll(result);
					}
				}
				else{
					// 刷新第一页
					if (result != null && result.size() > 0) {
						// Refreshing page 1 over existing items prepends only the albums newer
						// than the cached head. With cached head id 7 and result ids 9, 8, 7, 6,
						// it adds 9 and 8 in that order. If id 7 is not in the result, the whole
						// result is prepended.
						Album cacheFirstAlbum = (Album) SearchActivity.this.albumAdapter.getItem(0);
						Album resultFirstAlbum = result.get(0);
						// 如果刷新的第一页与最新的不一致
						if(resultFirstAlbum.getId()!=cacheFirstAlbum.getId()){
							List<Album> addAlbums = new ArrayList<Album>();
							for(int i=0;i<result.size();i++){
								Album album = result.get(i);
								if(album.getId()==cacheFirstAlbum.getId()){
									break;
								}
								else{
									addAlbums.add(album);
								}
							}
							
							// 插入到头部
							for(int i=0;i<addAlbums.size();i++){
								((LinkedList<Album>) SearchActivity.this.albumAdapter.items).addFirst(addAlbums.get(addAlbums.size()-1-i));
							}
						}

						SearchActivity.this.albumGrid.onRefreshComplete();
					}
				}
				
				// Runs after every non-null result, whichever branch changed the items.
				SearchActivity.this.albumAdapter.notifyDataSetChanged();
	
				SearchActivity.this.footerView.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}

	/**
	* 
	* 搜索自动提示（历史搜索）适配器类
	*
	*/
	private final class HistoryAdapter extends ArrayAdapter<String> {
		/**
		 * Rows use the searchkeyhis layout. The passed list becomes the adapter's data, so its
		 * owner's later changes show up here.
		 */
		public HistoryAdapter(Context context, List<String> historys) {
			super(context, R.layout.searchkeyhis, historys);
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only when none is.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.searchkeyhis, null);
			}
			String history = this.getItem(position);
			
			TextView item_text = (TextView) view.findViewById(R.id.item_text);
			if (item_text != null) {
				item_text.setText(history);
			}
			return view;
		}
	}

	// Adapter
	final class HotKeywordAdapter extends ArrayAdapter {

		/**
		 * The constructor overwrites this default with the caller's list, and that same list is
		 * handed to ArrayAdapter.
		 */
		private List<Model> models = new ArrayList<Model>();
		private Context context;
		
		/**
		 * getCount, getItem and clear work on models, which is the same list object the superclass
		 * holds.
		 */
		public HotKeywordAdapter(Context context, List<Model> models) {
			super(context, R.layout.mainlist_albumcover_row, models);
			this.context = context;
			this.models = models;
		}

		/**
		 * Returns null for a null list or a position at or past the end. A negative position still
		 * reaches List.get.
		 */
		public  final Model getModel(int position) {
			if (models == null || position >= models.size()) {
				return null;
			}

			return models.get(position);
		}

		/**
		 * Empties the shared list without notifying the view. Callers must call
		 * notifyDataSetChanged themselves.
		 */
		@Override
		public final void clear() {
			if (models != null) {
				models.clear();
			}
		}

		@Override
		public final int getCount() {
			return models.size();
		}

		@Override
		public final Object getItem(int position) {
			return getModel(position);
		}

		/**
		 * Every row reports id 0, so the grid's item ids do not tell rows apart.
		 */
		@Override
		public final long getItemId(int position) {
			return 0;
		}

		/**
		 * Rows inflate search_hotkeyword_row and cache their text view in a holder tag. The layout
		 * passed to the constructor is never used for rows.
		 */
		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			HotKeywordViewHolder viewHolder = null;

			if (view == null) {
				viewHolder = new HotKeywordViewHolder();
				view = View.inflate(context, R.layout.search_hotkeyword_row, null);

				viewHolder.textView = (TextView) view.findViewById(R.id.hotkeyword_tv);

				view.setTag(viewHolder);
			} else {
				viewHolder = (HotKeywordViewHolder) view.getTag();
			}

			Model keyword = getModel(position);
			if (keyword != null) {
				viewHolder.textView.setText(keyword.getName());
			}

			return view;
			}
		final class HotKeywordViewHolder {
			TextView textView;
		}	
		
	}
	
	
	// Adapter
	final class AlbumAdapter extends ArrayAdapter<Album> {

		/**
		 * The constructor replaces this default with the caller's list, which is shared with
		 * ArrayAdapter.
		 */
		private LinkedList<Album> albums = new LinkedList<Album>();

		public AlbumAdapter(Context context, LinkedList<Album> albums) {
			super(context, R.layout.mainlist_albumcover_row, albums);
			this.albums = albums;
		}

		/**
		 * Adds to the shared list without notifying, so the caller must call notifyDataSetChanged.
		 */
		public final void addAlbumFirst(Album album) {
			if(albums!=null){
				albums.addFirst(album);
			}
		}
		
		/**
		 * Appends in place. When the field is null, the given list is adopted as the field
		 * instead.
		 */
		public final void appendAlbums(LinkedList<Album> newalbums) {
			if (this.albums != null) {
				this.albums.addAll(newalbums);
			} else {
				this.albums = newalbums;
			}
		}

		@Override
		public final void clear() {
			if (this.albums != null) {
				this.albums.clear();
			}
		}

		/**
		 * Fills one album cell with its type badge, name, thumbnail and flag badge. Drawing the
		 * last cell of the activity's albumAdapter while hasMore is true starts the next page.
		 */
		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			AlbumViewHolder viewHolder = null;

			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) SearchActivity.this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.albumcover_grid_row, null);

				viewHolder = new AlbumViewHolder();

				viewHolder.flagView = (ImageView) view.findViewById(R.id.imgflag01);
				viewHolder.typeFlagView = (ImageView) view.findViewById(R.id.albumtype_flag01);

				viewHolder.imageView = (ImageView) view.findViewById(R.id.assetimg01);
				viewHolder.nameView = (TextView) view.findViewById(R.id.txtassetname01);

				view.setTag(viewHolder);
			} else {
				viewHolder = (AlbumViewHolder) view.getTag();
			}

			Album album = (Album) getItem(position);
			if (album != null) {
				// 专辑类型标记
				if (album.getType() == 1) {
					viewHolder.typeFlagView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.typeFlagView.setVisibility(View.GONE);
				}
				viewHolder.nameView.setText(album.getAlbumname());
				
				if (album.getThumbpicurl() != null) {
					// 设置大小
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(thumbWidth, 
							thumbHeight);
					// Every thumbnail gets the same fixed size computed in onCreate.
					viewHolder.imageView.setLayoutParams(param);
					
					String url=album.getThumbpicurl();
				    // This helps a lot with reused/recycled views.
					viewHolder.imageView.setTag(url);

					// The placeholder is set first so a recycled cell does not show the previous
					// album's image while loading.
					viewHolder.imageView.setImageResource(com.ralrofen.beautyleg.R.drawable.placeholder_1);

					final ImageView finalImageView = viewHolder.imageView;
					d_2.a().a(url,thumbSize,imageOptions, new com.a.a.b.f.d() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// An empty URI is ignored. A tag mismatch means the cell was rebound
							// to another URL, so the late bitmap is dropped. For example, a cell
							// bound to A and then B ignores A's bitmap.
							if(imageUri == null || imageUri.length() == 0){
								return;
							}

							if (!imageUri.equals(finalImageView.getTag())) {
								return;
							}

							// 显示图片
							finalImageView.setImageBitmap(loadedImage);
						}

					});

				}

				// flag
				if (viewHolder.flagView!=null) {
					// vip and flag are converted with a default of 0 before setFlagImage maps them
					// to a badge.
					SearchActivity.setFlagImage(viewHolder.flagView, 
							StringUtils.parseIntOrDefault(0, Integer.valueOf(album.getVip())), 
							StringUtils.parseIntOrDefault(0, Integer.valueOf(album.getFlag())));
				}
			}

			// 滚动到底部自动加载
			if(position==SearchActivity.this.albumAdapter.getCount()-1){
				if(SearchActivity.this.hasMore){
					SearchActivity.this.footerView.setVisibility(View.VISIBLE);
					SearchActivity.this.footerText.setText("加载中");
					SearchActivity.this.footerProgress.setVisibility(View.VISIBLE);

					// 不断加载下一页
					SearchActivity.this.page++;
					new SearchTask().execute(SearchActivity.this.page);
				}
			}

			return view;
		}

		final class AlbumViewHolder {
			ImageView flagView;
			ImageView typeFlagView;
			ImageView imageView;
			TextView nameView;
		}
	}
}
