/*
 * Shows an album's pictures in a staggered grid that loads 16 per page, starting at page 1.
 * onCreate takes the album id and name from the intent, or from saved state only when there is no
 * intent. It wires a footer, an adapter and LoadMoreListener, then starts a SearchTask for the
 * current page. The id and name are saved back under the same keys.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ClickHandler;

import com.bulletnoid.android.widget.StaggeredGridView;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import java.util.ArrayList;

public class AlbumShowGridActivity extends BaseActivity{
	public static final int DEFAULT_ID = 0;
	public final AlbumShowGridActivity activity = AlbumShowGridActivity.this;
	
	public StaggeredGridView gridView = null;
	public MultiModeListAdapter adapter;	
	public ConfigManager appConfig;
	
	/**
	 * Fixed at 16 in the constructor; page is the page requested next and starts at 1.
	 */
	public final int pageSize;
	public long albumId;//专辑编号
	public String albumName;//专辑名称	
	public int page = 1;//当前页
	
	public final DelayedHintHandler handler;
	
	public AlbumShowGridActivity() {
		pageSize = 16;
		new DelayedHintHandler(this, 0);
		handler = new DelayedHintHandler(this, 1);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_show);
		super.onCreate(savedInstanceState);
		appConfig = ConfigManager.getInstance(activity);
		// When an intent exists its extras are used even if absent, giving id 0 and the finish
		// path below.
		if(getIntent() != null){
			albumId = getIntent().getLongExtra("id", DEFAULT_ID);
			albumName = getIntent().getStringExtra("albumname");
		}
		else if(savedInstanceState != null) {
			albumId = savedInstanceState.getLong("id");
			albumName = savedInstanceState.getString("albumname");
		}
		// A missing or non-positive id shows a toast and finishes. finish() does not return from
		// onCreate, so it returns to skip the setup below.
		if(albumId <= 0){
			Toast.makeText(activity, "图片在专辑不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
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
			menuIcon.setOnClickListener(new ClickHandler(6, activity));
		}
		gridView = (StaggeredGridView) findViewById(R.id.albumshows_gird);
		if(gridView != null){
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View headerView = inflater.inflate(R.layout.include_footer, null);
			gridView.setFooterView(headerView);
			adapter = new MultiModeListAdapter(activity, activity, new ArrayList<>());
			gridView.setAdapter(adapter);
			// The same LoadMoreListener class handles both load-more requests and item clicks, as
			// two separate instances.
			gridView.setOnLoadmoreListener(new LoadMoreListener(this));
			gridView.setOnItemClickListener(new LoadMoreListener(this));
		}
		findViewById(R.id.ui_loading).setVisibility(View.VISIBLE);
		new SearchTask(1, activity).execute(page);
		// The view-switch tip is scheduled 1.5 s later as message 1 only while tips_view_switch2
		// is unset or false.
		if(!SharedPrefs.getPreferenceBoolean(activity, "tips_view_switch2", false)){
			handler.sendEmptyMessageDelayed(1, 1500);
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The id is saved only when positive, so a restored instance without it reads 0 and
		// finishes.
		if(albumId > 0){
			outState.putLong("id", albumId);
		}
		if(albumName != null){
			outState.putString("albumname", albumName);
		}
		super.onSaveInstanceState(outState);
	}
	
}
