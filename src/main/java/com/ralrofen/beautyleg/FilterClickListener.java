/*
 * Handles the type options in the album list's filter dialog. Each click stores a type on the
 * activity: -1 for mode 0, 0 for mode 1, and 1 for any other mode. It then reloads the fragment
 * tagged AlbumListFragment with the activity's group, model, new type and current order, and
 * closes the dialog. The fragment lookup is null-checked, so the type is still stored and the
 * dialog still closes when no such fragment is attached.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final AlbumListActivity activity;
    public final Dialog dialog;

    public FilterClickListener(AlbumListActivity albumListActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = albumListActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AlbumListActivity albumListActivity = this.activity;
                // The type is written to the activity first, so the fetch call reads the new value
                // from the same fields it passes.
                albumListActivity.type = -1;
                AlbumListFragment albumListFragment = (AlbumListFragment) albumListActivity.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
                if (albumListFragment != null) {
                    albumListFragment.fetchAlbums(albumListActivity.groupId, albumListActivity.modelId, albumListActivity.type, albumListActivity.order);
                }
                this.dialog.dismiss();
                return;
            case 1:
                AlbumListActivity albumListActivity2 = this.activity;
                albumListActivity2.type = 0;
                AlbumListFragment albumListFragment2 = (AlbumListFragment) albumListActivity2.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
                if (albumListFragment2 != null) {
                    albumListFragment2.fetchAlbums(albumListActivity2.groupId, albumListActivity2.modelId, albumListActivity2.type, albumListActivity2.order);
                }
                this.dialog.dismiss();
                return;
            // Every mode other than 0 and 1 selects type 1, not only mode 2.
            default:
                AlbumListActivity albumListActivity3 = this.activity;
                albumListActivity3.type = 1;
                AlbumListFragment albumListFragment3 = (AlbumListFragment) albumListActivity3.getSupportFragmentManager().findFragmentByTag("AlbumListFragment");
                if (albumListFragment3 != null) {
                    albumListFragment3.fetchAlbums(albumListActivity3.groupId, albumListActivity3.modelId, albumListActivity3.type, albumListActivity3.order);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
