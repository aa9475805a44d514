/*
 * Shows the in-progress download list as a fragment. It inflates its layout, builds a ListView
 * with a non-selectable footer and a ListItemAdapter over items, then starts and binds
 * DownloadService through a ServiceConnectionDispatcher. The service reports progress and
 * completion through the TaskListener methods, which turn each report into a message on handler.
 * isBound records the bind made in onViewCreated so that onDestroy unbinds it.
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
import com.ralrofen.beautyleg.ItemClickDispatcher;
import com.ralrofen.beautyleg.ListItemAdapter;
import com.ralrofen.beautyleg.ServiceConnectionDispatcher;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.service.TaskListener;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DownloadListFregment extends BaseFragment implements TaskListener{
    public View rootView;
	public static final int DEFAULT_VALUE = 0;
	public final ArrayList items = new ArrayList();
	public ListView listView;
	public ListItemAdapter adapter;
	/**
	 * getActivity() returns null while the fragment is still being constructed, so this starts as
	 * null and is assigned in onCreate once the fragment is attached.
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
    public final ActivityMessageHandler handler = new ActivityMessageHandler(12,this);
    /**
     * handle list item click
     */
    public final ItemClickDispatcher itemClickHandler = new ItemClickDispatcher(6,this);
	
	@Override
	public final void onProgressUpdated() {
		// Sends code 1 to handler instead of touching views here, so the list update runs on the
		// handler's thread whichever thread reports progress.
		Message msg = Message.obtain(handler);
		msg.what = 1;
		msg.sendToTarget();
	}

	@Override
	public final void onFinished() {
		Message msg = Message.obtain(handler);
        msg.what = 2;
        msg.sendToTarget();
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
    	// Stays false when onViewCreated never ran, so a fragment that never bound does not try to
    	// unbind.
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
		// isSelectable false keeps the footer out of item clicks, and null data means it carries
		// no list item.
		listView.addFooterView(footerView, null, false);
	    adapter = new ListItemAdapter(this, this.getActivity(), items);
	    listView.setAdapter(adapter);
	    listView.setTextFilterEnabled(true);
	    if (serviceConnection == null) {
			serviceConnection = new ServiceConnectionDispatcher(3, this);
		}
		// startService before bindService keeps the service running after this fragment unbinds; a
		// BIND_AUTO_CREATE binding alone would end with the last unbind.
		getActivity().startService(new Intent(getActivity(), DownloadService.class));
		getActivity().bindService(new Intent(getActivity(), DownloadService.class)
		, serviceConnection, Context.BIND_AUTO_CREATE);
		isBound = true;
	}
 
}
