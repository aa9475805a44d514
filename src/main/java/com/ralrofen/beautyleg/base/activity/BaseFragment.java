package com.ralrofen.beautyleg.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the tab and list fragments. After super.onCreate, screenWidth holds the screen width in
 * pixels, which the subclasses divide into their column widths.
 */
public class BaseFragment extends Fragment {
	public int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}
}
