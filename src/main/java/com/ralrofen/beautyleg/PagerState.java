/*
 * Supplies image detail fragments to a pager through FragmentStatePagerAdapter for three host
 * activities. Each constructor records a mode (OfflineImageDetailActivity 0,
 * OnlineImageDetail4GIFActivity 1, OnlineImageDetailActivity 2), the host and the image list.
 * getItem uses the mode to cast the host back, choose the source string and fragment type, and
 * pass that host's handler. The page count is the list size captured at construction, so later
 * additions to the list are not paged.
 */
package com.ralrofen.beautyleg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

// a page adapter
public final class PagerState extends FragmentStatePagerAdapter {

  public final int pageMode;
  public final List images;
  public final BaseFragmentActivity host;
  /**
   * Fixed when the adapter is built; getCount returns it whatever the mode.
   */
  public final int count;

  public PagerState(OfflineImageDetailActivity imageDetailActivity,
    FragmentManager fragmentManager, java.util.ArrayList allImages)
  {
    super(fragmentManager);
    this.pageMode = 0;
    this.host = imageDetailActivity;
    this.images = allImages;
    this.count = allImages.size();
  }

  public PagerState(OnlineImageDetailActivity imageDetailActivity, 
    FragmentManager fragmentManager, ArrayList images)
  {
    super(fragmentManager);
    this.pageMode = 2;
    this.host = imageDetailActivity;
    this.images = images;
    this.count = images.size();
  }

  public PagerState(OnlineImageDetail4GIFActivity imageDetailActivity, 
    FragmentManager fragmentManager, ArrayList items) {
    super(fragmentManager);
    this.pageMode = 1;
    this.host = imageDetailActivity;
    this.images = items;
    this.count = items.size();
  }

  @Override
  public final int getCount()
  {
    switch(pageMode) {
    case 0:
    case 1:
    case 2:
    default:
      return count;
    }
  }

  @Override
  public final Fragment getItem(int position) {
    switch(pageMode) {
    case 0:
      OfflineImageDetailActivity activity = (OfflineImageDetailActivity) host;
      String sFilePath = (String) images.get(position);
      sFilePath = "file://" + sFilePath;
      if(sFilePath.toLowerCase().endsWith(".gif")) {
        return ImageDetailFragment.newInstance(position, sFilePath, 3, activity.uiHandler);
      } else {
        return ImageDetailFragment.newInstance(position, sFilePath, 0, activity.uiHandler);
      }
    case 1:
      OnlineImageDetail4GIFActivity activity2 = (OnlineImageDetail4GIFActivity) host;
      return ImageDetailFragment.newInstance(position, (String) images.get(position), 3, activity2.uiHandler);
    // Any mode other than 0 and 1 (only 2 is ever set) passes the host's handler field instead of
    // uiHandler.
    default:
      OnlineImageDetailActivity activity3 = (OnlineImageDetailActivity) host;
      return ImageDetailFragment.newInstance(position, (String) images.get(position), 0, activity3.handler);
    }
  }
}
