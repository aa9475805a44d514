/*
 * Request task for the profile screen. executeOnActivity calls UserManager.updateUserInfo with the
 * user name, secret and extra value fixed at construction, and stores the returned text in the
 * task's results under the key res.
 */
package app.user.listeners;

import android.app.Activity;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserModifyActivity;

import request.BaseRequestTask;

public final class ProfileUpdateTask extends BaseRequestTask {

    public final UserModifyActivity activity;

    public final UserManager service;

    /**
     * All inputs are final and set once, so each instance sends exactly one fixed update.
     */
    public final String userName;

    public final String secret;

    public final String extra;

    public ProfileUpdateTask(UserModifyActivity activity, UserManager service, String userName,
                             String secret, String extra) {
        super(2);
        this.activity = activity;
        this.service = service;
        this.userName = userName;
        this.secret = secret;
        this.extra = extra;
    }

    @Override
    public final void executeOnActivity(Activity context) {
        UserModifyActivity self = activity.self;
        String res = service.updateUserInfo(self, userName, secret, extra);
        // Whatever updateUserInfo returns, null included, is stored as is for the result callback
        // to read.
        putResult(res, "res");
    }
}
