/*
 * Background request for MainIndexActivity that fetches the main page through BeautyLegQueryHelper
 * and stores what it returns under the key "res".
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import request.BaseRequestTask;

public final class RefreshQueryTask extends BaseRequestTask {

    public final MainIndexActivity activity;

    public final boolean refresh;

    public RefreshQueryTask(MainIndexActivity mainIndexActivity, boolean z) {
        super(2);
        this.activity = mainIndexActivity;
        this.refresh = z;
    }

    @Override
    public final void executeOnActivity(Activity activity) throws InterruptedException {
        MainIndexActivity activity2 = this.activity;
        FragmentActivity context = activity2.activity;
        String str = activity2.url;
        boolean z = this.refresh;
        // The flag is appended as text, so a url of "list?p=1" becomes "list?p=1&refresh=true";
        // the "&" assumes the url already has a query string.
        putResult(BeautyLegQueryHelper.fetchMainPage(context, str + "&refresh=" + z, this.activity.screenWidth, this.activity.timestamp), "res");
        if (z) {
            // Only a refresh waits two seconds after the result is stored, keeping the task busy
            // that long.
            Thread.sleep(2000);
        }
    }
}
