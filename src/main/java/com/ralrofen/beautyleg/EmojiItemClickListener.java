/*
 * Handles item clicks in two kinds of grid, chosen by type. On an emoji page of the album detail
 * screen, a click either deletes from the comment input or inserts the chosen emoji as an image
 * span. Otherwise it starts a reply to the clicked comment through the comment adapter. The stored
 * index is the emoji page number in the first case and is passed to CommentAdapter.replyTo in the
 * second.
 */
package com.ralrofen.beautyleg;

import android.text.Spanned;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import app.albumitem.CommentAdapter;
import com.ralrofen.beautyleg.entity.Comment;

import java.io.IOException;
import java.io.InputStream;

public final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object target;
    public final int index;

    /**
     * Note the argument order: the first int becomes the index and the second the type.
     */
    public EmojiItemClickListener(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) this.target;
                // The last cell of an emoji page acts as the delete key.
                if (i == 27) {
                    // With an empty input the delete cell does nothing.
                    if (albumDetailActivity.commentInput.getText().toString().length() > 0) {
                        // A delete key press removes one character or span.
                        albumDetailActivity.commentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    }
                    return;
                }
                AssetManager assets = albumDetailActivity.getAssets();
                // getDimension returns pixels, so each emoji is drawn as a square of this many
                // pixels.
                int dimension = (int) albumDetailActivity.getResources().getDimension(R.dimen.emoj_size);
                // Each page holds 27 emoji before its delete cell, so the overall number is
                // page*27 + position; page 2, position 5 gives 59.
                int i2 = (this.index * 27) + i;
                try {
                    String str = "f";
                    // The number is zero-padded to three digits: 7 gives f007, 42 gives f042 and
                    // 123 gives f123.
                    if (i2 < 10) {
                        str = str + "00" + i2;
                    } else if (i2 < 100) {
                        str = str + "0" + i2;
                    } else {
                        str = str + i2;
                    }
                    // The image is read from face/<name>.png in the assets. A missing file throws
                    // IOException, which is caught below, so nothing is inserted.
                    InputStream open = assets.open("face/" + str + ".png");
                    Drawable createFromStream;
                    try {
                        createFromStream = Drawable.createFromStream(open, (String) null);
                    } finally {
                        open.close();
                    }
                    // The drawable needs bounds before the ImageSpan can size itself from it.
                    createFromStream.setBounds(0, 0, dimension, dimension);
                    ImageSpan imageSpan = new ImageSpan(createFromStream);
                    StringBuilder sb = new StringBuilder();
                    // The text {fNNN} stays in the input under the image, so the comment's plain
                    // string carries the emoji code.
                    sb.append("{").append(str).append("}");
                    SpannableString spannableString = new SpannableString(sb.toString());
                    // The span covers the six characters of "{fNNN}".
                    spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    albumDetailActivity.commentInput.append(spannableString);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // For any other type, the Comment of the clicked row goes with the stored index to
                // start a reply.
                Comment comment2 = (Comment) adapterView.getItemAtPosition(i);
                CommentAdapter.replyTo((CommentAdapter) this.target, comment2, this.index);
                return;
        }
    }
}
