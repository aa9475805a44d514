/*
 * Shows the completed-download list as a fragment, set up the same way as the in-progress list. It
 * has a ListView with a non-selectable footer, a ListItemAdapter over finishedTasks, and a started
 * and bound DownloadService. refreshList and onProgressUpdated send codes 0 and 1 to handler so
 * that updates run on its thread, while onFinished does nothing. albumGroups holds lists of tasks,
 * each one identified by its first task's album id, which countAlbumTasks searches.
 */
package com.ralrofen.beautyleg.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseFragment;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.ItemClickDispatcher;
import com.ralrofen.beautyleg.ListItemAdapter;
import com.ralrofen.beautyleg.ServiceConnectionDispatcher;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.service.TaskListener;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FinishedListFregment extends BaseFragment implements TaskListener{
    public View rootView;
	public final String TAG = "FinishedListFregment";
	public final ArrayList finishedTasks = new ArrayList();
	public ListView listView;
	public ArrayList albumGroups = new ArrayList();
	public ListItemAdapter adapter;
	/**
	 * This is null at construction because the fragment is not yet attached; onCreate assigns it.
	 */
	public FragmentActivity activity = getActivity();
	public TextView footerView = null;
	public boolean loaded = false;
	public DownloadService downloadService = null;
	public ServiceConnectionDispatcher serviceConnection = null;
	public boolean isBound = false;
	
	/**
     * Handler for the UI plumbing of this fragment.  
     * 
     */
	 public final ActivityMessageHandler handler = new ActivityMessageHandler(13,this);
	
	/**
     * handle list item click
     */
    public final ItemClickDispatcher itemClickHandler = new ItemClickDispatcher(7,this);
	
	
	/**
	  *更新列表
	 */
	public final void refreshList(){
		// Code 0 asks handler to reload the list. UserDownloadActivity.refreshTabTitles calls this
		// before rebuilding its tab titles.
		Message msg = Message.obtain(handler);
        msg.what = 0;
        msg.sendToTarget();
	}
	
	/**
  	  *修改下载进度
  	  */
	@Override
	public final void onProgressUpdated() {
		Message msg = Message.obtain(handler);
		msg.what = 1;
		msg.sendToTarget();
	}

	/**
  	  *数据下载完成
  	  */
	@Override
	public final void onFinished() {
		
	}
	
	
	/**
	 * Returns the size of the first group whose first task has album id aid. It returns 0 when
	 * albumGroups is null, empty or has no match. Example: groups [[t(aid 7), t(aid 7)], [t(aid
	 * 9)]] give 2 for aid 7, 1 for aid 9 and 0 for aid 3.
	 */
	public static int countAlbumTasks(FinishedListFregment activity, long aid){
		if(activity.albumGroups == null || activity.albumGroups.size() == 0){
			return 0;
		}
		if(null == activity.albumGroups || activity.albumGroups.size() <= 0){
			return 0;
		}
		for(int i=0;i<activity.albumGroups.size();i++){
			final ArrayList tasks = (ArrayList) activity.albumGroups.get(i);			
			// get(0) throws on an empty group, so every group in albumGroups must hold at least
			// one task.
			final DownloadTask task = (DownloadTask) tasks.get(0);
			if(aid == task.getAlbumId()){				
				return tasks.size();
			}	
		}
		return 0;
	}
	
	
	@Override public final void onCreate(Bundle savedInstanceState)
	{    
	    super.onCreate(savedInstanceState);
	    activity = getActivity();
	}    
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(2131361949, container, false);
		return rootView;
	}
	  	
    @Override
    public final void onDestroy() {
    	// This unbinds only if onViewCreated has bound the connection.
    	if (isBound) {
			getActivity().unbindService(serviceConnection);
			isBound = false;
		}
        super.onDestroy();
    }
	
	@Override 
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
	    super.onViewCreated(view, savedInstanceState);
	    listView = (ListView) rootView.findViewById(R.id.listview);
	    listView.setOnItemClickListener(itemClickHandler);
	    listView.setHeaderDividersEnabled(false);
	    footerView= new TextView(this.getActivity());
		footerView.setPadding(0, 20, 0, 20);
		footerView.setMinHeight(30);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		footerView.setGravity(Gravity.CENTER);
		footerView.setText(getString(2131558969));
		listView.addFooterView(footerView, null, false);
	    adapter = new ListItemAdapter(this, this.getActivity(), finishedTasks, 5);
	    listView.setAdapter(adapter);
	    listView.setTextFilterEnabled(true);
	    if (serviceConnection == null) {
			serviceConnection = new ServiceConnectionDispatcher(4, this);
		}
		// Both list fragments start and bind the same service. Starting it first keeps it alive
		// after either fragment unbinds in onDestroy.
		getActivity().startService(new Intent(getActivity(), DownloadService.class));
		getActivity().bindService(new Intent(getActivity(), DownloadService.class)
		, serviceConnection, Context.BIND_AUTO_CREATE);
		isBound = true;
	}
 
}
