package com.ralrofen.beautyleg;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralrofen.beautyleg.entity.Gif;

/**
 * Pager listener of the GIF screen: on each page it shows the page number and the GIF's description
 * and records the current GIF and position.
 */
public final class GifPageChangeListener implements ViewPager.OnPageChangeListener {
	public final OnlineImageDetail4GIFActivity activity;

	public GifPageChangeListener(OnlineImageDetail4GIFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The counter is split as in DetailLoadHandler: page_index holds the one-based number and
		// page_count the "/total".
		TextView pageIndex = (TextView) activity.findViewById(R.id.page_index);
		if (pageIndex != null) {
			pageIndex.setText(String.valueOf(position + 1));
		}
		if (activity.gifList != null && position < activity.gifList.size()) {
			activity.gif = (Gif) activity.gifList.get(position);
			TextView descText = (TextView) activity.findViewById(R.id.pager_desc);
			if (descText != null) {
				descText.setText(activity.gif.getDescription());
			}
		}
		activity.position = position;
	}
}
