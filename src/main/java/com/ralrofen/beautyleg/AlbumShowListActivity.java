/*
 * Shows an album's pictures in a pull-to-refresh list loaded 10 per page from page 1. onCreate
 * resolves the album id and name from the intent, or from saved state only when there is no
 * intent. It sizes images from the screen width and sets up the adapter, a list footer and scroll
 * listeners, then starts a SearchTask for the current page. The loading and noMoreData flags start
 * false and sit beside page as public state.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ClickHandler;
import app.gesture.ActivityMessageHandler;
import oaid.OaidClient;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;

import java.util.ArrayList;

/**
 * 图集浏览
 */
public class AlbumShowListActivity extends BaseActivity {
	
	public final AlbumShowListActivity activity = AlbumShowListActivity.this;
	public PullToRefreshListView listView = null;
	public ConfigManager appConfig;
	public long albumId;//专辑编号
	public String albumName;//专辑名称
	public MultiModeListAdapter adapter;	
	
	public View footerView = null;
	public boolean loading = false; //加载状态
	public boolean noMoreData = false;//下拉无更多数据
	public int imageHeight;
	
	public final int pageSize;//默认10
	public int page = 1;//当前页
	public final ActivityMessageHandler handler;
	
	public AlbumShowListActivity() {
		pageSize = 10;
		handler = new ActivityMessageHandler(3, this);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_show_list);
		super.onCreate(savedInstanceState);
		appConfig = ConfigManager.getInstance(activity);
		// Extras win whenever an intent exists; a missing id extra gives 0 and takes the finish
		// path below.
		if(getIntent() != null){
			albumId = getIntent().getLongExtra("id", 0);
			albumName = getIntent().getStringExtra("albumname");
		}
		else if(savedInstanceState != null) {
			albumId = savedInstanceState.getLong("id");
			albumName = savedInstanceState.getString("albumname");
		}
		// A missing or non-positive id shows a toast, finishes and skips the rest of onCreate.
		if(albumId <= 0){
			Toast.makeText(activity, "图片在专辑不存在", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Integer steps run left to right: e.g. a 1080 px screen gives 1070/2 = 535, times 3 =
		// 1605, halved to 802.
		imageHeight = (screenWidth-10)/2*3/2;//两列，高为宽的1.5倍
		TextView titleText = (TextView) findViewById(R.id.top_text_public);
		if(titleText != null && albumName != null){
			titleText.setText(albumName);
		}
		ImageView jumpToIcon = (ImageView) findViewById(R.id.top_icon_public_jump_to);
		if(jumpToIcon != null){
			jumpToIcon.setVisibility(View.GONE);
		}
		ImageView backIcon = (ImageView) findViewById(R.id.top_icon_public_back);
		if(backIcon != null){
			backIcon.setVisibility(View.VISIBLE);
		}
		ImageView menuIcon = (ImageView) findViewById(R.id.top_icon_public_menu);
		if(menuIcon != null){
			menuIcon.setVisibility(View.VISIBLE);
			menuIcon.setImageResource(R.drawable.btn_switchto_list);//设置切换图标
			menuIcon.setOnClickListener(new ClickHandler(7, activity));
		}
		// The inner ListView gets no dividers, and the footer added below gets none either.
		listView = (PullToRefreshListView) findViewById(R.id.albumshows_list);
		((ListView)listView.getRefreshableView()).setDividerHeight(0);
		if(listView != null){
			adapter = new MultiModeListAdapter(activity, activity, new ArrayList<>());
			listView.setAdapter(adapter);
			// footerView is kept in a field so it stays reachable after being added as the list
			// footer.
			footerView = View.inflate(this, R.layout.include_list_footer, null);
			((ListView)listView.getRefreshableView()).setFooterDividersEnabled(false);
			((ListView)listView.getRefreshableView()).addFooterView(footerView);
			listView.setOnScrollListener(new EmptyScrollListener());
			listView.setOnLastItemVisibleListener(new OaidClient(10));
		}
		findViewById(R.id.ui_loading).setVisibility(View.VISIBLE);
		// The first request is for page, which is 1 on a new instance.
		new SearchTask(2, activity).execute(page);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Only a positive id is saved; a restore without it reads 0 and finishes.
		if(albumId > 0){
			outState.putLong("id", albumId);
		}
		if(albumName != null){
			outState.putString("albumname", albumName);
		}
		super.onSaveInstanceState(outState);
	}
	
}
