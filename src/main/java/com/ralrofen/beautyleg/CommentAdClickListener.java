/*
 * Handles a click on an ad in the comment area. It records an analytics event named
 * comment_ads_click with the stored event value, then opens the stored link through StringUtils.
 * The detail activity's self field serves as the context for both steps.
 */
package com.ralrofen.beautyleg;

import android.view.View;

import com.ralrofen.beautyleg.utils.StringUtils;

public final class CommentAdClickListener implements View.OnClickListener {
    public final int type;
    public final AlbumDetailActivity activity;
    public final String eventValue;
    public final String link;

    public CommentAdClickListener(AlbumDetailActivity activity, String str, String str2, int i) {
        this.type = i;
        this.activity = activity;
        this.eventValue = str;
        this.link = str2;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 and every other type run the same two steps, so the type has no effect on what a
        // click does.
        switch (this.type) {
            case 0:
                AlbumDetailActivity albumDetailActivity = this.activity.self;
                StringUtils.onEvent(albumDetailActivity, "comment_ads_click", this.eventValue);
                StringUtils.startIntentFromUrl(albumDetailActivity, this.link, null);
                return;
            default:
                AlbumDetailActivity albumDetailActivity2 = this.activity.self;
                StringUtils.onEvent(albumDetailActivity2, "comment_ads_click", this.eventValue);
                StringUtils.startIntentFromUrl(albumDetailActivity2, this.link, null);
                return;
        }
    }
}
