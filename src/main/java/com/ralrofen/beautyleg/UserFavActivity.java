/*
 * Shows the signed-in user's favourites in two swipeable tabs, albums first and models second.
 * Each tab is a fragment given the flag userfav and a list URL with the user name put in place of
 * [un]. MyViewPagerAdapter serves them from the fragments list, and a TabPageIndicator follows the
 * pager. A tip dialog is shown while the userfav_tips preference is false or absent.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.base.dialog.AlertDialogBuilder;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserService;
import com.ralrofen.beautyleg.util.PreferenceUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UserFavActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	Context context = this;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userfav_activity);
		super.onCreate(savedInstanceState);
		
		// The user must be present, since its name goes into both list URLs.
		user = UserService.getInstance().getUser(context);
		
		// 图集
		Bundle bundle1 = new Bundle();
		AlbumListFragment tab1List = new AlbumListFragment();
		String url = "http://app.gallery.example/data/user/favAlbum.jsp?action=list&un=[un]";
		url = url.replace("[un]", user.getUsername());
		bundle1.putString("flag", "userfav");
		bundle1.putString("url", url);
		tab1List.setArguments(bundle1);
		fragments.add(tab1List);
		
		// 模特
		Bundle bundle2 = new Bundle();
		ModelListActivity tab2List = new ModelListActivity();// android.support.v4.app.Fragment
		url = "http://app.gallery.example/data/user/favModel.jsp?action=list&un=[un]";
		url = url.replace("[un]", user.getUsername());
		bundle2.putString("flag", "userfav");
		bundle2.putString("url", url);
		tab2List.setArguments(bundle2);
		fragments.add(tab2List);

		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new MyViewPagerAdapter(
				getSupportFragmentManager()));
		viewPager.setCurrentItem(0);

		TabPageIndicator titleIndicator = (TabPageIndicator) findViewById(R.id.tabtitle_indicator);
		titleIndicator.setViewPager(viewPager);
		
    	// The preference defaults to false, so the tip appears until true is stored under this
    	// key.
    	if(!PreferenceUtils.getBoolean(context, "userfav_tips", false)){
			new AlertDialogBuilder(context)
				.setTitle("提示").setHeight(200).setMessage("长按每个收藏内容可以快捷取消收藏？")
				.setPositiveButton("知道了", new TipDismissListener(this))
				.show();
    	}
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    protected void onPause() {
        super.onPause();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * Serves the fragments built in onCreate by position, so their order matches the titles below.
	 */
	public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions 0 and 1 get the two tab titles; any other position gets an empty title.
			String title = "";
			switch (position) {
			case 0:
				title = "作品";
				break;
			case 1:
				title = "模特";
				break;
			}
			return title;
		}
	}
}
