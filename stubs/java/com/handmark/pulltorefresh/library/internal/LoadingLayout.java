/*
 * Stands in for LoadingLayout of Android-PullToRefresh: the header that a pull reveals, with the
 * state text, a spinner while refreshing and the last-updated label.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * Builds its header in code with a small spinner and fixed state texts, where the library reads
 * its texts from string resources; the last-updated line hides while empty.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    final ProgressBar progress;
    final TextView label;
    final TextView subLabel;

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
        reset();
    }

    public final void reset() {
        label.setText("下拉刷新");
        progress.setVisibility(View.GONE);
    }

    public final void pullToRefresh() {
        label.setText("下拉刷新");
    }

    public final void releaseToRefresh() {
        label.setText("松开刷新");
    }

    public final void refreshing() {
        label.setText("正在刷新…");
        progress.setVisibility(View.VISIBLE);
    }

    public final void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void o(CharSequence text) {
        setLastUpdatedLabel(text);
    }
}
