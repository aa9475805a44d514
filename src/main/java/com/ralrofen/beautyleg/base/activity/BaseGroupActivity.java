/*
 * Shared base for activity groups that host other screens. On creation it wires the back button,
 * measures the screen, and picks an image scale and memory tier from the heap limit. Unless the
 * user is ad-free, it also builds a banner ad layout that is attached to the masonView container
 * only once an ad arrives. onReceiveAd posts GroupAdReceiveRunnable to the UI thread to do that
 * attach, and onDestroy stops the layout's thread and empties the container. The back key returns
 * to the main screen when the launching intent carried gohome, then finishes.
 */
package com.ralrofen.beautyleg.base.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.util.AdsMogoLayoutPosition;
import com.adsmogo.util.L;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.service.UserManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity的基类 对所有的Activity进行统一的处理
 */
public class BaseGroupActivity extends ActivityGroup implements AdsMogoListener
{
	private String tag = "BaseActivity";
	private Activity hostActivity = this;
	
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	/**
	 * Package-visible width equal to 15% of the screen width, set in onCreate: a 720 px screen
	 * gives 108.
	 */
	int scaledWidth = 0;
	/**
	 * Fraction for scaling images, chosen in onCreate from the heap limit; it stays 0.05 on heaps
	 * under about 60000 KB.
	 */
	public float imageScale = 0.05f;
	/**
	 * 0 for small heaps or mid heaps on screens 600 px wide or less, 1 for mid heaps on wider
	 * screens, 2 for heaps of 90000 KB or more.
	 */
	public int memoryLevel = 0;
	
	public DownloadService downloadService = null;
	public ServiceConnection serviceConnection = null;
	public boolean bound = false;
	
	@Override   
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// Returns null unless a content view is already set when this runs; in that case no
		// listener is attached.
		ImageView back = (ImageView)findViewById(R.id.back_button);
		if(back != null)
		{
			back.setOnClickListener(new GroupBackClickListener(this));
		}
		
		DisplayMetrics dm = new DisplayMetrics();    
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledWidth = (int)(screenWidth * 0.15);
        // maxMemory is in bytes, so dividing by 1024 gives KB: a 64 MB heap is 65536 KB, which
        // lands in the middle band with scale 0.08.
        float memory = Runtime.getRuntime().maxMemory() / 1024;
        if(memory < 60000)
        {
        	imageScale = 0.05f;
        }
        else if(memory >= 60000 && memory < 90000)
        {
        	imageScale = 0.08f;
        	if(screenWidth > 600)
        	{
        		memoryLevel = 1;
        	}
        	else
        	{
        		memoryLevel = 0;
        	}
        }
        else if(memory >= 90000)
        {
        	imageScale = 0.1f;
        	memoryLevel = 2;
        }
        
		// When the user is ad-free, adsLayout and adsContainer stay null, and onDestroy and the
		// runnable skip them.
		if(!UserManager.getInstance().isVip(hostActivity))
		{
			adsContainer = (LinearLayout)findViewById(R.id.masonView);
			if(adsContainer != null)
			{
				//初始化广告条

				L.debug = false;


				// The layout is only created here; it is added to the container later, in
				// onReceiveAd.
				adsLayout = new AdsMogoLayout(this,"YOUR_ADSMOGO_APP_KEY",AdsMogoLayoutPosition.CENTER_BOTTOM, 3,false);


				adsLayout.setAdsMogoListener(this);
			}
		}
    }

	/**
	 * Starts the main screen through the app's own action and a package-name URI. CLEAR_TOP with
	 * SINGLE_TOP reuses an existing main instance and drops the activities above it. It does
	 * nothing unless the intent has gohome set to true.
	 */
	final void goHome()
	{
		if(getIntent().getBooleanExtra("gohome", false))
		{
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("com.ralrofen.beautyleg.main");
			intent.setData(Uri.parse(getPackageName() + ":"));
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// clearThread is called before the container is emptied and the activity is destroyed.
		if(adsLayout != null)
		{
			adsLayout.clearThread();
		}
		if(adsContainer != null)
		{
			adsContainer.removeAllViews();
		}
		super.onDestroy();
		hostActivity = null;
	}
	
	
	@Override  
	protected void onPause()
    {   
		super.onPause();
		// The analytics session is told of every pause here and every resume below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * On back, goHome may start the main screen before finish closes this one; the key event still
	 * goes on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	            goHome();
	            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}
	
	
	
	AdsMogoLayout adsLayout;
	LinearLayout adsContainer;
	
	
	public void onFailedReceiveAd()
	{
		
	}
	
	public void onClickAd(String arg0)
	{
		
	}
	
	public boolean onCloseAd()
	{
		return false;
	}
	
	
	/**
	 * Attaches the pending ad layout full-width to the container; it must run on the UI thread
	 * because it changes the view tree.
	 */
	public class GroupAdReceiveRunnable implements Runnable
	{
		private BaseGroupActivity hostActivity;
		public GroupAdReceiveRunnable(BaseGroupActivity baseGroupActivity)
		{
			hostActivity = baseGroupActivity;
		}

		@Override
		public void run()
		{
			try
			{
				// The container is null when ads are off or the layout has no masonView, so
				// nothing is added.
				if(hostActivity.adsContainer != null)
				{
					ViewGroup.LayoutParams paramsWebView =
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					// addView throws if the ad layout already has a parent; the catch only prints
					// the trace, so a repeated ad leaves the view in place.
					hostActivity.adsContainer.addView(hostActivity.adsLayout,paramsWebView);//此处将AdsMoGoView添加到指定容器

					hostActivity.adsLayout.invalidate();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The attach is posted with runOnUiThread so it runs on the UI thread whichever thread
	 * delivers the callback.
	 */
	public void onReceiveAd(ViewGroup adsMogoLayout,String adsType)
	{
		runOnUiThread(new GroupAdReceiveRunnable(this));
	}
	
	public void onCloseMogoDialog()
	{
		
	}
	
	public void onRealClickAd()
	{
		
	}
	
	public void onRequestAd(String adsType)
	{
		
	}
	
	public void onInitFinish()
	{
		
	}
	
	/**
	 * Returns null, so no custom ad platform adapter is supplied.
	 */
	public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platFormEnum)
	{
		return null;
	}


}
