/*
 * Shows the related albums for its list, then marks its selection key as chosen among a map of
 * item views keyed by string.
 */
package com.ralrofen.beautyleg;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SelectionClickListener implements View.OnClickListener {
    
    public final List infos;
    public final HashMap views;
    public final String selectedKey;
    public final AlbumDetailActivity activity;

    public SelectionClickListener(AlbumDetailActivity activity, List infos, String selectionKey, HashMap views) {
        this.activity = activity;
        this.infos = infos;
        this.selectedKey = selectionKey;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        int type = AlbumDetailActivity.TYPE_NONE;
        activity.showRelatedAlbums(infos);
        // An empty view map still shows the albums but skips the marker pass.
        if (views.size() == 0)
            return;
        for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
            String key = (String) entry.getKey();
            View item = (View) entry.getValue();
            TextView txtViewTag = (TextView) item.findViewById(R.id.text1);
            View icon = item.findViewById(R.id.icon);
            // Every item's icon is hidden first, then shown only for the entry whose key equals
            // selectedKey, so at most one marker stays visible. Items without an icon view are
            // skipped.
            if (icon != null) {
                icon.setVisibility(View.GONE);
                if (key.equals(selectedKey)) {
                    icon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
