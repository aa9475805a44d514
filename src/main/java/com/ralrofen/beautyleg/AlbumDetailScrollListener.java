/*
 * Drives comment paging and a scroll signal on the album detail list. onScroll works out whether
 * comments remain to be fetched and, by scroll direction, sends or withdraws message 1 on the
 * activity's handler. onScrollStateChanged fetches the next page once the last row is visible,
 * then saves the first visible position that onScroll compares against.
 */
package com.ralrofen.beautyleg;

import android.os.Handler;
import android.widget.AbsListView;

public final class AlbumDetailScrollListener implements AbsListView.OnScrollListener {
    public final CommentHandler detail;
    /**
     * 上一次记录的第一个可见位置
     */
    public int lastFirstVisible;


    public AlbumDetailScrollListener(CommentHandler detail) {
        this.detail = detail;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AlbumDetailActivity activity = this.detail.activity;
        // Set while fewer comments are loaded than commentTotal.
        if(activity.commentAdapter != null && activity.commentAdapter.comments.size() < activity.commentTotal && firstVisibleItem + visibleItemCount - 1 < totalItemCount) {
            activity.moreCommentsToLoad = true;
        } else {
            activity.moreCommentsToLoad = false;
        }

        if(firstVisibleItem > 0) {
            Handler handler = activity.scrollListener;
            int lastFirst = this.lastFirstVisible;
            // Direction is measured against the position saved at the last scroll-state change,
            // not the previous onScroll call: scrolling up removes a pending message 1, and
            // scrolling down sends one.
            if(firstVisibleItem < lastFirst) {
                if(handler.hasMessages(1)) {
                    activity.scrollListener.removeMessages(1);
                }
            } else if(firstVisibleItem > lastFirst) {
                handler.sendEmptyMessage(1);
            }
        } else {
            activity.scrollListener.sendEmptyMessage(1);
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        AlbumDetailActivity activity = this.detail.activity;
        if(!activity.commentsLoading && activity.listView.getCount() - 1 == activity.listView.getLastVisiblePosition() && activity.moreCommentsToLoad) {
            AlbumDetailActivity.loadComments(activity, activity.commentAdapter.comments.size());
            // Cleared at once so that another state change before the next onScroll does not
            // request the same offset twice.
            activity.moreCommentsToLoad = false;
        }

        this.lastFirstVisible = activity.listView.getFirstVisiblePosition();
    }
}
