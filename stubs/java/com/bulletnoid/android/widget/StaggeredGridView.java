/*
 * Replacement of bulletnoid's StaggeredGridView, which no registry serves: a vertically scrolling
 * grid that puts each adapter item in the column that is shortest so far, with a footer view below
 * the items, a load-more listener called when the scrolling reaches the footer, and an item click
 * listener. A tap goes through the app's ui.image.ImageTask kind 1, which resets the touch mode C
 * and runs the click k_2 unless the data changed (o); c and loadingView are the footer.
 * The nested Runnable types e_2 and UiRunnable are not part of the widget: they are the app's own
 * actions, which its code names inside this class.
 */
package com.bulletnoid.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;

import ui.image.ImageTask;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.AlbumListActivity;
import com.ralrofen.beautyleg.AlbumListClickListener;
import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.DetailLoadHandler;
import com.ralrofen.beautyleg.DialogClickListener;
import com.ralrofen.beautyleg.DownloadOptionClickListener;
import com.ralrofen.beautyleg.DragScaleClickListener;
import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.MainErrorHandler;
import com.ralrofen.beautyleg.ModelListActivity;
import com.ralrofen.beautyleg.CommentLoader;
import com.ralrofen.beautyleg.ImageDetailFragment;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.view.ZoomableImageView;
import com.ralrofen.beautyleg.utils.AlbumStatsReporter;

import app.user.listeners.VipServiceErrorCallback;
import navigation.ActivityIntentAction;

