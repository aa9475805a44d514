package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.albumitem.AlbumItemAdapter;
import app.albumitem.CommentAdapter;
import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.RelativeTabAd;
import com.ralrofen.beautyleg.utils.StringUtils;

import dialog.LoadingTask;

/**
 * Click of an item that opens something, chosen by kind: 0 the main screen's notice (extra the
 * url, payload the action), 1 a comment-list ad (extra its name, payload the RelativeTabAd),
 * 2 that ad's button (extra its name, payload the action), 3 an episode button of an album
 * (extra the Button, payload the AlbumItem), whose video addresses are then requested.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object payload;

    public ItemClickListener(Object owner, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The action opens a screen of the app; a notice with only a url opens it in the
                // web view.
                Activity activity = (Activity) ((ActivityMessageHandler) this.owner).target;
                String url = (String) this.extra;
                String action = (String) this.payload;
                if (StringUtils.isNotEmpty(action)) {
                    StringUtils.startIntentFromUrl(activity, action, null);
                } else if (StringUtils.isNotEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                return;
            }
            case 1:
            case 2: {
                Activity activity = ((CommentAdapter) this.owner).activity;
                String action = this.kind == 1 ? ((RelativeTabAd) this.payload).getAction() : (String) this.payload;
                StringUtils.onEvent(activity, "comment_ads_click", (String) this.extra);
                StringUtils.startIntentFromUrl(activity, action, null);
                return;
            }
            default: {
                AlbumItemAdapter adapter = (AlbumItemAdapter) this.owner;
                AlbumItem item = (AlbumItem) this.payload;
                LoadingTask task = new LoadingTask(adapter.activity);
                if (adapter.mode == 0) {
                    // The played item becomes the album's last watched one, which getView marks.
                    adapter.activity.getSharedPreferences("lastwatchitem_preference", Context.MODE_PRIVATE).edit().putInt(String.valueOf(adapter.album.getId()), item.getItemIdx()).commit();
                    if (adapter.selectedButton != null) {
                        adapter.selectedButton.setBackgroundResource(R.drawable.selector_normalbutton);
                    }
                    adapter.selectedButton = (Button) this.extra;
                    adapter.selectedButton.setBackgroundResource(R.drawable.selector_normalbutton_readed);
                    task.message = "播放请求中,请稍等...";
                } else {
                    task.message = "下载请求中,请稍等...";
                }
                // ActivityTask requests the item's video addresses; ResultHandler lists them and
                // ErrorReporter reports a failure.
                task.listener = new ActivityTask(15, this);
                task.successCallback = new ResultHandler(19, this);
                task.errorCallback = new ErrorReporter(24, this);
                task.start();
                return;
            }
        }
    }
}
