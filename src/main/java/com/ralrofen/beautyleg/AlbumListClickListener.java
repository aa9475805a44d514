/*
 * Handles clicks on the album list screen, with the branch chosen by the action code fixed at
 * construction. Action 0 opens a small filter and sort popup near the clicked view and hides the
 * overflow hint. Each popup row gets a FilterClickListener or OrderClickListener that shares the
 * same dialog, so those listeners can close it. Any other action toggles the favourite flag for
 * the current model. With no user it sends the user to log in. If the flag is set, it asks before
 * removing it. Otherwise it starts a LoadingTask whose work and callbacks get this listener.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionDialog;
import app.text.CommonUtils;
import dialog.LoadingTask;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

/**
 * The owning activity's user, modelId and title are read and written here, so this listener
 * depends on that activity's state at click time.
 */
public final class AlbumListClickListener implements View.OnClickListener {
    public final int action;
    public final AlbumListActivity activity;
    public final ImageView menuButton;

    public AlbumListClickListener(AlbumListActivity activity, ImageView menuButton, int action) {
        this.action = action;
        this.activity = activity;
        this.menuButton = menuButton;
    }

    @Override
    public final void onClick(View view) {
        AlbumListActivity albumListActivity;
        // Action 0 is the popup branch; every other value, not only 1, falls into the favourite
        // branch.
        switch (this.action) {
            case 0:
                albumListActivity = this.activity;
                AlbumListActivity context = albumListActivity.activity;
                // The hint icon is hidden and false is stored under its preference key only when a
                // button was passed in; a null button skips both steps.
                if (menuButton != null) {
                    SharedPrefs.putPreferenceBoolean(context, "overflow_menu_button_001", false);
                    menuButton.setVisibility(View.GONE);
                }
                // The clicked view's position in the window sets the popup's vertical offset.
                int[] locations = new int[2];
                view.getLocationInWindow(locations);
                Display defaultDisplay = albumListActivity.getWindowManager().getDefaultDisplay();
                View inflateRootView = View.inflate(context, R.layout.dialog_album_list_filter_layout, null);
                Dialog dialog = new Dialog(context, R.style.ActionDialogStyle);
                dialog.setContentView(inflateRootView);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.dialog_noparticle_anim);
                window.setGravity(Gravity.TOP | Gravity.RIGHT);
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The popup width is 30% of the display width, so a 1080 px wide display gives
                // 324. With TOP|RIGHT gravity, x is measured from the right edge, so the popup
                // sits one view-width in from the right at the clicked view's top.
                attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.3d);
                attributes.y = locations[1];
                attributes.x = view.getWidth();
                window.setAttributes(attributes);
                dialog.show();

