/*
 * Fills one reply row under a comment from the Comment at its position: a coloured line with the
 * author, an optional addressee and the content, a line with device and relative time, a VIP badge
 * and an avatar. Rows are reused through convertView, so each view touched here is set again on
 * every call.
 */
package app.albumitem;

import android.text.Spanned;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.StringUtils;
import app.text.CommonUtils;

import java.util.ArrayList;

public final class ReplyAdapter extends ArrayAdapter {

    public final Context context;

    public ReplyAdapter(Context context, ArrayList comments) {
        super(context, R.layout.album_subcomment_item, comments);
        this.context = context;
        ConfigManager.getInstance(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are dropped; only a
            // missing convertView costs an inflation.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.album_subcomment_item, null);
        }
        // The backing list must hold Comment objects; anything else fails this cast.
        Comment comment = (Comment) getItem(position);
        TextView textView = (TextView) convertView.findViewById(R.id.comment_content);
        if (textView != null) {
            StringBuilder stringBuilder = new StringBuilder("");
            String nickname;
            // getNickname must not be null here; an empty nickname falls back to the username,
            // e.g. nickname "" and username "amy" with content "hi" give "amy:hi".
            if (comment.getNickname().length() > 0) {
                stringBuilder.append(comment.getNickname());
                nickname = comment.getNickname();
            } else {
                stringBuilder.append(comment.getUsername());
                nickname = comment.getUsername();
            }
            String tonickname;
            if (comment.getTonickname() != null && comment.getTonickname().length() > 0) {
                stringBuilder.append("");
                stringBuilder.append(comment.getTonickname());
                tonickname = comment.getTonickname();
            } else {
                tonickname = "";
            }
            stringBuilder.append(":");
            stringBuilder.append(comment.getContent());
            SpannableString ss = StringUtils.parseFaceText(this.context, stringBuilder.toString());
            // The whole text is grey first; the nickname span is set after it, so for "amy:hi"
            // characters 0 to 3 show in the main text colour over the grey.
            ss.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.mDarkGray)), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.mMainTextColor)), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // span of the nickname being replied to
            int tonicknameStart = nickname.length() + 2;
            int tonicknameEnd = tonickname.length() + tonicknameStart;
            ss.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.mMainTextColor)), tonicknameStart, tonicknameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
        textView = (TextView) convertView.findViewById(R.id.comment_info);
        if (textView != null) {
            // Only a non-empty time is turned into relative form; a null or empty one is shown as
            // it is.
            String createtime = comment.getCreatetime();
            if (createtime != null && createtime.length() > 0) {
                createtime = DateUtils2.formatTimeAgo(createtime, "yyyy-MM-dd HH:mm");
            }
            // When the trimmed device info is empty the line is only the time; otherwise, e.g. "
            // Pixel 5 " trimmed to "Pixel 5", it goes with a space and the time to
            // CommonUtils.joinThree.
            textView.setText(StringUtils.isEmpty(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim()) ? createtime : CommonUtils.joinThree(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim(), " ", createtime));
        }
        ImageView iv;
        // Level 1 shows the gold badge and level 2 the silver one; any other level hides the badge
        // and clears its drawable, so a reused row keeps no earlier commenter's badge.
        if (comment.getUserviplevel() == 1) {
            iv = (ImageView) convertView.findViewById(R.id.userviplevel);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.user_gold);
            }
        } else if (comment.getUserviplevel() == 2) {
            iv = (ImageView) convertView.findViewById(R.id.userviplevel);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.user_silver);
            }
        } else {
            iv = (ImageView) convertView.findViewById(R.id.userviplevel);

            if (iv != null) {
                iv.setVisibility(View.GONE);
                iv.setImageDrawable(null);
            }
        }
        // The avatar is set to user_icon before the request built from getHeadpic is given
        // imageView, so a reused row does not first show the previous comment's picture.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.comment_headpic);
        if (imageView != null) {
            if (comment.getSex() == 1) {
                imageView.setImageResource(R.drawable.user_icon);
            } else {
                imageView.setImageResource(R.drawable.user_icon);
            }
            p0.g_2 apply = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(this.context.getApplicationContext()).l(comment.getHeadpic())
                    .j(R.drawable.user_icon)).s(new i2.a_2(), true))
                    .f(R.drawable.user_icon);
            apply.w = e1.a_2.b();
            apply.x(imageView);
        }
        return convertView;
    }
}
