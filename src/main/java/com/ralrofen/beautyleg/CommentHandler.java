/*
 * Receives the results of comment work for an album detail screen and applies them to that
 * activity's lists, adapter and views, with kind choosing the job. Kind 0 handles a loaded page:
 * it merges hot comments, new comments and ads into the activity's items and the adapter's
 * comments, updates the footer and scroll listener, and picks how ads are shown. Any other kind
 * handles a posted comment: it inserts a copy as a reply or as a top-level comment, then rebuilds
 * the adapter and resets the input. The handler keeps no state of its own; all state lives in the
 * shared AlbumDetailActivity fields.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.albumitem.CommentAdapter;

import com.ralrofen.beautyleg.entity.Comment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public final class CommentHandler extends Handler
{
    public final int kind;
    public final AlbumDetailActivity activity;

    public CommentHandler(AlbumDetailActivity activity, int kind)
    {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (kind)
        {
            case 0:
            {
                // In this branch the activity's comments list holds the ads.
                ArrayList adList = activity.comments;
                LinearLayout footLayout = null;
                if (activity.footerView != null)
                {
                    footLayout = (LinearLayout) activity.footerView.findViewById(R.id.idFooterLayout);
                }

                // Only what == 2 carries a loaded page in obj. Other what values skip straight to
                // clearing commentsLoading.
                if (msg.what == 2)
                {
                    Map result = (Map) msg.obj;
                    // A null or empty map returns before commentsLoading is reset.
                    if (result == null || result.size() == 0)
                    {
                        return;
                    }

                    // loaded collects the hot comments first and then the new ones, so hot
                    // comments lead in both items and the adapter.
                    LinkedList<Comment> loaded = new LinkedList<>();
                    ArrayList<Comment> hotList = result.containsKey("hotList") ? (ArrayList<Comment>) result.get("hotList") : null;
                    ArrayList adItems = result.containsKey("adlist") ? (ArrayList) result.get("adlist") : null;

                    // Ads are copied in only while the ad list is empty, so the first page's ads
                    // are kept and later pages add none.
                    if (adItems != null && adItems.size() > 0 && adList.size() == 0)
                    {
                        adList.addAll(adItems);
                    }

                    // hotCount is the number of hot comments, or 0 when there are none. It becomes
                    // the adapter's headerCount, so later top-level posts are inserted after the
                    // hot ones.
                    int hotCount = hotList != null && hotList.size() > 0 ? hotList.size() : 0;
                    if (hotCount > 0)
                    {
                        loaded.addAll(hotList);
                        if (activity.commentAdapter != null)
                        {
                            activity.commentAdapter.headerCount = hotCount;
                        }
                    }

                    // Ads are handed to the adapter once per activity; adsAttached stops later
                    // pages from assigning them again.
                    if (!activity.adsAttached && adList != null && adList.size() > 0)
                    {
                        activity.commentAdapter.ads = adList;
                        activity.adsAttached = true;
                    }

                    // Without an adapter or a list view the whole page is dropped, and
                    // commentsLoading is not reset.
                    if (activity.commentAdapter == null || activity.listView == null)
                    {
                        return;
                    }

                    ArrayList<Comment> newList = result.containsKey("newlist") ? (ArrayList<Comment>) result.get("newlist") : null;
                    if (newList != null && newList.size() > 0)
                    {
                        loaded.addAll(newList);
                        Comment first = newList.get(0);
                        // commentTotal is set only while it is 0, from the first new comment's
                        // total count. It then serves as the overall comment total here and when a
                        // new comment is posted.
                        if (activity.commentTotal == 0)
                        {
                            activity.commentTotal = first != null ? first.getTotalCount() : 0;
                        }
                    }

                    if (activity.items == null)
                    {
                        activity.items = new ArrayList<>();
                    }
                    activity.items.addAll(loaded);

                    int loadedCount = loaded.size();
                    // An empty page only hides the footer. Otherwise each loaded comment is
                    // appended to the adapter's list, which is created if missing, and the list is
                    // shown.
                    if (loadedCount == 0)
                    {
                        if (footLayout != null) footLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        for (int i = 0; i < loadedCount; i++)
                        {
                            Comment item = loaded.get(i);
                            CommentAdapter adapter = activity.commentAdapter;
                            if (adapter.comments == null)
                            {
                                adapter.comments = new ArrayList<>();
                            }
                            adapter.comments.add(item);
                        }
                        activity.listView.setVisibility(View.VISIBLE);
                        if (footLayout != null) footLayout.setVisibility(View.GONE);
                    }

                    activity.commentAdapter.notifyDataSetChanged();
                    // A new scroll listener wrapping this handler is set on every loaded page.
                    activity.listView.setOnScrollListener(new AlbumDetailScrollListener(this));

                    // few comments: show the ads below the list
                    int total = activity.commentTotal;
                    // The test is total minus hotCount below 8. Total 10 with 3 hot gives 7, so
                    // the ads are shown below the list; total 12 with 3 hot gives 9, so they are
                    // not. A negative total never shows them.
                    if (total >= 0 && total - hotCount < 8 && adList != null)
                    {
                        // The ad view is added only when exactly one footer exists. After it is
                        // added the count is 2, so later pages do not add it again.
                        if (activity.listView.getFooterViewsCount() == 1)
                        {
                            activity.listView.addFooterView(activity.adView);
                        }
                        // bindAd gets 0 when there are no hot comments and the total is under 3.
                        // It gets 1 when there are no hot comments and the total is at least 3, or
                        // hot comments and a total under 3. It gets 2 when there are hot comments
                        // and the total is at least 3.
                        if (hotCount == 0)
                        {
                            if (activity.commentTotal < 3)
                            {
                                AlbumDetailActivity.bindAd(activity, adList, 0);
                            }
                            else
                            {
                                AlbumDetailActivity.bindAd(activity, adList, 1);
                            }
                        }
                        else if (activity.commentTotal < 3)
                        {
                            AlbumDetailActivity.bindAd(activity, adList, 1);
                        }
                        else
                        {
                            AlbumDetailActivity.bindAd(activity, adList, 2);
                        }
                    }
                }
                super.handleMessage(msg);
                activity.commentsLoading = false;
                return;
            }
            default:
            {
                super.handleMessage(msg);
                String currentPage = activity.albumName;
                if (currentPage != null)
                {
                    try {
                        URLEncoder.encode(currentPage, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // obj is the posted comment. Only what == 0 with a non-null comment is acted on;
                // anything else ends here.
                Comment comment = (Comment)msg.obj;

                if (msg.what == 0 && comment != null)
                {
                    boolean succeeded = true;
                    try
                    {
                        // Content that is blank after trimming is not inserted, yet the success
                        // path below still rebuilds the adapter and clears the input. Null content
                        // throws, is caught, and marks the post as failed.
                        if (comment.getContent().trim().length() > 0)
                        {
                            // The copy's total count is one above the current commentTotal. When a
                            // user is signed in, that user's level and VIP level replace the
                            // posted ones.
                            Comment newComment = new Comment();
                            newComment.setUsername(comment.getUsername());
                            newComment.setOtype(comment.getOtype());
                            newComment.setContent(comment.getContent());
                            newComment.setCreatetime(comment.getCreatetime());
                            newComment.setUserlevel(comment.getUserlevel());
                            newComment.setUserviplevel(comment.getUserviplevel());
                            newComment.setNickname(comment.getNickname());
                            newComment.setHeadpic(comment.getHeadpic());
                            newComment.setSex(comment.getSex());
                            newComment.setTonickname(comment.getTonickname());
                            newComment.setParentid(comment.getParentid());
                            newComment.setTotalCount(activity.commentTotal + 1);
                            newComment.setHotCheckin(false);

                            if (activity.user != null)
                            {
                                newComment.setUserlevel(activity.user.getLevel());
                                newComment.setUserviplevel(activity.user.getVipLevel());
                            }

                            // With a selected row and a non-zero parentid, the post is a reply. It
                            // goes to the front of that row's reply list, which is created if
                            // missing, and commentTotal does not change.
                            if (activity.selectedIndex != -1 && newComment.getParentid() != 0)
                            {
                                ArrayList<Comment> list = activity.commentAdapter.comments.get(activity.selectedIndex).getReplylist();

                                if (list != null)
                                {
                                    list.add(0, newComment);
                                }
                                else
                                {
                                    list = new ArrayList<Comment>();
                                    list.add(0, newComment);
                                }

                                activity.commentAdapter.comments.get(activity.selectedIndex).setReplylist(list);
                            }
                            else
                            {
                                // Only a top-level comment adds to the total of top-level comments.
                                activity.commentTotal++;
                                CommentAdapter adapter = activity.commentAdapter;
                                // headerCnt is the adapter's hot-comment count, or 0. The post
                                // lands right after the hot comments, or at the top when there are
                                // none.
                                final int headerCnt = adapter != null && adapter.headerCount > 0 ? adapter.headerCount : 0;

                                if (headerCnt > 0)
                                {
                                    activity.commentAdapter.comments.add(headerCnt, newComment);
                                }
                                else
                                {
                                    activity.commentAdapter.comments.add(0, newComment);
                                }

                                // The contains check keeps the same object from being added twice.
                                // When items has fewer entries than headerCnt, or both are 0, the
                                // post goes at index 0.
                                if (activity.items != null && !activity.items.contains(newComment))
                                {
                                    // items follows the same rule. When items holds exactly
                                    // headerCnt entries, the comment goes at headerCnt, e.g. index
                                    // 3 for 3 hot entries.
                                    if (activity.items.size() > headerCnt)
                                    {
                                        activity.items.add(headerCnt, newComment);
                                    }
                                    else if (activity.items.size() == headerCnt && headerCnt > 0)
                                    {
                                        activity.items.add(headerCnt, newComment);
                                    }
                                    else
                                    {
                                        activity.items.add(0, newComment);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception here, such as a selectedIndex out of range or null
                        // content, skips the adapter rebuild. The input is still cleared below.
                        succeeded = false;
                    }

                    if (succeeded)
                    {
                        CommentAdapter adapter = activity.commentAdapter;
                        // headerCnt is read from the current adapter before it is replaced, so the
                        // new adapter keeps the hot-comment count.
                        final int headerCnt = adapter != null && adapter.headerCount > 0 ? adapter.headerCount : 0;

                        activity.replyComment = null;
                        activity.selectedIndex = -1; //重置为未选中
                        if (activity.items != null && activity.listView != null)
                        {
                            // The new adapter is built over items, so items must already hold the
                            // post in its final place.
                            activity.commentAdapter = new CommentAdapter(
                                    activity.self,
                                    activity.items,
                                    activity,
                                    activity.commentInput,
                                    activity.inputBar,
                                    activity.replyPanel);

                            // A top-level post sets firstCommentId to -1; a reply leaves it as the
                            // constructor set it.
                            if (comment.getParentid() == 0)
                            {
                                activity.commentAdapter.firstCommentId = -1;
                            }

                            activity.commentAdapter.headerCount = headerCnt;
                            activity.commentAdapter.selectedComment = null;
                            activity.commentAdapter.replyPosition = -1;

                            // The list is pointed at the new adapter and redrawn. Then the input
                            // bar is hidden and the reply panel is shown.
                            activity.listView.setAdapter(activity.commentAdapter);
                            activity.listView.invalidateViews();
                            activity.commentAdapter.notifyDataSetChanged();

                            if (activity.inputBar != null) activity.inputBar.setVisibility(View.GONE);
                            if (activity.replyPanel != null) activity.replyPanel.setVisibility(View.VISIBLE);
                        }
                    }

                    // The text box is emptied and the soft keyboard hidden on every post with what
                    // 0, whether or not the insert succeeded.
                    EditText commentInput = (EditText)activity.findViewById(R.id.message_msg);
                    if (commentInput != null)
                    {
                        commentInput.setText("");
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    }

                    if (activity.footerView != null) {
                        LinearLayout footLayout =
                                (LinearLayout) activity.footerView.findViewById(R.id.idFooterLayout);
                        if (footLayout != null) {
                            footLayout.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
        }
    }
}
