package app.albumitem;

import android.view.View;

import com.ralrofen.beautyleg.entity.Comment;

/**
 * Tap on a comment's reply area: prefills the reply box for that comment. Both kinds, 0 for
 * rows with replies and 1 for plain rows, do the same.
 */
public final class ReplyClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final Comment comment;
    public final int position;
    public final int kind;

    public ReplyClickListener(CommentAdapter adapter, Comment comment, int position, int kind) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.replyTo(adapter, comment, position);
    }
}