public class StaggeredGridView extends ScrollView {

    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }

    /** Touch modes: a tap waiting for its click, and at rest. */
    static final int TOUCH_MODE_TAP = 3, TOUCH_MODE_REST = 6;

    static final int COLUMN_COUNT = 2;

    public int C = TOUCH_MODE_REST;
    public boolean o;
    public View c;
    public View loadingView;

    final LinearLayout content;
    final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    final ArrayList<View> itemViews = new ArrayList<>();
    final ArrayList<Integer> itemTypes = new ArrayList<>();
    ListAdapter adapter;
    OnLoadmoreListener loadmoreListener;
    OnItemClickListener itemClickListener;
    boolean loadmoreCalled;

    final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            o = true;
            populate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        content.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFooterView(View footer) {
        if (c != null) {
            content.removeView(c);
        }
        c = footer;
        loadingView = footer;
        content.addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        itemViews.clear();
        itemTypes.clear();
        o = true;
        populate();
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Lays all items out again, each in the column that is shortest so far. A view shown before
     * at the same position with the same view type is handed to the adapter for reuse.
     */
    void populate() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int[] heights = new int[COLUMN_COUNT];
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            View convertView = position < itemViews.size() && itemTypes.get(position) == type
                    ? itemViews.get(position) : null;
            int shortest = 0;
            for (int i = 1; i < COLUMN_COUNT; i++) {
                if (heights[i] < heights[shortest]) {
                    shortest = i;
                }
            }
            View child = adapter.getView(position, convertView, columns[shortest]);
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            columns[shortest].addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += child.getMeasuredHeight();
            child.setOnClickListener(new TapListener(position));
            if (position < itemViews.size()) {
                itemViews.set(position, child);
                itemTypes.set(position, type);
            } else {
                itemViews.add(child);
                itemTypes.add(type);
            }
        }
        while (itemViews.size() > count) {
            itemViews.remove(itemViews.size() - 1);
            itemTypes.remove(itemTypes.size() - 1);
        }
        o = false;
        loadmoreCalled = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && adapter != null) {
            post(this::populate);
        }
    }

    /** Calls the load-more listener once per data change, when the scrolling reaches the footer. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int footerHeight = c == null ? 0 : c.getHeight();
        if (!loadmoreCalled && loadmoreListener != null && adapter != null && adapter.getCount() > 0
                && t + getHeight() >= content.getHeight() - footerHeight) {
            loadmoreCalled = true;
            loadmoreListener.onLoadmore();
        }
    }

    /** Presses the tapped item, and clicks it once the pressed state has shown. */
    final class TapListener implements View.OnClickListener {
        final int position;

        TapListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            C = TOUCH_MODE_TAP;
            view.setPressed(true);
            setPressed(true);
            postDelayed(new ImageTask(StaggeredGridView.this, view, new k_2(position), 1),
                    ViewConfiguration.getPressedStateDuration());
        }
    }

    /** The click on one item, handed to the item click listener. */
    public final class k_2 implements Runnable {
        final int position;

        k_2(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (itemClickListener != null && adapter != null && position < itemViews.size()) {
                itemClickListener.onItemClick(StaggeredGridView.this, itemViews.get(position), position,
                        adapter.getItemId(position));
            }
        }
    }

    /**
     * The app's own actions, chosen by kind (not part of the widget). Kind 9 runs on its own thread
     * and reports the like of an album (its ActionClickListener's DetailLoadHandler) as album action
     * 3. The kinds that an ErrorReporter posts tell the user, on the screen the reporter belongs to,
     * that its request failed.
     */
    public static final class e_2 implements Runnable {
        public final int kind;
        public final Object target;

        public e_2(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public void run() {
            Object screen = target instanceof ErrorReporter ? ((ErrorReporter) target).target : null;
            Activity activity;
            String text;
            switch (kind) {
                case 9:
                    DetailLoadHandler holder = (DetailLoadHandler) ((ActionClickListener) target).target;
                    new AlbumStatsReporter(3, holder.albumId, holder.activity).run();
                    return;
                case 5:
                    // A comment page with no comments: the footer stops spinning and says so.
                    CommentLoader loader = (CommentLoader) target;
                    if (loader.progressBar != null) {
                        loader.progressBar.setVisibility(View.GONE);
                    }
                    if (loader.textView != null) {
                        loader.textView.setText(R.string.drop_down_list_footer_no_more_text);
                    }
                    return;
                case 6:
                    // The emoji panel closes once the keyboard is up: its zero height is applied.
                    AlbumDetailActivity detail = (AlbumDetailActivity) target;
                    detail.emojiPanel.setLayoutParams(detail.emojiPanel.getLayoutParams());
                    return;
                case 14:
                    // A newly shown gallery image starts fitted to its page, unzoomed.
                    ImageDetailFragment fragment = (ImageDetailFragment) target;
                    if (fragment.imageView instanceof ZoomableImageView) {
                        ((ZoomableImageView) fragment.imageView).zoomTo(1.0f);
                    }
                    return;
                case 1:
                    activity = (AlbumDetailActivity) ((ActionClickListener) screen).target;
                    text = "收藏失败，请检查网络后重试";
                    break;
                case 2:
                case 3:
                    activity = ((DownloadOptionClickListener) screen).activity;
                    text = "下载请求失败，请检查网络后重试";
                    break;
                case 4:
                    activity = ((DownloadOptionClickListener) screen).activity;
                    text = "播放请求失败，请检查网络后重试";
                    break;
                case 8:
                    activity = (AlbumDetailActivity) screen;
                    text = "取消收藏失败，请检查网络后重试";
                    break;
                case 10:
                    activity = ((AlbumListClickListener) screen).activity;
                    text = "关注失败，请检查网络后重试";
                    break;
                case 11:
                    activity = (AlbumListActivity) screen;
                    text = "取消关注失败，请检查网络后重试";
                    break;
                case 12:
                    activity = ((AlbumListFragment) screen).getActivity();
                    text = "取消收藏失败，请检查网络后重试";
                    break;
                case 13:
                    activity = ((DragScaleClickListener) ((DialogClickListener) screen).data).activity;
                    text = "下载请求失败，请检查网络后重试";
                    break;
                case 15:
                    activity = ((MainErrorHandler) target).activity;
                    text = "签到失败，请检查网络后重试";
                    break;
                case 16:
                    activity = ((ModelListActivity) screen).hostActivity;
                    text = "取消关注失败，请检查网络后重试";
                    break;
                case 21:
                    activity = (Activity) screen;
                    text = "会员卡激活失败，请检查网络后重试";
                    break;
                case 22:
                    activity = (Activity) screen;
                    text = "邀请码绑定失败，请检查网络后重试";
                    break;
                case 24:
                    activity = ((ActivityIntentAction) screen).activity;
                    text = "手机号验证失败，请检查网络后重试";
                    break;
                case 27:
                    activity = (Activity) screen;
                    text = "注册失败，请检查网络后重试";
                    break;
                case 28:
                    activity = (Activity) screen;
                    text = "密码重置失败，请检查网络后重试";
                    break;
                case 23:
                case 25:
                    activity = (Activity) screen;
                    text = "登录失败，请检查网络后重试";
                    break;
                case 26:
                    // Posted once the profile's signature is laid out: a signature that wraps
                    // reads from the left, one line stays right-aligned beside its label.
                    TextView signature = (TextView) target;
                    signature.setGravity(signature.getLineCount() > 1 ? Gravity.LEFT : Gravity.RIGHT);
                    return;
                default:
                    return;
            }
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The app's own actions on the UI thread, chosen by kind (not part of the widget). Kind 29 tells
     * the VIP service screen (its VipServiceErrorCallback's activity) that its prices did not load.
     */
    public static final class UiRunnable implements Runnable {
        public final int kind;
        public final Object target;

        public UiRunnable(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public void run() {
            switch (kind) {
                case 29:
                    Toast.makeText(((VipServiceErrorCallback) target).activity.self, "服务信息获取失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
