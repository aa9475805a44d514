/*
 * Handles the clicks on the album detail screen's comment, emoji and download controls by
 * switching on the action code fixed at construction, reading and writing shared fields of the
 * owning activity. Code 0 starts a loading task with the cleaned comment text, 1 and 4 focus the
 * comment input and open the keyboard, 2 opens or closes the emoji panel, 3 closes it if open, 5
 * opens the download list screen, and any other code only shows a toast. Codes 0 and 1 need a
 * logged-in user; without one the login dialog appears instead.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.utils.DeviceHelper;
import com.ralrofen.beautyleg.utils.StringUtils;
import dialog.LoadingTask;

import java.util.ArrayList;

public final class AlbumDetailClickListener2 implements View.OnClickListener {

    public final AlbumDetailActivity activity;
    /**
     * Selects the branch in onClick; one instance always runs the same branch.
     */
    public final int action;

    public AlbumDetailClickListener2(AlbumDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AlbumDetailActivity parent = activity.self;
                if (UserManager.getInstance().getUser(parent) == null) {
                    DeviceHelper.getInstance().showLoginDialog(parent);
                } else {
                    // A comment chosen in the adapter becomes the reply target; when none is
                    // chosen, any earlier reply target on the activity is kept.
                    if (activity.commentAdapter != null && activity.commentAdapter.selectedComment != null) {
                        activity.replyComment = activity.commentAdapter.selectedComment;
                    }

                    // The value -1 marks that no index is set yet, so the adapter's reply position
                    // fills it when it is 0 or more; an index already set is left alone.
                    if (activity.selectedIndex == -1 && activity.commentAdapter != null && activity.commentAdapter.replyPosition > -1)
                        activity.selectedIndex = activity.commentAdapter.replyPosition;

                    String content = activity.commentInput.getText().toString();
                    if (activity.replyComment != null && content.startsWith("回复")) {
                        activity.firstLoad = false;
                    }

                    // Splitting on the colon and joining again removes every colon from the text.
                    // When the text starts with the fixed prefix and holds at least one colon, the
                    // part before the first colon is also dropped. For example, the prefix plus a
                    // name, ":" and "hi there" leaves "hi there", while "a:b" without the prefix
                    // becomes "ab".
                    String[] items = content.split(":");

                    if (items.length >= 2 && content.startsWith("回复")) {
                        items[0] = "";
                    }

                    StringBuffer sb = new StringBuffer();
                    for (String s : items) {
                        sb.append(s);
                    }
                    String text = sb.toString()
                            .trim();

                    // The network task sends the text, the result handler with code 3 receives the
                    // success result, and the toast callback with code 0 receives failures.
                    LoadingTask commentTask = new LoadingTask(parent);
                    commentTask.message = "正在评论中,请稍等...";
                    commentTask.listener = new NetworkRequestTask(activity, text, 0);
                    commentTask.successCallback = new ResultHandler(3, activity);
                    commentTask.errorCallback = new ToastErrorCallback(0);
                    commentTask.start();

                    // The input panel collapses right after the task starts, without waiting for
                    // its result.
                    activity.collapseInputPanel(false);
                }
                break;
            case 1: {
                AlbumDetailActivity parent2 = activity.self;
                if (UserManager.getInstance()
                        .getUser(parent2) == null) {
                    DeviceHelper.getInstance()
                            .showLoginDialog(parent2);
                } else {
                    activity.commentInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(activity.commentInput, 2);
                }
                break;
            }
            case 2: {
                RelativeLayout emojiContainer = (RelativeLayout) activity.findViewById(R.id.face_lay);
                // Returns without any change when the layout has no emoji container.
                if (emojiContainer == null)
                    return;
                int height = ((RelativeLayout.LayoutParams) emojiContainer.getLayoutParams()).height;
                // The panel opens only when the clicked view's tag is "1" and the container's
                // height is 0. Any other combination collapses it, so the same control toggles the
                // panel.
                if (!"1".equals(v.getTag()) || height != 0) {
                    activity.collapseInputPanel(true);
                } else {
                    RelativeLayout.LayoutParams pars = (RelativeLayout.LayoutParams) activity.emojiPanel.getLayoutParams();
                    // A non-zero navigation bar height replaces the stored panel height; a result
                    // of 0 keeps the previous value.
                    int softInputHeight = StringUtils.getNavigationBarHeight(activity);
                    if (softInputHeight != 0)
                        activity.pageIndex = softInputHeight;

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);

                    // The emoji panel's height comes from pageIndex, which now holds either the
                    // fresh navigation bar height or the earlier value.
                    pars.height = activity.pageIndex;

                    activity.getWindow()
                            .setSoftInputMode(3);
                    // The "0" tag and isPanelOpen record that the panel is showing; code 3 and the
                    // focus listener check isPanelOpen before collapsing it.
                    activity.closeButton.setTag("0");
                    activity.isPanelOpen = true;

                    ArrayList views = new ArrayList();
                    LinearLayout.LayoutParams pars2 = new LinearLayout.LayoutParams(
                            -2, -2);

                    // Four emoji grid pages are built on every open, and the pager gets a new
                    // adapter over them.
                    views.add(activity.createFaceGrid(0));
                    views.add(activity.createFaceGrid(1));
                    views.add(activity.createFaceGrid(2));
                    views.add(activity.createFaceGrid(3));

                    ViewPager faceViewPager = (ViewPager) activity.findViewById(R.id.vpFaceTextSwitch);
                    faceViewPager.setAdapter(activity.new ViewPagerAdapter(views));

                    // The indicator group must hold at least four ImageView children, one per
                    // page. Each dot is enabled, and then the first is disabled to mark page 0 as
                    // current.
                    ViewGroup viewGroup = (LinearLayout) activity.findViewById(R.id.viewGroup);
                    ImageView[] imageViews = new ImageView[views.size()];
                    for (int i = 0; i < views.size(); i++) {
                        imageViews[i] = (ImageView) viewGroup.getChildAt(i);
                        imageViews[i].setEnabled(true);
                    }

                    activity.pendingPage = 0;
                    imageViews[0].setEnabled(false);

                    // The page listener is handed the same page list and dot array.
                    faceViewPager.setOnPageChangeListener(new ImagePageChangeListener(activity, views, imageViews));
                }
                break;
            }
            case 3:
                if (activity.isPanelOpen)
                    activity.collapseInputPanel(true);
                break;
            case 4: {
                if (activity.replyPanel != null) {
                    activity.replyPanel.setVisibility(View.GONE);
                }
                if (activity.inputBar != null) {
                    activity.inputBar.setVisibility(View.VISIBLE);
                    activity.commentInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(activity.commentInput, 2);
                    // Unlike code 2, the navigation bar height is stored here even when it is 0.
                    activity.pageIndex = StringUtils.getNavigationBarHeight(activity);
                }
                break;
            }
            case 5:
                Intent i = new Intent();
                i.setClass(activity.self, UserDownloadActivity.class);
                activity.startActivity(i);
                break;
            default:
                Toast.makeText(activity.self, "请选集播放", Toast.LENGTH_SHORT)
                        .show();
        }
    }

}
