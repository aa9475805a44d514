/*
 * Dispatches Handler messages for one of several owners, picked by the type given at construction,
 * and casts the stored target to that owner's class. Types 0 to 2 show or hide the top and bottom
 * bars of an image-detail screen on message 0. They do this by starting slide animations and
 * flipping the screen's visibility flag. Type 3 passes download tasks to a controller. Any other
 * type drives a membership screen's dialog, toast and background refresh. The boolean returned
 * tells the Handler whether the message was consumed.
 */
package com.ralrofen.beautyleg;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.service.BackgroundTask;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;

import app.dialog.ActionDialog;
import download.DownloadController;
import download.DownloadTask2;

/**
 * The type must match the runtime class of the target, or the cast in handleMessage throws
 * ClassCastException.
 */
public final class ActivityMessageHandler implements Handler.Callback {
    /**
     * Selects the branch in handleMessage: 0, 1, 2, 3, or any other value for the membership
     * screen.
     */
    public final int type;
    /**
     * The owner the chosen branch acts on; its runtime class must be the one that branch casts to.
     */
    public final Object target;

    public ActivityMessageHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                OfflineImageDetailActivity offlineImageDetailActivity = (OfflineImageDetailActivity) this.target;
                // Only message 0 toggles the bars. Any other message is ignored and still returns
                // false, so the Handler's own handleMessage also runs.
                if (message.what == 0) {
                    View findViewById = (LinearLayout) offlineImageDetailActivity.findViewById(R.id.topLayout);
                    View findViewById2 = (RelativeLayout) offlineImageDetailActivity.findViewById(R.id.bottomLayout);
                    // The flag records whether the bars are shown now: shown bars slide out and
                    // the flag becomes false, hidden bars slide back in and it becomes true.
                    if (offlineImageDetailActivity.barsVisible) {
                        // setFillAfter keeps a view at its animation's end position, so bars that
                        // slid out stay off screen afterwards.
                        offlineImageDetailActivity.topOutAnimation.setFillAfter(true);
                        findViewById.startAnimation(offlineImageDetailActivity.topOutAnimation);
                        offlineImageDetailActivity.bottomOutAnimation.setFillAfter(true);
                        findViewById2.startAnimation(offlineImageDetailActivity.bottomOutAnimation);
                        offlineImageDetailActivity.barsVisible = false;
                    } else {
                        offlineImageDetailActivity.topOutAnimation.setFillAfter(true);
                        findViewById.startAnimation(offlineImageDetailActivity.topInAnimation);
                        offlineImageDetailActivity.bottomOutAnimation.setFillAfter(true);
                        findViewById2.startAnimation(offlineImageDetailActivity.bottomInAnimation);
                        offlineImageDetailActivity.barsVisible = true;
                    }
                }
                // Returning false lets the Handler's own handleMessage see the message too.
                return false;
            case 1:
                OnlineImageDetail4GIFActivity onlineImageDetail4GIFActivity = (OnlineImageDetail4GIFActivity) this.target;
                // Same toggle as type 0, except that the top bar is cast to RelativeLayout here.
                if (message.what == 0) {
                    View findViewById3 = (RelativeLayout) onlineImageDetail4GIFActivity.findViewById(R.id.topLayout);
                    View findViewById4 = (RelativeLayout) onlineImageDetail4GIFActivity.findViewById(R.id.bottomLayout);
                    if (onlineImageDetail4GIFActivity.barsVisible) {
                        onlineImageDetail4GIFActivity.topOutAnimation.setFillAfter(true);
                        findViewById3.startAnimation(onlineImageDetail4GIFActivity.topOutAnimation);
                        onlineImageDetail4GIFActivity.bottomOutAnimation.setFillAfter(true);
                        findViewById4.startAnimation(onlineImageDetail4GIFActivity.bottomOutAnimation);
                        onlineImageDetail4GIFActivity.barsVisible = false;
                    } else {
                        onlineImageDetail4GIFActivity.topOutAnimation.setFillAfter(true);
                        findViewById3.startAnimation(onlineImageDetail4GIFActivity.topInAnimation);
                        onlineImageDetail4GIFActivity.bottomOutAnimation.setFillAfter(true);
                        findViewById4.startAnimation(onlineImageDetail4GIFActivity.bottomInAnimation);
                        onlineImageDetail4GIFActivity.barsVisible = true;
                    }
                }
                return false;
            case 2:
                OnlineImageDetailActivity onlineImageDetailActivity = (OnlineImageDetailActivity) this.target;
                if (message.what == 0) {
                    View findViewById5 = (LinearLayout) onlineImageDetailActivity.findViewById(R.id.topLayout);
                    View findViewById6 = (RelativeLayout) onlineImageDetailActivity.findViewById(R.id.bottomLayout);
                    // showTips serves as the visibility flag. slideDownOut and slideUpOut hide the
                    // top and bottom bars, while slideUpIn and slideDownIn bring them back.
                    if (onlineImageDetailActivity.showTips) {
                        onlineImageDetailActivity.slideDownOut.setFillAfter(true);
                        findViewById5.startAnimation(onlineImageDetailActivity.slideDownOut);
                        onlineImageDetailActivity.slideUpOut.setFillAfter(true);
                        findViewById6.startAnimation(onlineImageDetailActivity.slideUpOut);
                        onlineImageDetailActivity.showTips = false;
                    } else {
                        onlineImageDetailActivity.slideDownOut.setFillAfter(true);
                        findViewById5.startAnimation(onlineImageDetailActivity.slideUpIn);
                        onlineImageDetailActivity.slideUpOut.setFillAfter(true);
                        findViewById6.startAnimation(onlineImageDetailActivity.slideDownIn);
                        onlineImageDetailActivity.showTips = true;
                    }
                }
                return false;
            case 3:
                DownloadController downloadController = (DownloadController) this.target;
                // Message 1 carries a DownloadTask2 for the controller to handle and counts as
                // consumed. Message 2 carries a task whose change goes to the controller's
                // listener, and like any other message it returns false.
                if (message.what == 1) {
                    downloadController.handleTask((DownloadTask2) message.obj);
                    return true;
                } else if (message.what == 2) {
                    downloadController.listener.onTaskUpdate((DownloadTask2) message.obj);
                }
                return false;
            default:
                // Any type outside 0 to 3 treats the target as the membership activity, and its
                // self field supplies the context for the dialog, toast and thread.
                UserVipServiceActivity userVipServiceActivity = (UserVipServiceActivity) this.target;
                UserVipServiceActivity userVipServiceActivity2 = userVipServiceActivity.self;
                switch (message.what) {
                    // Message 1 shows a dialog saying membership is active, whose positive button
                    // runs a DeferredActionTask built with 11 and this handler.
                    case 1:
                        ActionDialog actionDialog = new ActionDialog(userVipServiceActivity2);
                        actionDialog.title = "用户提示";
                        actionDialog.scrollHeight = 220;
                        actionDialog.htmlContent = true;
                        actionDialog.message = "已开通，返回即可享受付费会员特权";
                        actionDialog.positiveListener = new DeferredActionTask(11, this);
                        actionDialog.positiveText = "返回";
                        actionDialog.show();
                        break;
                    case 2:
                        // Message 2 shows the activity's orderInfo text as a long toast.
                        Toast.makeText(userVipServiceActivity2, userVipServiceActivity.orderInfo, Toast.LENGTH_LONG).show();
                        break;
                    // Message 3 runs a BackgroundTask with the UserManager singleton, the activity
                    // and the value 1 on a new thread, away from the thread this handler runs on.
                    case 3:
                        UserManager userManager = UserManager.getInstance();
                        new Thread(new BackgroundTask(userManager, userVipServiceActivity2, 1)).start();
                        break;
                }
                // Every message in this branch, unknown ones included, is reported as consumed.
                return true;
        }
    }
}
