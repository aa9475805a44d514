/*
 * Removes the model from the current user's favourites. It sends a GET with the username and model
 * id and stores the reply text under "result".
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.net.Uri;

import app.text.CommonUtils;
import request.BaseRequestTask;

import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

public final class UnfavModelTask extends BaseRequestTask {
    public final AlbumListActivity activity;
    public final long modelId;

    public UnfavModelTask(AlbumListActivity activity, long modelId) {
        super(2);
        this.activity = activity;
        this.modelId = modelId;
    }

    @Override
    public final void executeOnActivity(Activity activity) {
        AlbumListActivity albumListActivity = this.activity;
        // This expects the activity's user to be set. The username is URI-encoded with empty as
        // the fallback, and modelId fills the mid placeholder.
        putResult(HttpHelper.getText(CommonUtils.concatPair(albumListActivity.appConfig.getBuUrl(albumListActivity.activity), "user/favModel.jsp?action=del&un=[un]&mid=[mid]").replace("[un]", Uri.encode(StringUtils.toStringOrDefault(albumListActivity.user.getUsername(), ""))).replace("[mid]", modelId + ""), null), "result");
    }
}
