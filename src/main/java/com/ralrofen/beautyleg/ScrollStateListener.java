/*
 * Forwards list scroll-state changes from one of three screens, chosen by type, to the object
 * p0.a_2.e returns for the application context. Touch scrolling and flinging call m(), and coming
 * to rest calls n(). Type 0 expects an AlbumListFragment owner, type 1 a MainIndexActivity, which
 * is a Fragment, and any other type a SearchActivity. onScroll does nothing for any type.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public final class ScrollStateListener implements OnScrollListener {
	public final int type;
	public final Object owner;

    /**
     * owner must match type, since onScrollStateChanged casts it without checking.
     */
    public ScrollStateListener(int type, Object owner) {
        this.type=type;
        this.owner=owner;
    }

    private void onScrollFling(AbsListView view, int firstVisibleItem,  int visibleItemCount, int totalItemCount) {}
    
    private void onScrollTouch(AbsListView view, int firstVisibleItem,  int visibleItemCount, int totalItemCount) {}
    
    private void onScrollIdle(AbsListView view, int firstVisibleItem,  int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		switch (type) {
		case 0:
			break;
		case 1:
			break;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (type) {
		case 0:
			// Fragments reach the application context through getActivity(), which returns null
			// while the fragment is detached, so a scroll state arriving then would fail here.
			Fragment albumFragment=(AlbumListFragment) owner;
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				p0.a_2.e(albumFragment.getActivity().getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				p0.a_2.e(albumFragment.getActivity().getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				p0.a_2.e(albumFragment.getActivity().getApplicationContext()).n();
				break;
			}
			break;
		case 1:
			Fragment mainFragment=(MainIndexActivity) owner;
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				p0.a_2.e(mainFragment.getActivity().getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				p0.a_2.e(mainFragment.getActivity().getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				p0.a_2.e(mainFragment.getActivity().getApplicationContext()).n();
				break;
			}
			break;
		default:
			// SearchActivity is itself a Context, so its application context is taken directly.
			Context context=(SearchActivity) owner;
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				p0.a_2.e(context.getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				p0.a_2.e(context.getApplicationContext()).m();
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				p0.a_2.e(context.getApplicationContext()).n();
				break;
			}
			break;
		}
	}
	
}
