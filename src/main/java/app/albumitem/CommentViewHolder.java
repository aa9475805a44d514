package app.albumitem;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.entity.Comment;

/**
 * The like ("clap") button of a comment row. A comment is liked once per device: the flag is kept
 * in the "comment_clap" preferences under the comment id, the count goes up by one at once, and
 * TaskRunnable 14 sends the like to the server. Both kinds, 0 for rows with replies and 1 for plain
 * rows, do the same.
 */
public final class CommentViewHolder implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final Comment comment;
    public final ImageView clapIcon;
    public final LinearLayout clapButton;
    public final TextView clapCount;
    public final int kind;

    public CommentViewHolder(CommentAdapter adapter, Comment comment, ImageView clapIcon, LinearLayout clapButton, TextView clapCount, int kind) {
        this.adapter = adapter;
        this.comment = comment;
        this.clapIcon = clapIcon;
        this.clapButton = clapButton;
        this.clapCount = clapCount;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = adapter.context.getSharedPreferences("comment_clap", 0);
        String key = comment.getId() + "";
        if (prefs.getBoolean(key, false)) {
            new TaskRunnable(adapter, "您已经赞过了", 15).run();
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        comment.setUseful(comment.getUseful() + 1);
        clapCount.setText(comment.getUseful() + "");
        clapIcon.setImageResource(R.drawable.comment_liked);
        new Thread(new TaskRunnable(adapter, comment, 14)).start();
    }
}
