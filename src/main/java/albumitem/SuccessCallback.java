package albumitem;

import android.app.Activity;

import app.albumitem.AlbumItemAdapter;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import request.BaseRequestTask;

import java.util.ArrayList;

/**
 * Resolves the episode source chosen in the dialog: videos are the sources albumDetailVideoUrl.jsp
 * listed, position the chosen one. The playable addresses are published as "video" for
 * ItemActionCallback, which plays (mode 0) or downloads (mode 1) them.
 */
public final class SuccessCallback extends BaseRequestTask {

    public final AlbumItemAdapter adapter;
    public final ArrayList videos;
    public final int position;
    public final int mode;

    public SuccessCallback(AlbumItemAdapter adapter, ArrayList<String> videos, int position, int mode) {
        super(2);
        this.adapter = adapter;
        this.videos = videos;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void executeOnActivity(Activity caller) {
        Video video = BeautyLegQueryHelper.prepareVideoForList(adapter.activity.getApplication(), videos, position);
        putResult(video, "video");
    }
}
