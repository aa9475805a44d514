/*
 * Hosts the album list screen. It resolves which albums to show (a group id or a model id, plus
 * title, order and type) from the intent, or from saved state when there is no intent. It sets up
 * the top bar with menu, filter and favourite icons, then passes the same values to an
 * AlbumListFragment as arguments. The fragment is looked up by its class simple name as tag, and
 * is given arguments and attached only when not already added. On state save the values go out
 * under the same keys onCreate reads.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gesture.ActivityMessageHandler;
import app.text.CommonUtils;

import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

/**
 * 专辑列表
 */
public class AlbumListActivity extends BaseFragmentActivity {
	
	/**
	 * 0 means no id; a group or model id only counts when it is above 0.
	 */
	public static final int DEFAULT_ID = 0;
	public long groupId = DEFAULT_ID;//专辑集ID
	public long modelId = DEFAULT_ID;//模特ID
	public String title = "";//名称
	public String order = "";//排序方式
	public int type = -1;//专辑类型
	
	public User user = null;
	public final AlbumListActivity activity = AlbumListActivity.this;
	public ConfigManager appConfig;
	public final ActivityMessageHandler handler = new ActivityMessageHandler(1, this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_list);
		super.onCreate(savedInstanceState);
		appConfig = ConfigManager.getInstance(activity);
		if(getIntent() != null){
			// Group and model ids exclude each other: whichever extra is positive is kept and the
			// other is reset to 0. When both are positive the model id, checked second, wins; e.g.
			// groupid 5 and modelid 7 end as group 0, model 7.
			if(getIntent().getLongExtra("groupid", DEFAULT_ID)>0){
				groupId = getIntent().getLongExtra("groupid", DEFAULT_ID);
				modelId = DEFAULT_ID;
			}
			if(getIntent().getLongExtra("modelid", DEFAULT_ID)>0){
				modelId = getIntent().getLongExtra("modelid", DEFAULT_ID);
				groupId = DEFAULT_ID;
			}
			if(getIntent().getStringExtra("order") != null){
				order = getIntent().getStringExtra("order");
			}
			// type starts at -1, so on a fresh instance it is always taken from the intent,
			// defaulting to -1.
			if(type == -1){
				type = getIntent().getIntExtra("type", -1);
			}
			if(StringUtils.isEmpty(title)){
				title = StringUtils.toStringOrDefault(getIntent().getStringExtra("title"), getString(cn.smssdk.R.string.app_name));
			}
		}
		if(getIntent() == null && savedInstanceState != null){
			groupId = savedInstanceState.getLong("groupid");
			modelId = savedInstanceState.getLong("modelid");
			title = savedInstanceState.getString("title");
			order = savedInstanceState.getString("order");
			type = savedInstanceState.getInt("type");
		}
		TextView titleText = (TextView) findViewById(R.id.top_text_public);
		if(titleText != null && title != null && title.trim().length()> 0){
			titleText.setText(title);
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
			ImageView filterIcon = (ImageView) findViewById(R.id.top_filter_public_menu);
			// The filter icon shows unless the overflow_menu_button_001 preference has been set to
			// false; it is handed to the menu listener even when it is null or hidden.
			if(SharedPrefs.getPreferenceBoolean(activity, "overflow_menu_button_001", true)){
				if(filterIcon != null){
					filterIcon.setVisibility(View.VISIBLE);
				}
			}
			menuIcon.setOnClickListener(new AlbumListClickListener(this, filterIcon, 0));
		}
		user = UserManager.getInstance().getUser(activity);
		//收藏操作
		ImageView favView = (ImageView) findViewById(R.id.top_fav_public_menu);
		// The favourite icon appears only for a model's list. It starts filled when a user is
		// logged in and the shared flag, keyed by the favourites string joined with the username,
		// holds this model id.
		if(favView != null && modelId > DEFAULT_ID){
			favView.setVisibility(View.VISIBLE);
			if(user != null && SharedPrefs.getSharedFlag(activity, CommonUtils.concatPair(getString(R.string.app_user_miufav), user.getUsername()), modelId+"")){
				favView.setImageResource(R.drawable.btn_item_fav);
			}
			favView.setOnClickListener(new AlbumListClickListener(this, favView, 1));
		}
		FragmentManager fm = getSupportFragmentManager();
		// Looking up by tag reuses a fragment the manager already holds, and arguments are set
		// only on one not yet added, so an attached fragment keeps the values it started with.
		Fragment fragment = fm.findFragmentByTag(AlbumListFragment.class.getSimpleName());
		if(fragment == null){
			fragment = new AlbumListFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putLong("groupid", groupId);
		bundle.putLong("modelid", modelId);
		bundle.putString("title", title);
		bundle.putString("order", order);
		bundle.putInt("type", type);
		if(!fragment.isAdded()){
			fragment.setArguments(bundle);
	        fm.beginTransaction().replace(R.id.base_fragment_layout, fragment, AlbumListFragment.class.getSimpleName()).commit();
		}
		// The filter tip is scheduled 1.5 s later as message 1 while tips_albumlist_filter is
		// unset or false.
		if(!SharedPrefs.getPreferenceBoolean(this, "tips_albumlist_filter", false)) {
			handler.sendEmptyMessageDelayed(1, 1500);
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Ids are saved only when positive; a missing key reads back as 0, the same as DEFAULT_ID.
		if(groupId > DEFAULT_ID){
			outState.putLong("groupid", groupId);
		}
		if(modelId > DEFAULT_ID){
			outState.putLong("modelid", modelId);
		}
		if(title != null){
			outState.putString("title", title);
		}
		if(order != null){
			outState.putString("order", order);
		}
		outState.putInt("type", type);
		super.onSaveInstanceState(outState);
	}

}
