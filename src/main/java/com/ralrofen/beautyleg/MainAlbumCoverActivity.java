/*
 * Lists album covers two per row in a pull-to-refresh list, loading them page by page from a
 * signed form post. loadFromIntent takes the group or model id and title from the intent, empties
 * the adapter and runs LoadAlbumsTask for page 1. The overflow menu's filter and order rows change
 * albumType or order and call it again. Binding the last row, or reaching the list's end,
 * increments page and posts through LoadMoreThread to AlbumHandler, which runs the task for that
 * page. onPostExecute appends later pages and puts only unseen albums on top for page 1, while
 * loadingMore and hasMore gate the next load.
 */
package com.ralrofen.beautyleg;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralrofen.beautyleg.base.activity.BaseListActivity;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.imageold.ImageCacheConfig;
import com.ralrofen.beautyleg.imageold.ImageLoader;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainAlbumCoverActivity extends BaseListActivity {
	private String logTag = MainAlbumCoverActivity.class.getSimpleName();
	private List<Album> albums = null;
	private PullToRefreshListView listView = null;
	/**
	 * Replaced in onPostExecute whenever it has no rows, so each fresh load rebuilds it around the
	 * first page it gets.
	 */
	AlbumAdapter albumAdapter;
	/**
	 * Cell width and height in pixels, computed in onCreate and used for the image loader and the
	 * row height.
	 */
	private int itemWidth;
	private int itemHeight;
	private ImageLoader imageLoader;
	Context context = this;
	/**
	 * Page number last asked for: loadFromIntent and the retry button reset it to 1, and each
	 * more-load increments it before AlbumHandler reads it for the request.
	 */
	int page = 1;
	/**
	 * When an intent carries either extra, loadFromIntent zeroes the other id; with both extras
	 * the model id wins, and loadPage sends gid ahead of mid.
	 */
	private long groupId = 0;
	private long modelId = 0;
	private String title = "";
	private boolean reserved = false;
	/**
	 * Sent as the type parameter; the filter rows set it to -1, 0 or 1, and it stays until another
	 * filter row is clicked.
	 */
	int albumType = -1;
	/**
	 * Sent as the order parameter; empty until an order row sets pubdate or click.
	 */
	String order = "";
	/**
	 * Screen size in pixels, sent with every page request as w and h.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Footer row whose listLoading view is shown while a more-load runs and hidden when a load
	 * finishes.
	 */
	View footerView = null;
	/**
	 * True from the start of a more-load until the next onPostExecute; getView and
	 * LastItemVisibleListener start no load while it is set.
	 */
	boolean loadingMore = false;
	/**
	 * Set true at the start of each fetch and false when a page comes back empty or shorter than
	 * pageSize; while false, no more-load starts.
	 */
	private boolean hasMore = false;
	/**
	 * Sent as ps; a page with fewer albums than this ends paging.
	 */
	private int pageSize = 20;
	/** The share of the memory class that the cover cache may take. */
	private final float memoryRatio = 0.125f;

	/**
	 * Reloads from page 1 with the current target, title, albumType and order; it touches views
	 * and starts an AsyncTask, so it has to run on the UI thread.
	 */
	private void loadFromIntent(Intent intent) {
		if(intent != null) {			
			// Zero or absent extras leave the ids as they were; for example groupid 5 with no
			// modelid gives groupId 5 and modelId 0.
			if(intent.getLongExtra("groupid", 0) > 0) {
				groupId = intent.getLongExtra("groupid", 0);
				modelId = 0;
			}
			if(intent.getLongExtra("modelid", 0) > 0) {
				modelId = intent.getLongExtra("modelid", 0);
				groupId = 0;
			}
			// getString(R.string.app_name) is passed as the default for a missing title extra.
			title = StringUtils.toStringOrDefault(intent.getStringExtra("title"), getString(R.string.app_name));
		}

		if(groupId > 0) {
			
		} else if(modelId > 0) {
			
		}
		
		ImageView mainBackBtn = (ImageView) findViewById(R.id.menu_button);
		if(mainBackBtn != null) {
			mainBackBtn.setVisibility(View.GONE);
		}
		ImageView backBtn = (ImageView) findViewById(R.id.back_button);
		if(backBtn != null) {	
			backBtn.setVisibility(View.VISIBLE);
		}
		TextView titleTv = (TextView) findViewById(R.id.title_msg);
		if(titleTv != null && title != null) {
			titleTv.setText(title);
		}
		
		// Emptying the adapter drops its count to 0, so the coming onPostExecute builds a fresh
		// adapter from the loaded page instead of merging into the old albums.
		if(albumAdapter != null) {
			albumAdapter.clear();
		}
	
		// The progress view stays until onPostExecute hides it, whatever the result.
		findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
		page = 1;
		new LoadAlbumsTask().execute(new Integer[]{1});
	}

	// Shows the overflow menu dialog anchored at the top right, below the given view
	static void showOverflowMenu(MainAlbumCoverActivity activity, View anchor) {
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		Display display = activity.getWindowManager().getDefaultDisplay();
		View menuView = View.inflate(activity.context, R.layout.overflow_menu_layout, null);
		Dialog dialog = new Dialog(activity.context, R.style.overflowMenuDialog);
		dialog.setContentView(menuView);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams attrs = window.getAttributes();
		// The menu takes 30 percent of the display width; on a 1080-pixel display that is 324
		// pixels.
		attrs.width = (int) (display.getWidth() * 0.3);
		// With TOP and RIGHT gravity these offsets count from the top right corner: the menu's top
		// lines up with the anchor's top in the window, and it sits the anchor's width in from the
		// right edge.
		attrs.y = location[1];
		attrs.x = anchor.getWidth();
		window.setAttributes(attrs);
		dialog.show();
		
		View deskView = menuView.findViewById(R.id.deskview);
		RelativeLayout filterAll = (RelativeLayout) menuView.findViewById(R.id.filter_all);
		// The all row gets its listener only when the deskview also exists in the menu layout.
		if(filterAll != null && deskView != null) {
			filterAll.setOnClickListener(new FilterAllClickListener(activity, dialog));
		}
		RelativeLayout filterPic = (RelativeLayout) menuView.findViewById(R.id.filter_pic);
		if(filterPic != null) {
			filterPic.setOnClickListener(new FilterPicClickListener(activity, dialog));
		}
		RelativeLayout filterVideo = (RelativeLayout) menuView.findViewById(R.id.filter_video);
		if(filterVideo != null) {
			filterVideo.setOnClickListener(new FilterVideoClickListener(activity, dialog));
		}
		RelativeLayout orderPubdate = (RelativeLayout) menuView.findViewById(R.id.order_pubdate);
		if(orderPubdate != null) {
			TextView orderPubdateTv = (TextView) menuView.findViewById(R.id.order_pubdate_tv);
			// The default true shows the badge until OrderPubdateClickListener stores false under
			// this same key.
			if(SharedPrefs.getPreferenceBoolean(activity.context, "order_pubdate_tv_001", true) && orderPubdateTv != null) {
				orderPubdateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_bg, 0);
			}
			orderPubdate.setOnClickListener(new OrderPubdateClickListener(activity, orderPubdateTv, dialog));
		}
		RelativeLayout orderClick = (RelativeLayout) menuView.findViewById(R.id.order_click);
		if(orderClick != null) {
			TextView orderClickTv = (TextView) menuView.findViewById(R.id.order_click_tv);
			// Likewise, OrderClicksClickListener stores false under this key to drop the badge.
			if(SharedPrefs.getPreferenceBoolean(activity.context, "order_click_tv_001", true) && orderClickTv != null) {
				orderClickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_bg, 0);
			}
			orderClick.setOnClickListener(new OrderClicksClickListener(activity, orderClickTv, dialog));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_albumcover_activity);
		super.onCreate(savedInstanceState);
		
        // Saved ids and title are read only when there is no intent; with an intent,
        // loadFromIntent at the end of onCreate takes them from its extras.
        if (getIntent() == null) {
        	if(savedInstanceState != null) {
		        groupId = savedInstanceState.getLong("groupid");
		        modelId = savedInstanceState.getLong("modelid");
		        title = savedInstanceState.getString("title");
        	}
        }
		
		ImageView overflowMenuBtn = (ImageView) findViewById(R.id.overflow_menu_button);
		if(overflowMenuBtn != null) {	
			overflowMenuBtn.setVisibility(View.VISIBLE);
			ImageView overflowMenuNewBtn = (ImageView) findViewById(R.id.overflow_menu_button_new);
			if(SharedPrefs.getPreferenceBoolean(context, "overflow_menu_button_001", true)) { // 未显示过，则显示new标志
				if(overflowMenuNewBtn != null) {
					overflowMenuNewBtn.setVisibility(View.VISIBLE);
				}
			}
			
			overflowMenuBtn.setOnClickListener(new OverflowMenuClickListener(this, overflowMenuNewBtn));
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth  = dm.widthPixels;
		screenHeight  = dm.heightPixels; 
		
		// 2列
		int columns = 2;
		int columnSpace = 10;
		// Two columns share the width minus a 10-pixel gap, at a 2:3 aspect; a 1080-pixel width
		// gives (1080 - 10) / 2 = 535 and 535 * 3 / 2 = 802.
		itemWidth = (dm.widthPixels - columnSpace) / columns;
		itemHeight = (itemWidth * 3) / 2;
		
		ImageCacheConfig.Builder builder = new ImageCacheConfig.Builder("thumbs");
		// getMemoryClass is in megabytes, so a 64 MB class gives 64 * 1048576 * 0.125 = 8388608,
		// one eighth of the class in bytes.
		builder.memoryCacheSize = (int) (((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
				* 1048576 * memoryRatio);
		imageLoader = new ImageLoader(context, itemWidth, itemHeight);
		imageLoader.init();
		imageLoader.setImageCache(ImageCacheConfig.create(context, builder));
		
		listView = (PullToRefreshListView) findViewById(R.id.album_listview);
		((ListView)listView.getRefreshableView()).setDividerHeight(0);
		if(listView != null) {
			// The adapter starts empty, so the first finished load replaces it with one built on
			// the loaded page.
			albumAdapter = new AlbumAdapter(context, new LinkedList<Album>());
			listView.setAdapter(albumAdapter);
			
	        // footerView
			footerView = View.inflate(this, R.layout.listfooter, null);
			((ListView)listView.getRefreshableView()).setFooterDividersEnabled(false);
			((ListView)listView.getRefreshableView()).addFooterView(footerView);
			
			((ListView)listView.getRefreshableView()).setOnScrollListener(new EmptyScrollListener());
	        
			// Set up our OnRefreshListener
			listView.setOnRefreshListener(new ListRefreshListener(this));
			  
			// Add an end-of-list listener
			listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		}
		
		// Starts the first load; it comes after the adapter and footer exist because
		// loadFromIntent clears the adapter and onPostExecute uses the footer.
		loadFromIntent(getIntent());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// An intent for the group or model already shown is ignored; for example groupid 5 while
		// groupId is 5 returns without reloading, while groupid 7 reloads.
		if((intent.getLongExtra("groupid", 0) > 0 && groupId == intent.getLongExtra("groupid", 0))
				|| (intent.getLongExtra("modelid", 0) > 0 && modelId == intent.getLongExtra("modelid", 0))) {
			return;
		}		
		
		// Storing the intent matters because the filter and order rows reload from getIntent().
		setIntent(intent);
		loadFromIntent(intent);
	}
	
	@Override
		    public void onPause() {
		        super.onPause();
		    }
	
	@Override
	    public void onResume() {
	        super.onResume();
	        
	        imageLoader.resume();
	    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only positive ids are saved; an absent key reads back as 0 from Bundle.getLong in
		// onCreate.
		if(groupId > 0) {
			outState.putLong("groupid", groupId);
		}
		if(modelId > 0) {
			outState.putLong("modelid", modelId);
		}
		if(title != null) {
			outState.putString("title", title);
		}
		
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each list row holds two albums: row r shows albums 2r and 2r+1 of a flat list that later
	 * pages append to and page-1 refreshes prepend to.
	 */
	final class AlbumAdapter extends ArrayAdapter {
		private Context context;
		private LinkedList<Album> albums = new LinkedList<Album>();
		private final int columns = 0;
		Handler handler;
		
        public AlbumAdapter(Context context, LinkedList<Album> albumList) {
			super(context, R.layout.mainlist_albumcover_row, albumList);
			// Handler() binds to the looper of the constructing thread; the adapter is built in
			// onCreate and onPostExecute, so AlbumHandler handles its messages on the UI thread.
			handler = new AlbumHandler(this);
        	this.context = context;
        	this.albums = albumList;
        }
        
        /**
         * Returns null for an index at or past the end instead of throwing.
         */
        public final Album getAlbum(int position) {
        	if(albums != null && position < albums.size()) {
        		return albums.get(position);
        	} else {
        		return null;
        	}
        }
        
        /**
         * Puts the album at the front; onPostExecute calls it from the oldest new album to the
         * newest, so they keep the server's order.
         */
        public final void addAlbum(Album album) {
        	if(albums != null) {
        		albums.addFirst(album);
        	}
        }
        
        /**
         * Appends a later page at the end; with no list it adopts the given one.
         */
        public final void addAlbums(LinkedList<Album> list) {
        	if(this.albums != null) {
        		this.albums.addAll(list);
        	} else {
        		this.albums = list;
        	}
        }
        
        /**
         * Empties only the list and does not notify; the rows change when onPostExecute calls
         * notifyDataSetChanged.
         */
        @Override
        public final void clear() {
        	if(albums != null)
        		albums.clear();
        }
        
        final class ViewHolder {
        	ImageView cover1;
        	ImageView flag1;
        	ImageView videoFlag1;
        	TextView name1;
        	ImageView cover2;
        	ImageView flag2;
        	ImageView videoFlag2;
        	TextView name2;
        }
        
        @Override
        public final int getCount() {
            // Rows are the album count halved and rounded up: 5 albums give 3 rows, 4 give 2, none
            // give 0.
            return albums == null ? 0 : (albums.size()%2 == 1 ? albums.size() / 2 + 1 : albums.size() / 2);
        }

        @Override
        public final Object getItem(int index) {
            return getAlbum(index);
        }

        @Override
        public final long getItemId(int index) {
            return 0;
        }
        
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
    		if (convertView == null) {
    			holder = new ViewHolder();
    			convertView = View.inflate(context, R.layout.mainlist_albumcover_row, null);
    			holder.cover1 = (ImageView) convertView.findViewById(R.id.coverImage_siv1);
    			holder.flag1 = (ImageView) convertView.findViewById(R.id.albumflag_iv1);
    			holder.videoFlag1 = (ImageView) convertView.findViewById(R.id.video_flag_iv1);
    			holder.name1 = (TextView) convertView.findViewById(R.id.coverAlbumName_tv1);
    			holder.cover2 = (ImageView) convertView.findViewById(R.id.coverImage_siv2);
    			holder.flag2 = (ImageView) convertView.findViewById(R.id.albumflag_iv2);
    			holder.videoFlag2 = (ImageView) convertView.findViewById(R.id.video_flag_iv2);
    			holder.name2 = (TextView) convertView.findViewById(R.id.coverAlbumName_tv2);
    			convertView.setTag(holder);
    			
                // Row height is the cover height plus 6 pixels, 808 for an 802-pixel cover.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                		itemHeight + 6));
    		} else 
    			holder = (ViewHolder) convertView.getTag();
    		
    		// Recycled rows keep the previous album's state, so the video marks are hidden first
    		// and shown again only for type 1.
    		holder.videoFlag1.setVisibility(View.GONE);
    		holder.videoFlag2.setVisibility(View.GONE);
    		
        	// Row position p uses albums 2p and 2p+1; row 3 shows albums 6 and 7.
        	if(albums.size() > position * 2) { // 左列
            	final Album album = albums.get(position * 2);
            	if(album != null) {
            		if(album.getType() == 1) {
                		holder.videoFlag1.setVisibility(View.VISIBLE);
                	} 
                	
                	holder.name1.setText(album.getAlbumname());
                	
                	holder.cover1.setOnClickListener(new LeftCoverClickListener(this,album));
                	
                	String imgUrl = StringUtils.toStringOrDefault(album.getThumbpicurl(), "");
                	imageLoader.loadImage(imgUrl, holder.cover1);
                	
                	// Flag 0 hides the badge and 1, 2 and 3 each pick one; any other value leaves
                	// the badge as the recycled row had it.
                	switch(album.getFlag()) {
                	case 0:
                		holder.flag1.setVisibility(View.GONE);
                		break;
                	case 1:
                		holder.flag1.setVisibility(View.VISIBLE);
                		holder.flag1.setImageResource(R.drawable.album_flag_newpub);
                		break;
                	case 2:
                		holder.flag1.setVisibility(View.VISIBLE);
                		holder.flag1.setImageResource(R.drawable.album_flag_new);
                		break;
                	case 3:
                		holder.flag1.setVisibility(View.VISIBLE);
                		holder.flag1.setImageResource(R.drawable.album_flag_hot);
                		break;
                	}
            	}
        	}
        	
        	// With an odd album count the last row has no right album and its cell is made
        	// INVISIBLE, which keeps its space; for 5 albums, row 2 would need index 5, which is
        	// past the end.
        	if(albums.size() > position * 2 + 1) { // 右列
        		convertView.findViewById(R.id.albumcover_rl_r).setVisibility(View.VISIBLE);
        		
            	final Album album = albums.get(position * 2 + 1);
            	if(album != null) {
            		if(album.getType() == 1) {
                		holder.videoFlag2.setVisibility(View.VISIBLE);
                	} 
            		
                	holder.name2.setText(album.getAlbumname());
                	
                	holder.cover2.setOnClickListener(new RightCoverClickListener(this,album));
                	
                	String imgUrl = StringUtils.toStringOrDefault(album.getThumbpicurl(), "");
                	imageLoader.loadImage(imgUrl, holder.cover2);
                	
                	switch(album.getFlag()) {
                	case 0:
                		holder.flag2.setVisibility(View.GONE);
                		break;
                	case 1:
                		holder.flag2.setVisibility(View.VISIBLE);
                		holder.flag2.setImageResource(R.drawable.album_flag_newpub);
                		break;
                	case 2:
                		holder.flag2.setVisibility(View.VISIBLE);
                		holder.flag2.setImageResource(R.drawable.album_flag_new);
                		break;
                	case 3:
                		holder.flag2.setVisibility(View.VISIBLE);
                		holder.flag2.setImageResource(R.drawable.album_flag_hot);
                		break;
                	}
            	}
        	} else {
        		convertView.findViewById(R.id.albumcover_rl_r).setVisibility(View.INVISIBLE);
        	}
        	
        	// The next page loads only when the last row binds, no more-load is pending and the
        	// last page was full; ListView.getCount also counts header and footer views, so it is
        	// compared against the rows plus those.
        	if(position == getCount() - 1 && !loadingMore && hasMore) {
        		if(getCount() < ((ListView)listView.getRefreshableView()).getCount()) {
        			// page is incremented before the thread posts, and AlbumHandler reads it when
        			// the message arrives.
        			++page;
        			loadingMore = true;
        			footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
        			// Loading more ...
        			new LoadMoreThread(this).start();
        		} else {
        			footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
        		}
        	}
        	
            return convertView;
        }
    }
	
	/**
	 * Fetches one page on a background thread and merges it into the adapter on the UI thread; the
	 * first execute argument is the page number.
	 */
	final class LoadAlbumsTask extends AsyncTask {
		int loadedPage;

		public LoadAlbumsTask() {
			super();
		}
		
		private LinkedList<Album> loadPage(Integer... p){
			// Set on the background thread before the request, so a refresh after the last page
			// turns paging back on unless that page is also short.
			hasMore = true;
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Parameters are p for the page, ps for the page size, the type and order filters, and
			// gid or mid, with gid chosen when both ids are positive.
			params.put("p" + "", p[0] + "");
			params.put("ps" + "", pageSize+"");
			params.put("type" + "", albumType);
			params.put("order" + "", order);
			if(groupId > 0) {
				params.put("gid" + "", groupId+"");
			} else if(modelId > 0) {
				params.put("mid" + "", modelId+"");
			}
			
			long t = System.currentTimeMillis();
			// The signed string joins the timestamp, page, the literal 20, group id and model id
			// with no separator; t 1000, page 2, group 5 and model 0 give 100022050.
			String str = t + "" + p[0] + String.valueOf(20) + String.valueOf(groupId) + String.valueOf(modelId);
			// StringUtils.sign turns that string into the cs value sent next to t.
			String cs = StringUtils.sign(context, str);
			params.put("t", t + "");// 时间戳
			params.put("cs", cs + ""); // 校验码
			// uc carries a channel string resource, and w and h the screen size.
			params.put("uc", getString(R.string.umeng_channel));
			params.put("w", screenWidth);
			params.put("h", screenHeight);
			
			// The endpoint is the base URL from ConfigManager with cover.jsp appended.
			String url = com.ralrofen.beautyleg.service.ConfigManager.getInstance(context).getBuUrl(context) + "cover.jsp";
			Context con = MainAlbumCoverActivity.this;
			String json = HttpHelper.postFormText(url, params, new HashMap());
			// onPostExecute treats a null list as a failed request and an empty one as being past
			// the last page.
			LinkedList<Album> albumList = (LinkedList<Album>) JsonUtils.fromJson(json, new AlbumListTypeToken().getType());
			
			// Records the page this task loaded; the loadedPage > 1 check in onPostExecute relies on it.
			loadedPage = p[0];
			
			try {
				// Each result is held back one second before onPostExecute runs; an interrupt just
				// ends the wait.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			
			return albumList; 
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			// Callers must pass an Integer[] as the whole argument array, as every caller here
			// does; execute(1) would build an Object[] and this cast would throw.
			return loadPage((Integer[])params);
		}

		@Override
		protected void onPostExecute(Object array) {
			LinkedList<Album> pageView = (LinkedList<Album>) array;
			
			findViewById(R.id.mainload_pb).setVisibility(View.GONE);
			// Cleared for every result, including a pull-to-refresh that was not a more-load.
			loadingMore = false;

			// An empty page ends paging and returns early without touching the adapter.
			if(pageView != null && pageView.size() == 0) {
				Toast.makeText(context, "已至最后一页", Toast.LENGTH_LONG).show();
        		footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
        		
        		hasMore = false;
        		listView.onRefreshComplete();
        		
        		
        		return;
			}
			
			// A failed request keeps the current albums and shows the retry button, whose listener
			// asks for page 1 again.
			if(pageView == null) {
				listView.onRefreshComplete();
				
				Toast.makeText(context, "网络超时", Toast.LENGTH_LONG).show();
				Button btnReloadData = (Button) findViewById(R.id.btnredata);
				if(btnReloadData != null) {
					btnReloadData.setVisibility(View.VISIBLE);
					btnReloadData.setOnClickListener(new RetryClickListener(this,(Button) btnReloadData));
				}
				
        		footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
				
				listView.onRefreshComplete();
				return;
				
            } else {// load success
            	// A short page ends paging; 13 albums with pageSize 20 set hasMore false but are
            	// still shown.
            	if(pageView.size() < pageSize) {
            		hasMore = false;
            	}
            	
            	// With no rows, as after loadFromIntent or on first start, a new adapter is built
            	// around the loaded list.
            	if(albumAdapter == null || albumAdapter.getCount() == 0) {
					albumAdapter = new AlbumAdapter(context, pageView);
					listView.setAdapter(albumAdapter);
            	} else {
            		// loadedPage, not page, decides: a page-1 refresh that finishes after page was
            		// incremented still merges at the top.
            		if(loadedPage > 1) {
            			// insert more albums
            			if (pageView != null && pageView.size() > 0)
            				albumAdapter.addAlbums(pageView);
            		} else {
            			// insert new albums
            			if(pageView != null && pageView.size() > 0) {
            				// 刷新首页
            				Album topHead = albumAdapter.getAlbum(0);
            				// The albums before the current top, matched by id, are new; with top
            				// id 7 and page ids 9, 8, 7 the new ones are 9 and 8, added as 8 then
            				// 9 to give 9, 8, 7. If the top is missing from the page the whole
            				// page goes on top, and if it is first nothing is added.
            				if(pageView.get(0).getId() != topHead.getId()) {
            					List<Album> newAlbums = new ArrayList<Album>();
            					for(int i = 0; i < pageView.size(); i++) {
            						Album album = pageView.get(i);
            						if(album.getId() == topHead.getId())
            							break;
            						newAlbums.add(album);
            					}
            					
            					for(int i = 0; i < newAlbums.size(); i++) {
            						albumAdapter.addAlbum(newAlbums.get(newAlbums.size() - 1 - i));
            					}
            				}
            				
            				listView.onRefreshComplete();
            			}
            		}
            	}
            }
			
			// Runs after every successful merge so the rows and their count are redrawn.
			albumAdapter.notifyDataSetChanged();
    		footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			
			super.onPostExecute(array);
		}
	}
	

	/** A filter row of the overflow menu: all kinds (-1), pictures (0) or videos (1), from page 1. */
	static class FilterAllClickListener implements View.OnClickListener {
		final MainAlbumCoverActivity activity;
		final Dialog dialog;
		final int albumType;

		FilterAllClickListener(MainAlbumCoverActivity activity, Dialog dialog) {
			this(activity, dialog, -1);
		}

		FilterAllClickListener(MainAlbumCoverActivity activity, Dialog dialog, int albumType) {
			this.activity = activity;
			this.dialog = dialog;
			this.albumType = albumType;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// albumType is set before reloading because loadPage reads the field when building the
			// request.
			activity.albumType = albumType;
			activity.loadFromIntent(activity.getIntent());
		}
	}

	static final class FilterPicClickListener extends FilterAllClickListener {
		FilterPicClickListener(MainAlbumCoverActivity activity, Dialog dialog) {
			super(activity, dialog, 0);
		}
	}

	static final class FilterVideoClickListener extends FilterAllClickListener {
		FilterVideoClickListener(MainAlbumCoverActivity activity, Dialog dialog) {
			super(activity, dialog, 1);
		}
	}

	/** An order row of the overflow menu: newest first, then drops the row's "new" badge for good. */
	static class OrderPubdateClickListener implements View.OnClickListener {
		final MainAlbumCoverActivity activity;
		final TextView badgeText;
		final Dialog dialog;
		final String order;
		final String badgeKey;

		OrderPubdateClickListener(MainAlbumCoverActivity activity, TextView badgeText, Dialog dialog) {
			this(activity, badgeText, dialog, "pubdate", "order_pubdate_tv_001");
		}

		OrderPubdateClickListener(MainAlbumCoverActivity activity, TextView badgeText, Dialog dialog, String order, String badgeKey) {
			this.activity = activity;
			this.badgeText = badgeText;
			this.dialog = dialog;
			this.order = order;
			this.badgeKey = badgeKey;
		}

		@Override
		public void onClick(View v) {
			// Storing false stops showOverflowMenu from showing this row's badge on later opens.
			SharedPrefs.putPreferenceBoolean(activity.context, badgeKey, false);
			if (badgeText != null) {
				badgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			dialog.dismiss();
			activity.order = order;
			activity.loadFromIntent(activity.getIntent());
		}
	}

	/** The same for the most clicked first. */
	static final class OrderClicksClickListener extends OrderPubdateClickListener {
		OrderClicksClickListener(MainAlbumCoverActivity activity, TextView badgeText, Dialog dialog) {
			super(activity, badgeText, dialog, "click", "order_click_tv_001");
		}
	}

	/** The overflow button: hides its "new" marker for good and opens the menu below itself. */
	static final class OverflowMenuClickListener implements View.OnClickListener {
		final MainAlbumCoverActivity activity;
		final ImageView newMarker;

		OverflowMenuClickListener(MainAlbumCoverActivity activity, ImageView newMarker) {
			this.activity = activity;
			this.newMarker = newMarker;
		}

		@Override
		public void onClick(View v) {
			if (newMarker != null) {
				newMarker.setVisibility(View.GONE);
			}
			SharedPrefs.putPreferenceBoolean(activity.context, "overflow_menu_button_001", false);
			showOverflowMenu(activity, v);
		}
	}

	/** Pull to refresh asks for page 1 again; new albums go on top. */
	final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		ListRefreshListener(MainAlbumCoverActivity activity) {
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// page is not reset, so a later more-load continues after the last page fetched, and
			// this load starts whether or not loadingMore is set.
			new LoadAlbumsTask().execute((Object[]) new Integer[]{1});
		}
	}

	/** Reaching the end of the list loads the next page, as binding the last row does. */
	final class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		LastItemVisibleListener(MainAlbumCoverActivity activity) {
		}

		@Override
		public void onLastItemVisible() {
			// Same guard as in getView without the row-count check; the adapter is passed so its
			// handler takes the message.
			if (!loadingMore && hasMore && albumAdapter != null) {
				++page;
				loadingMore = true;
				footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
				new LoadMoreThread(albumAdapter).start();
			}
		}
	}

	/** Loads the page that LoadMoreThread asks for, on the UI thread. */
	final class AlbumHandler extends Handler {
		AlbumHandler(AlbumAdapter adapter) {
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// page is read when the message is handled, after the listener or getView incremented
			// it.
			if (msg.what == 0) {
				new LoadAlbumsTask().execute((Object[]) new Integer[]{page});
			}
		}
	}

	/** Hands the next page's load to the adapter's handler. */
	final class LoadMoreThread extends Thread {
		final AlbumAdapter adapter;

		LoadMoreThread(AlbumAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void run() {
			// Message 0 is the only one AlbumHandler acts on.
			adapter.handler.obtainMessage(0).sendToTarget();
		}
	}

	/** A cover opens its album. */
	class LeftCoverClickListener implements View.OnClickListener {
		final Album album;

		LeftCoverClickListener(AlbumAdapter adapter, Album album) {
			this.album = album;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, AlbumDetailActivity.class);
			// CLEAR_TOP closes any activities above an existing AlbumDetailActivity in the task
			// before it is started with these extras.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("id", album.getId());
			intent.putExtra("type", album.getType());
			intent.putExtra("albumname", album.getAlbumname());
			startActivity(intent);
		}
	}

	final class RightCoverClickListener extends LeftCoverClickListener {
		RightCoverClickListener(AlbumAdapter adapter, Album album) {
			super(adapter, album);
		}
	}

	/** The retry button after a failed load: hides itself and asks for page 1 again. */
	final class RetryClickListener implements View.OnClickListener {
		final Button button;

		RetryClickListener(LoadAlbumsTask task, Button button) {
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			button.setVisibility(View.GONE);
			findViewById(R.id.mainload_pb).setVisibility(View.VISIBLE);
			// The adapter is not cleared, so if it still holds albums the page merges as a top
			// refresh.
			page = 1;
			new LoadAlbumsTask().execute((Object[]) new Integer[]{1});
		}
	}
}
