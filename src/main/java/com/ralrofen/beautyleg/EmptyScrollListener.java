/*
 * Scroll listener that ignores every callback, for a list that needs a listener attached but no
 * scroll handling.
 */
package com.ralrofen.beautyleg;

import android.widget.AbsListView;

public final class EmptyScrollListener
  implements AbsListView.OnScrollListener
{
  public EmptyScrollListener() {}
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {}
}
