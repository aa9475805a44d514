/*
 * Hosts the download manager screen: a ViewPager with a finished tab and an in-progress tab. Each
 * tab is one of the two list fragments created in onCreate, served by MyViewPagerAdapter from the
 * fragments list. refreshTabTitles reads task counts from downloadService, rebuilds tabTitles,
 * redraws the TabPageIndicator and calls updateStorageUsage. updateStorageUsage shows disk usage
 * of the download directory and the download quota left for the user's VIP level. getPageTitle
 * reads tabTitles, so the adapter and the indicator must be notified after each change.
 */
package com.ralrofen.beautyleg.user;

import app.text.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UserDownloadActivity extends BaseFragmentActivity {
	public FinishedListFregment finishedFragment;
	public DownloadListFregment downloadFragment;
	public ViewPager viewPager;
	public MyViewPagerAdapter pagerAdapter ;
	public final ArrayList fragments = new ArrayList();
	public final UserDownloadActivity activity = this;
	/**
	 * Index 0 is the finished tab and 1 the in-progress tab, matching the order in which onCreate
	 * adds the fragments.
	 */
	public String[] tabTitles = new String[]{"已完成","下载中"};
	
	/**
	 * taskCounts is subtracted from the quota; refreshTabTitles passes the service's total task
	 * count.
	 */
	public final void updateStorageUsage(final int taskCounts){		
        try {
        	final String storage_location_root = SharedPrefs.getDownloadDirectory(activity);          
            
            final String total_size = StringUtils.formatSize(StringUtils.getTotalSize(storage_location_root));
            final String usable_space = StringUtils.getAvailableSizeText(storage_location_root);
            
            final String total_storage_info = getString(2131558510)+usable_space+"/"+total_size;

            final TextView storage_usage = (TextView) findViewById(R.id.storage_usage);
            if (storage_usage != null)
                storage_usage.setText(total_storage_info);
            final ProgressBar storage_ratio = (ProgressBar) findViewById(R.id.storage_ratio);
            // The used fraction of the volume is (total - available) / total. Example: 64 GB total
            // with 16 GB free gives 0.75, which becomes progress 75.
            final double d1 = StringUtils.getTotalSize(storage_location_root) - StringUtils.getAvailableSize(storage_location_root);
            final double d2 = StringUtils.getTotalSize(storage_location_root);
            double ratio = d1 / d2;            
            
            if(ratio>=0) {            
		    	ratio = ratio * 100;
		    	ratio = StringUtils.formatDouble(ratio);
		    	storage_ratio.setProgress((int)ratio);

            
			    //根据磁盘拥挤程度设置颜色			    
			    if(storage_usage!=null){
			    	if((int)ratio>=90 && (int)ratio<95) {
				    	storage_usage.setTextColor(getResources().getColor(2131034324));
				    }else if ((int)ratio>=95 && (int)ratio<98){
				    	storage_usage.setTextColor(getResources().getColor(2131034237));
				    }else if ((int)ratio>=98){
				    	storage_usage.setTextColor(getResources().getColor(2131034247));
				    }
			    }
            }
            //动态获取
            int total = 0;
	        User user = UserManager.getInstance().getUser(activity);
        	if(user!=null){
        		if (user.getVipLevel() == 1) {
	            	total = 2000;
	            } else if (user.getVipLevel() == 2) {
	            	total = 5000;
	            } else {
	            	total = 500;
	            }
        	}else{
        		total = 500;
        	}
            // Example: level 1 with 1995 tasks shows 5/2000. available goes negative once tasks
            // exceed the quota, and the colour changes only when exactly 0 to 3 remain.
            int available = total - taskCounts;
            final TextView download_available = (TextView) findViewById(R.id.download_available);
            if(download_available!=null){
            	download_available.setText("可用下载量 "+available+"/"+total);
            	if (available == 0) {
		            download_available.setTextColor(getResources().getColor(2131034247));
		         } else if (available == 1) {
		            download_available.setTextColor(getResources().getColor(2131034237));
		         } else if (available == 2) {
		            download_available.setTextColor(getResources().getColor(2131034237));
		         } else if (available == 3) {
		             download_available.setTextColor(getResources().getColor(2131034324));
		         }
            }            
		}catch(Exception e){
			// Exceptions from reading storage or views are only printed, so they do not reach
			// refreshTabTitles.
			e.printStackTrace();
		}
    }	
	
	/**
	 * 
	 * @param which 0 已完成 1 下载中
	 * @param title Tab标题
	 */
	public final void updateTabTitle(int which, String title){
		// which indexes tabTitles directly, so only 0 or 1 is valid. Both the pager adapter and
		// the tab indicator are notified so the new text appears.
		tabTitles[which] = title;
		pagerAdapter.notifyDataSetChanged();
		final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.download_pagertab_indicator);
		indicator.notifyDataSetChanged();
	}
	
	public final void refreshTabTitles(){
		if(downloadFragment != null){			
			finishedFragment.refreshList();
		}
		if(downloadService != null){
			if(downloadService.tasks != null){
				final String[] titles = new String[2];				
				final int finished = downloadService.getFinishedTasks().size();
				final int unfinished = downloadService.getUnfinishedTasks().size();
				final int download = downloadService.activeTasks.size();
				titles[0] = CommonUtils.concatIntStrings(finished,"已完成（","）");
				// Example: 3 active tasks out of 7 unfinished gives 下载中（3/7）. The whole array is
				// replaced, and it shows only after the notifications below.
				titles[1] = "下载中（"+download+"/"+unfinished+"）";
				tabTitles = titles;
				pagerAdapter.notifyDataSetChanged();
				
				final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.download_pagertab_indicator);
				indicator.notifyDataSetChanged();
				updateStorageUsage(downloadService.tasks.size());
			}			
		}		
	}
	
	/**
	 *
	 *ViewPaper适配器
	 *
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
			// Positions other than 0 and 1 get an empty title instead of an index error.
			switch(position){
				case 0:
					return tabTitles[position];
				case 1:
					return tabTitles[position];
				default:
					return "";
			}
		}

	}
	
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only RESULT_CANCELED leads to a UserManager.isVip call; every other result code is
	    // ignored.
	    switch(resultCode){
    		default:
    			break;
    		case RESULT_CANCELED:
    			UserManager.getInstance().isVip(activity);    			
    			break;
    	}
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(2131361947);
		super.onCreate(savedInstanceState);
		/** 创建已完成和下载中两个页面 */
		final Bundle finished_args = new Bundle();
		finishedFragment = new FinishedListFregment();
		finishedFragment.setArguments(finished_args);
		fragments.add(finishedFragment);
		final Bundle unFinished_args = new Bundle();
		downloadFragment = new DownloadListFregment();
		downloadFragment.setArguments(unFinished_args);
		fragments.add(downloadFragment);
		
		 // 实例化标题切换 
		viewPager = (ViewPager) findViewById(R.id.download_view_pager);		
		// FragmentStatePagerAdapter keeps only saved state for pages it drops, but getItem hands
		// back the same instances held in fragments.
		pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	   
		// 设置启动时显示第二页 
		viewPager.setCurrentItem(1);	
			
		// 实例化TabPageIndicator 
		final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.download_pagertab_indicator);
		indicator.setViewPager(viewPager);
		
		 // 取消编辑
		final TextView cancel_edit_view = (TextView) findViewById(R.id.cancel_edit_view);
		if(cancel_edit_view != null){
			final ActionClickListener clickHandler = new ActionClickListener(activity, cancel_edit_view, 14);
			cancel_edit_view.setOnClickListener(clickHandler);
		}
	}

}
