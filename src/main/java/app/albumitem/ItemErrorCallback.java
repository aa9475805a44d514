/*
 * Shows a short toast when an item request fails: mode 0 (playback) uses fixed text, any other
 * mode uses the fetch_video_url_failed string resource.
 */
package app.albumitem;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import callback.ErrorCallback;
import com.ralrofen.beautyleg.R;

public final class ItemErrorCallback extends ErrorCallback {

    public final int mode;
    /**
     * Holds the adapter; its activity field supplies the Context for both toasts, not the Activity
     * passed to onError.
     */
    public final AlbumItemAdapter activity;

    public ItemErrorCallback(AlbumItemAdapter albumItemAdapter, int mode) {
        this.mode = mode;
        this.activity = albumItemAdapter;
    }

    @Override
    public final void onError(Activity activity, Exception exception) {
        switch (this.mode) {
            case 0:
                Toast.makeText(this.activity.activity, "视频地址获取失败2", Toast.LENGTH_SHORT).show();
                return;
            default:
                Context context = this.activity.activity;
                Toast.makeText(context, context.getString(R.string.fetch_video_url_failed), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
