package app.albumitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.view.CheckinReplyListview;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.utils.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The "more replies" control of a comment with more replies than it came with. A tap loads the
 * next 20 replies from the server on a worker thread and appends them to the comment's reply list;
 * once all childtotalCount replies are there the control says so and stops loading.
 */
public final class CancelListener implements View.OnClickListener, Runnable {
    public final CommentAdapter adapter;
    public final CheckinReplyListview repliesView;
    public final TextView expandText;
    public final ImageView expandIcon;
    public final ProgressBar progress;
    public final Comment comment;
    public final LinearLayout expandContainer;
    public final ArrayList replyList;
    public final ReplyViewHolder holder;
    /**
     * The page just loaded, handed from the worker thread to the UI thread; null when it failed.
     */
    public ArrayList loaded;

    public CancelListener(CommentAdapter adapter, CheckinReplyListview repliesView, TextView expandText, ImageView expandIcon, ProgressBar progress,
            Comment comment, LinearLayout expandContainer, ArrayList replyList, ReplyViewHolder holder) {
        this.adapter = adapter;
        this.repliesView = repliesView;
        this.expandText = expandText;
        this.expandIcon = expandIcon;
        this.progress = progress;
        this.comment = comment;
        this.expandContainer = expandContainer;
        this.replyList = replyList;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // One page at a time, and none once every reply is shown.
        if (progress.getVisibility() == View.VISIBLE || replyList.size() >= comment.getChildtotalCount()) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
        expandIcon.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                loaded = null;
                try {
                    String url = ConfigManager.getInstance(adapter.context).getBuUrl(adapter.context)
                            + "comment/commentList.jsp?action=findChild&pid=" + comment.getId() + "&start=" + replyList.size() + "&rows=20&versionCode=80";
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Referer", "app.gallery.example");
                    String content = HttpHelper.getText(url, headers);
                    if (content != null && content.length() > 0) {
                        loaded = CommentAdapter.parseComments(new JSONObject(content).getJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.activity.runOnUiThread(CancelListener.this);
            }
        }).start();
    }

    /**
     * Shows the loaded page, on the UI thread.
     */
    @Override
    public final void run() {
        progress.setVisibility(View.GONE);
        if (loaded != null) {
            replyList.addAll(loaded);
        }
        // A failed load leaves the control ready for another tap.
        boolean done = loaded != null && (loaded.size() == 0 || replyList.size() >= comment.getChildtotalCount());
        // The row may show another comment by now; the list still keeps the replies.
        if (holder.boundId != comment.getId()) {
            return;
        }
        if (repliesView.getAdapter() instanceof ReplyAdapter) {
            ((ReplyAdapter) repliesView.getAdapter()).notifyDataSetChanged();
        }
        if (done) {
            expandText.setText(R.string.new_comment_nomore_reply);
        } else {
            expandIcon.setVisibility(View.VISIBLE);
        }
    }
}
