/*
 * Shows a pull-to-refresh three-column grid of albums. onCreate builds the request URL once from
 * the arguments, either from an explicit url or as a cover.jsp query made from group or model id,
 * type and order. It also sizes the grid cells from the screen width. onViewCreated wires the grid
 * listeners and starts a SearchTask for page 1. fetchAlbums rebuilds the URL for new filters,
 * empties the adapter and loads page 1 again, so it needs the view to exist.
 */
package com.ralrofen.beautyleg;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.ClickHandler;
import app.gesture.ActivityMessageHandler;
import app.text.CommonUtils;
import app.ui.TaggedWrapper;
import oaid.OaidClient;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.service.ConfigManager;

import java.util.LinkedList;

/**
 * 专辑
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AlbumListFragment extends Fragment{
	
	public static final int DEFAULT_FLAG = 0;
	public Context context = null;
	public String flag;
	public View rootView;
	public PullToRefreshGridView gridView;
	public ListItemAdapter adapter;
	public LinearLayout emptyLayout;
	public ProgressBar loadingBar;
	public TextView emptyText;
	public ConfigManager appConfig;
	
	public int pageSize = 30;
	public int columnWidth;
	public int itemHeight;
	public boolean loading = false;
	public int page = 0;
	public String url;
	public boolean initialized = false;
	
	public AlbumListFragment() {
		new ActivityMessageHandler(2, this);
	}
	
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		pageSize = 30;
		page = 0;
		appConfig = ConfigManager.getInstance(context);
		// The guard keeps url and the cell sizes from being rebuilt if onCreate runs again on this
		// instance; without arguments url stays null here.
		if(!initialized) {
			initialized = true;
			Bundle bundle = getArguments();
			if(bundle != null && bundle.size() > 0){
				flag = bundle.getString("flag");//特殊功能标志
				long groupId = bundle.getLong("groupid", 0);
				long modelId = bundle.getLong("modelid", 0);
				String title = bundle.getString("title");
				String order = bundle.getString("order");
				int type = bundle.getInt("type", -1);
				
				String fragmentUrl = bundle.getString("url");
				url = CommonUtils.concatPair(appConfig.getBuUrl(context), "cover.jsp");
				// An explicit url is used as given, with the page size appended only if it has no
				// ps= yet; e.g. "list" becomes "list?ps=30" and "list?a=1" becomes
				// "list?a=1&ps=30".
				if(fragmentUrl != null && fragmentUrl.trim().length()> 0){
					if(!fragmentUrl.contains("ps=")){
						if(fragmentUrl.contains("?")){
							fragmentUrl += "&ps="+pageSize;
						}
						else{
							fragmentUrl += "?ps="+pageSize;
						}
					}
					url = fragmentUrl;
				}
				else{
					// t is the current time in milliseconds; a group id takes precedence over a
					// model id, and neither is added when both are 0.
					long currTime = System.currentTimeMillis();
					url += "?ps="+pageSize;
					url += "&type="+type;
					url += "&order="+order;
					url += "&t="+currTime;
					url += "&uc="+getString(R.string.app_user_code);
					if(groupId > 0){
						url += "&gid="+groupId;
					}
					else if(modelId > 0){
						url += "&mid="+modelId;
					}
				}
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int itemPadding = (int) (getResources().getDimension(R.dimen.default_item_general_padding) * 4);
			int horizontalSpacing = (int) (getResources().getDimension(R.dimen.default_organization_grid_horizontal_spacing) * 2);
			// Three columns share the screen width minus four item paddings and two spacings, and
			// each cell is 1.5 times as tall as wide; e.g. 1080 px, 8 px padding and 10 px spacing
			// give (1080-32-20)/3 = 342 wide and 513 tall.
			columnWidth = (screenWidth - itemPadding - horizontalSpacing)/3;
			itemHeight = (int)(1.5*columnWidth);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; the root is kept so onViewCreated and
		// fetchAlbums can find child views.
		rootView = inflater.inflate(R.layout.fragment_album_list, container, false);
		return rootView;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView.findViewById(R.id.ui_loading).setVisibility(View.VISIBLE);
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.top_fav_gird);
		if(gridView != null){
			adapter = new ListItemAdapter(this, context, new LinkedList<Album>());
			gridView.setAdapter(adapter);
			gridView.setOnRefreshListener(new TaggedWrapper(5, this));
			gridView.setOnLastItemVisibleListener(new OaidClient(9));
			gridView.setOnItemClickListener(new ItemClickDispatcher(DEFAULT_FLAG, this));
			gridView.setOnScrollListener(new ScrollStateListener(DEFAULT_FLAG, this));
			// Long-press handling is added only when the flag argument is "userfav".
			if("userfav".equals((flag))) {
				gridView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener(DEFAULT_FLAG, this));
			}
		}
		Button goTopBtn = (Button) rootView.findViewById(R.id.top_scroller);
		goTopBtn.setOnClickListener(new ClickHandler(5, this));
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.top_empty);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.top_loading);
		emptyText = (TextView) rootView.findViewById(R.id.top_empty_text);
		new SearchTask(DEFAULT_FLAG, this).execute(1);
	}
	
	/**
	 * 获取专辑列表
	 */
	public final void fetchAlbums(long groupId, long modelId, int type, String order){
		// Replaces any url given as an argument with a cover.jsp query built as in onCreate;
		// adapter and rootView must already exist, so call this only after onViewCreated.
		url = CommonUtils.concatPair(appConfig.getBuUrl(context), "cover.jsp");
		long currTime = System.currentTimeMillis();
		url += "?ps="+pageSize;
		url += "&type="+type;
		url += "&order="+order;
		url += "&t="+currTime;
		url += "&uc="+getString(R.string.app_user_code);
		if(groupId > 0){
			url += "&gid="+groupId;
		}
		else if(modelId > 0){
			url += "&mid="+modelId;
		}
		// Old albums are cleared and the loading view shown before the new page 1 request starts.
		adapter.clear();
		adapter.notifyDataSetChanged();
		rootView.findViewById(R.id.ui_loading).setVisibility(View.VISIBLE);
		new SearchTask(DEFAULT_FLAG, this).execute(1);
	}
}