                View rootRelativeLayout = inflateRootView.findViewById(R.id.root_relativeLayout);
                RelativeLayout categoryLayout = (RelativeLayout) inflateRootView.findViewById(R.id.filter_category_relativelayout);
                // The category row gets its listener only when the root layout is also found. The
                // other rows need only their own layout.
                if (!(categoryLayout == null || rootRelativeLayout == null)) {
                    View.OnClickListener onCategoryClickListener = new FilterClickListener(albumListActivity, dialog, 0);
                    categoryLayout.setOnClickListener(onCategoryClickListener);
                }
                RelativeLayout ablumLayout = (RelativeLayout) inflateRootView.findViewById(R.id.filter_album_relativelayout);
                if (ablumLayout != null) {
                    View.OnClickListener onAlbumLayoutListener = new FilterClickListener(albumListActivity, dialog, 1);
                    ablumLayout.setOnClickListener(onAlbumLayoutListener);
                }
                RelativeLayout videoLayout = (RelativeLayout) inflateRootView.findViewById(R.id.filter_video_relativelayout);
                if (videoLayout != null) {
                    View.OnClickListener onVideoLayoutListener = new FilterClickListener(albumListActivity, dialog, 2);
                    videoLayout.setOnClickListener(onVideoLayoutListener);
                }
                RelativeLayout orderPubDateLayout = (RelativeLayout) inflateRootView.findViewById(R.id.order_pubdate_relativelayout);
                if (orderPubDateLayout != null) {
                    TextView orderPubdateTextView2 = (TextView) inflateRootView.findViewById(R.id.order_pubdate_textview);
                    // The preference defaults to true when unset, so the checkmark shows until
                    // false is stored for that key.
                    if (SharedPrefs.getPreferenceBoolean(context, "order_pubdate_tv_001", true) && orderPubdateTextView2 != null) {
                        orderPubdateTextView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_black_24dp, 0);
                    }
                    // The listener is attached even when the text view is missing. Code 1 marks
                    // the publish-date order, and the click-count row below uses 0.
                    View.OnClickListener onOrderPubDateClickListener = new OrderClickListener(albumListActivity, orderPubdateTextView2, dialog, 1);
                    orderPubDateLayout.setOnClickListener(onOrderPubDateClickListener);
                }
                RelativeLayout orderClickLayout = (RelativeLayout) inflateRootView.findViewById(R.id.order_click_relativelayout);
                if (orderClickLayout != null) {
                    TextView orderClickTextView = (TextView) inflateRootView.findViewById(R.id.order_click_textview);
                    if (SharedPrefs.getPreferenceBoolean(context, "order_click_tv_001", true) && orderClickTextView != null) {
                        orderClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_black_24dp, 0);
                    }
                    View.OnClickListener onOrderClickClickListener = new OrderClickListener(albumListActivity, orderClickTextView, dialog, 0);
                    orderClickLayout.setOnClickListener(onOrderClickClickListener);
                }
                // Returning here keeps the popup branch from running the favourite logic below.
                return;
            default:
                albumListActivity = this.activity;
                context = albumListActivity.activity;
                // The user is loaded into the activity on first need and kept there. Later clicks
                // reuse it without asking UserManager again.
                if (albumListActivity.user == null) {
                    albumListActivity.user = UserManager.getInstance().getUser(context);
                }
                // Still no user after the lookup means nobody is logged in. The login screen is
                // opened for a result with request code 0, and nothing else happens.
                if (albumListActivity.user == null) {
                    Toast.makeText(context, "请先登录账号", Toast.LENGTH_LONG).show();
                    Intent iLogin = new Intent();
                    iLogin.setClass(context, UserLoginActivity.class);
                    iLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    albumListActivity.startActivityForResult(iLogin, 0);
                    return;
                } else if (SharedPrefs.getSharedFlag(context, CommonUtils.concatPair(albumListActivity.getString(R.string.album_favtag_format), albumListActivity.user.getUsername()), albumListActivity.modelId + "") && albumListActivity.modelId > 0) {
                    ActionDialog dialogBuilder = new ActionDialog(context);
                    dialogBuilder.title = "提示";
                    dialogBuilder.scrollHeight = 250;
                    dialogBuilder.message = "是否取消关注：" + albumListActivity.title;
                    // Confirming hands work to DeferredActionTask with this listener. The negative
                    // button gets only a DialogButtonListener with code 3.
                    dialogBuilder.positiveListener = new DeferredActionTask(3, this);
                    dialogBuilder.positiveText = "狠心取消";
                    dialogBuilder.negativeListener = new DialogButtonListener(3);
                    dialogBuilder.negativeText = "再想想";
                    dialogBuilder.show();
                    return;
                } else {
                    // The task's work, success and error handlers each get this listener, so they
                    // can reach the activity through it.
                    LoadingTask loadingTask = new LoadingTask(context);
                    loadingTask.message = "正在操作请等待...";
                    loadingTask.listener = new ActivityTask(1, this);
                    loadingTask.successCallback = new ResultHandler(4, this);
                    loadingTask.errorCallback = new ErrorReporter(5, this);
                    loadingTask.start();
                    return;
                }
        }
    }
}
