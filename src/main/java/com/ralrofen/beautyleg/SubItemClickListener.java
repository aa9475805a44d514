/*
 * Opens a sub-item's action URL when its view is clicked, handing the activity's self context, the
 * action and the string "blank" to StringUtils.startIntentFromUrl. The kind given at construction
 * selects a switch branch, but kinds 0, 1 and any other value run the same steps, so the index a
 * caller passes does not change the outcome.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.view.View;

import com.ralrofen.beautyleg.entity.SubItem;
import com.ralrofen.beautyleg.utils.StringUtils;

public final class SubItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AlbumDetailActivity activity;
    /**
     * The item is fixed at construction, but its action is read again on each click, so a later
     * change to the item's action takes effect.
     */
    public final SubItem item;

    public SubItemClickListener(AlbumDetailActivity albumDetailActivity, SubItem subItem, int kind) {
        this.kind = kind;
        this.activity = albumDetailActivity;
        this.item = subItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SubItem subItem = this.item;
                // An item with an empty action does nothing on click, and no intent is started.
                if (StringUtils.isEmpty(subItem.getAction())) {
                    return;
                }
                Context context = activity.self;
                String action = subItem.getAction();
                StringUtils.startIntentFromUrl(context, action, "blank");
                return;
            case 1:
                SubItem subItem2 = this.item;
                if (StringUtils.isEmpty(subItem2.getAction())) {
                    return;
                }
                Context context2 = activity.self;
                String action2 = subItem2.getAction();
                StringUtils.startIntentFromUrl(context2, action2, "blank");
                return;
            default:
                SubItem subItem3 = this.item;
                if (StringUtils.isEmpty(subItem3.getAction())) {
                    return;
                }
                Context context3 = activity.self;
                String action3 = subItem3.getAction();
                StringUtils.startIntentFromUrl(context3, action3, "blank");
                return;
        }
    }
}
