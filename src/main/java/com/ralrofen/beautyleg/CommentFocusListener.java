/*
 * Collapses the activity's input panel whenever the watched view gains focus while isPanelOpen is
 * set; losing focus does nothing.
 */
package com.ralrofen.beautyleg;

import android.view.View;

public final class CommentFocusListener implements View.OnFocusChangeListener {
    
    public final AlbumDetailActivity activity;

    public CommentFocusListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.isPanelOpen) {
            activity.collapseInputPanel(true);
        }
    }
}
