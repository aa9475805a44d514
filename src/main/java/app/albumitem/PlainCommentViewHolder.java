/*
 * Only fields, no behaviour: whoever binds a plain row fills these references once and reads them
 * on rebind instead of looking each view up again.
 */
package app.albumitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a plain comment row, one without replies (layout 0x7f0a0032).
 */
public final class PlainCommentViewHolder {
    public TextView nickname;
    public TextView content;
    public TextView time;
    public ImageView avatar;
    public View hotLabel;
    public View emptyLabel;
    public View replyRow;
    public View hotRow;
    public View adContainer;
    public ImageView badge;
    public TextView countLabel;
    public View divider;
    public ImageView vipBadge;
    public ImageView clapIcon;
    public TextView clapCount;
    public TextView levelView;
    /**
     * The like button; CommentViewHolder takes it with clapIcon and clapCount.
     */
    public LinearLayout clapButton;
    public TextView deviceText;
}
