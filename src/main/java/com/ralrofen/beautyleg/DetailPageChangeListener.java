/*
 * Keeps the detail screen in step with the ViewPager: on each page selection it updates the page
 * counter, the current photo and the stored position that the detail buttons read.
 */
package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralrofen.beautyleg.entity.Photo;

import java.util.List;

public final class DetailPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  public final OnlineImageDetailActivity activity;
  
  public DetailPageChangeListener(OnlineImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {}
  
  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {}
  
  @Override
  public final void onPageSelected(int position)
  {
    OnlineImageDetailActivity detail = this.activity;
    TextView pageText = (TextView)detail.findViewById(R.id.page_index);
    if (pageText != null) {
      // Shows a one-based counter; for example, the third of 12 pages reads 3/12.
      pageText.setText(position + 1 + "/" + detail.viewPager.getAdapter().getCount());
    }
    List photos = detail.photos;
    // currentPhoto is left unchanged when the list is null or empty, but position is always
    // recorded.
    if ((photos != null) && (photos.size() > 0)) {
      detail.currentPhoto = ((Photo)detail.photos.get(position));
    }
    detail.position = position;
  }
}
