package app.albumitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrofen.beautyleg.base.view.CheckinReplyListview;

/**
 * Views of a comment row that shows its replies (layout 0x7f0a0031). boundId is the id of the
 * comment last bound, so a rebind of the same comment keeps its replies and expand state.
 */
public final class ReplyViewHolder {
    public long boundId = -1;
    public TextView nickname;
    public TextView content;
    public TextView time;
    public CheckinReplyListview replies;
    public ImageView expandIcon;
    public ImageView badge;
    public TextView expandText;
    public LinearLayout repliesContainer;
    public ImageView avatar;
    public ProgressBar progress;
    public View hotLabel;
    public View emptyLabel;
    public TextView countLabel;
    public View hotRow;
    public View adContainer;
    public View replyRow;
    public View divider;
    public ImageView vipBadge;
    public ImageView clapIcon;
    public TextView clapCount;
    public TextView levelView;
    public LinearLayout clapButton;
    public TextView deviceText;
}
