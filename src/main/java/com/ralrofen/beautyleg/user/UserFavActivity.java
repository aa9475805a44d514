/*
 * Shows the user's favourites as two pager tabs, albums then models. Each tab is a fragment given
 * the flag "userfav" and a list url built from the configured base url and the URL-encoded
 * username. onCreate fills the fragments list before creating the adapter, which serves pages from
 * that list, so page order follows insertion order and matches the fixed titles. While the
 * "userfav_tips" preference reads false, a dialog with a long-press tip is shown.
 */
package com.ralrofen.beautyleg.user;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import app.dialog.ActionDialog;
import app.text.CommonUtils;

import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.DeferredActionTask;
import com.ralrofen.beautyleg.ModelListActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UserFavActivity extends BaseFragmentActivity {
	public final ArrayList fragments = new ArrayList();
	public final UserFavActivity self = this;
	public ConfigManager configManager;
	public User user;
	public ViewPager viewPager;
	/**
	 * Reads the activity's fragments list directly, so the list must be filled before the pager
	 * asks for pages.
	 */
	public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public final int getCount() {
			return fragments.size();
		}
		@Override
		public final Fragment getItem(int position) {
			return (Fragment) fragments.get(position);
		}
		@Override
		public final CharSequence getPageTitle(int position) {
			// Titles are tied to positions 0 and 1, the order in which onCreate adds the album and
			// model fragments; any other position gets an empty title.
			switch (position) {
				case 0: return "作品";
				case 1: return "模特";
			}
			return "";
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_fav_activity);
		super.onCreate(savedInstanceState);
		configManager = ConfigManager.getInstance(self);
		user = UserManager.getInstance().getUser(self);
		Bundle args = null;
		String route = null;
		// 专辑
		args = new Bundle();
		Fragment alF = new AlbumListFragment();
		route = CommonUtils.concatPair(configManager.getBuUrl(self), "user/favAlbum.jsp?action=list&un=[un]");
		// A null username becomes the default, and Uri.encode escapes reserved characters, so "a
		// b" is sent as "a%20b".
		route = route.replace("[un]", Uri.encode(StringUtils.toStringOrDefault(user.getUsername(), "")));
		// Only the album url carries the user token; the model url built below has no utoken
		// parameter.
		route = CommonUtils.joinThree(route, "&utoken=", UserManager.getInstance().getUserToken(self));
		args.putString("flag", "userfav");
		args.putString("url", route);
		alF.setArguments(args);
		fragments.add(alF);
		// 模特
		args = new Bundle();
		Fragment peopleFragment = new ModelListActivity();
		route = CommonUtils.concatPair(configManager.getBuUrl(self), "user/favModel.jsp?action=list&un=[un]").replace("[un]", Uri.encode(StringUtils.toStringOrDefault(user.getUsername(), "")));
		args.putString("flag", "userfav");
		args.putString("url", route);
		peopleFragment.setArguments(args);
		fragments.add(peopleFragment);
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		// The pager is given its adapter first, since TabPageIndicator reads the adapter when it
		// is bound and rejects a pager that has none.
		mIndicator.setViewPager(viewPager);
		if (!SharedPrefs.getPreferenceBoolean(self, "userfav_tips", false)) {
			ActionDialog adialog = new ActionDialog(self);
			adialog.title = "提示";
			adialog.scrollHeight = 200;
			adialog.message = "长按每个收藏内容可以快捷取消收藏？";
			adialog.positiveListener = new DeferredActionTask(8, this);
			adialog.positiveText = "知道了";
			adialog.show();
		}
	}
}
