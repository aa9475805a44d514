/*
 * Handles long presses on three lists, chosen by kind: 0 for an AlbumListFragment, 1 for a
 * LocalShowActivity, and any other value for a ModelListActivity. The album and model branches use
 * an ActionDialog to ask whether to cancel the favourite or the follow, and hand a yes to
 * ConfirmActionTask with action 0 or 2. The local-file branch shows an open/delete menu that
 * LocalFileMenuListener handles.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.smssdk.R;

import app.dialog.ActionDialog;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Model;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int kind;
    public final Object source;

    public ItemLongClickListener(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch(this.kind) {
            case 0: {
                AlbumListFragment fragment = (AlbumListFragment) this.source;
                // A position equal to the adapter count lies past the adapter's items, so it gets
                // no dialog; true is still returned and the press is consumed.
                if(position != fragment.adapter.getCount()) {
                    Album album = (Album) fragment.adapter.getItem(position);
                    if(album != null) {
                        ActionDialog dialog = new ActionDialog(fragment.getActivity());
                        dialog.title = "提示";
                        dialog.scrollHeight = 300;
                        dialog.message = "是否取消作品收藏：" + album.getAlbumname();
                        // This listener is passed as the source so ConfirmActionTask can reach the
                        // fragment through it.
                        dialog.positiveListener = new ConfirmActionTask(this, album, 0);
                        dialog.positiveText = "狠心取消";
                        dialog.negativeListener = new DialogButtonListener(4);
                        dialog.negativeText = "再想想";
                        dialog.show();
                    }
                }
                return true;
            }
            case 1: {
                LocalShowActivity activity = (LocalShowActivity) this.source;
                boolean handled;
                // Row 0 gets no menu and returns false, which leaves the press unconsumed.
                if(position == 0) {
                    handled = false;
                } else {
                    // Menu order matters: LocalFileMenuListener treats index 0 as open and index 1
                    // as delete.
                    String[] items = new String[]{"打开", "删除"};
                    (new AlertDialog.Builder(activity.context)).setTitle(activity.getString(R.string.app_name)).setItems(items, new LocalFileMenuListener(this, parent, position)).create().show();
                    handled = true;
                }
                return handled;
            }
            default: {
                ModelListActivity modelActivity = (ModelListActivity) this.source;
                // Same past-the-end check as the album branch, made against the model adapter.
                if(position != modelActivity.adapter.getCount()) {
                    Model model = modelActivity.adapter.getModel(position);
                    if(model != null) {
                        ActionDialog dialog = new ActionDialog(modelActivity.getActivity());
                        dialog.title = "提示";
                        dialog.scrollHeight = 200;
                        dialog.message = "是否取消关注：" + model.getName();
                        dialog.positiveListener = new ConfirmActionTask(this, model, 2);
                        dialog.positiveText = "狠心取消";
                        dialog.negativeListener = new DialogButtonListener(6);
                        dialog.negativeText = "再想想";
                        dialog.show();
                    }
                }

                return true;
            }
        }
    }
}
