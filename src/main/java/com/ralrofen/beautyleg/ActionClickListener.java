/*
 * Routes a click to one of twenty behaviours, selected by the actionId given at construction.
 * Cases 0 to 18 each have a branch, and the default branch takes every other value. Each branch
 * casts target and payload to the types it expects, so a wrong pairing of id and objects fails
 * with a ClassCastException only when the click happens. The branches cover favouriting and liking
 * albums, opening album items, retrying paged loads, group info, hiding menu hints, a sort popup,
 * installing an update file, edit toggles, VIP purchases, and locking video player controls. The
 * listener keeps no state besides its three final fields; every effect lands on the target, on
 * preferences or on newly started tasks.
 */
package com.ralrofen.beautyleg;

import android.view.Gravity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionDialog;
import install.AppInstaller;
import app.user.listeners.VipServiceAdapter;
import app.user.listeners.VipServiceLoadCallback;
import dialog.LoadingTask;
import app.text.CommonUtils;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Group;
import com.ralrofen.beautyleg.entity.PayChannel;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.entity.UserServiceInfo;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;
import com.vector.update_app.UpdateDialogFragment;

import java.io.File;

/**
 * One class serves many unrelated buttons across the app. Each instance carries the object to act
 * on, an extra value and the branch number.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int actionId;
    /**
     * Branch-specific extra value: the album to open, the button or hint image to hide, the file
     * to install, the label whose text holds edit state, the price chosen, or the lock icon to
     * swap.
     */
    public final Object payload;
    /**
     * Object the branch acts on, cast per branch to an activity, holder, adapter, loader task or
     * update dialog fragment.
     */
    public final Object target;

    /**
     * Argument order is target, then payload, then branch number.
     */
    public ActionClickListener(Object obj, Object obj2, int actionId) {
        this.actionId = actionId;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Favourite button on the album detail screen. It requires a logged-in user, then
                // either asks to remove an existing favourite or runs a loading task to add one.
                AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) this.target;
                AlbumDetailActivity activity = albumDetailActivity.self;
                // The cached user is looked up again only when it is missing, so a login finished
                // after the screen opened is picked up on the next click.
                if (albumDetailActivity.user == null) {
                    albumDetailActivity.user = UserManager.getInstance().getUser(activity);
                }
                if (albumDetailActivity.user == null) {
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(activity, UserLoginActivity.class);
                    // An existing login screen in the task is brought forward instead of a second
                    // one being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    albumDetailActivity.startActivityForResult(intent, 0);
                    return;
                } else if (SharedPrefs.getSharedFlag(activity, CommonUtils.concatPair(albumDetailActivity.getString(R.string.pref_key_user_favorite), albumDetailActivity.user.getUsername()), albumDetailActivity.albumId + "")) {
                    // The confirmation text needs the album name, so with no album loaded yet the
                    // click does nothing.
                    if (albumDetailActivity.album != null) {
                        ActionDialog actionDialog = new ActionDialog(activity);
                        actionDialog.title = "提示";
                        actionDialog.scrollHeight = 300;
                        actionDialog.message = "是否取消作品收藏：" + albumDetailActivity.album.getAlbumname();
                        // The positive button runs DeferredActionTask with this listener, which
                        // reaches the detail activity through target.
                        actionDialog.positiveListener = new DeferredActionTask(0, this);
                        actionDialog.positiveText = "狠心取消";
                        actionDialog.negativeListener = new DialogButtonListener(0);
                        actionDialog.negativeText = "再想想";
                        actionDialog.show();
                        return;
                    }
                    return;
                } else {
                    // Not yet a favourite: a LoadingTask shows a wait message while ActivityTask
                    // does the work, and ResultHandler and ErrorReporter receive the outcome. Each
                    // of them is handed this listener.
                    LoadingTask loadingTask = new LoadingTask(activity);
                    loadingTask.message = "请稍等...";
                    loadingTask.listener = new ActivityTask(0, this);
                    loadingTask.successCallback = new ResultHandler(0, this);
                    loadingTask.errorCallback = new ErrorReporter(0, this);
                    loadingTask.start();
                    return;
                }
            case 1:
                // Like button on the album detail screen. A per-album flag in application-wide
                // preferences makes the animation and the background thread run at most once per
                // album, so later clicks return early.
                DetailLoadHandler albumDetailHolder = (DetailLoadHandler) this.target;
                AlbumDetailActivity activity2 = (AlbumDetailActivity) albumDetailHolder.activity;
                Application application = activity2.getApplication();
                long albumId = albumDetailHolder.albumId;
                if (SharedPrefs.getSharedFlag(application, "ALBUM_ZAN_SHAREPREFERENCEKEY", albumId + "")) {
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(activity2.getApplicationContext(), R.anim.zoom_out_fade_in);
                View zanView = activity2.headerView.findViewById(R.id.iv_zan);
                zanView.setVisibility(View.VISIBLE);
                zanView.startAnimation(loadAnimation);
                // A runnable holding the icon is posted to run 1000 ms later. It is scheduled on
                // its own, apart from the animation listener attached next.
                new Handler().postDelayed(new ViewVisibilityRunnable(0, zanView), 1000L);
                loadAnimation.setAnimationListener(new AnimationActionListener(1, this));
                // The flag is written before the thread starts, so a second click while the work
                // is running is already rejected.
                SharedPrefs.setSharedFlagTrue(activity2.getApplication(), "ALBUM_ZAN_SHAREPREFERENCEKEY", albumId + "");
                // Work is started on a separate thread with this listener as its argument.
                new Thread(new com.bulletnoid.android.widget.StaggeredGridView.e_2(9, this)).start();
                return;
            case 2:
                Intent intent2 = new Intent();
                // Opens the album item screen and passes the payload under the "album" extra. The
                // payload must be an Album, since it goes into the Bundle as a Serializable.
                AlbumDetailActivity albumDetailActivity2 = (AlbumDetailActivity) this.target;
                intent2.setClass(albumDetailActivity2.self, AlbumItemActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an AlbumItemActivity
                // already on top instead of opening another copy.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putSerializable("album", (Album) this.payload);
                intent2.putExtras(bundle);
                albumDetailActivity2.startActivityForResult(intent2, 0);
                return;
            case 3:
                ((Button) this.payload).setVisibility(View.GONE);
                // Retry on the album list fragment. The retry button is hidden, the empty-state
                // area shows a loading text and progress bar, and a SearchTask of kind 0 reloads
                // the fragment's current page.
                SearchTask albumLoadTask = (SearchTask) this.target;
                AlbumListFragment albumListFragment = (AlbumListFragment) albumLoadTask.target;
                albumListFragment.emptyLayout.setVisibility(View.VISIBLE);
                albumListFragment.emptyText.setText("加载中");
                albumListFragment.loadingBar.setVisibility(View.VISIBLE);
                // The failed task in target is used only to reach the fragment; the retry runs in
                // a newly created task.
                new SearchTask(0, albumListFragment).execute(Integer.valueOf(albumListFragment.page));
                return;
            case 4:
                ((Button) this.payload).setVisibility(View.GONE);
                SearchTask albumLoadTask2 = (SearchTask) this.target;
                // The same retry for the grid screen. The grid's loading view may be absent, hence
                // the null check, and kind 1 reloads the current page.
                AlbumShowGridActivity albumShowGridActivity = (AlbumShowGridActivity) albumLoadTask2.target;
                View loadingView = albumShowGridActivity.gridView.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                new SearchTask(1, albumShowGridActivity).execute(Integer.valueOf(albumShowGridActivity.page));
                return;
            case 5:
                ((Button) this.payload).setVisibility(View.GONE);
                SearchTask albumLoadTask3 = (SearchTask) this.target;
                // The same retry for the list screen: the footer's load indicator is shown and
                // kind 2 reloads the current page.
                AlbumShowListActivity albumShowListActivity = (AlbumShowListActivity) albumLoadTask3.target;
                albumShowListActivity.footerView.findViewById(R.id.load_data).setVisibility(View.VISIBLE);
                new SearchTask(2, albumShowListActivity).execute(Integer.valueOf(albumShowListActivity.page));
                return;
            case 6:
                ((Button) this.payload).setVisibility(View.GONE);
                SearchTask albumLoadTask4 = (SearchTask) this.target;
                // Group list retry. Kind 3 is executed with an empty argument array, so no page
                // number is passed.
                GroupListActivity groupListActivity = (GroupListActivity) albumLoadTask4.target;
                groupListActivity.footerView.findViewById(R.id.load_data).setVisibility(View.VISIBLE);
                new SearchTask(3, groupListActivity).execute(new Integer[0]);
                return;
            case 7:
                // Shows a group's name and description in a dialog whose only button closes it.
                GroupListActivity groupListActivity2 = (GroupListActivity) ((MultiModeListAdapter) this.target).host;
                ActionDialog actionDialog2 = new ActionDialog(groupListActivity2.hostActivity);
                Group group = (Group) this.payload;
                actionDialog2.title = group.getName();
                actionDialog2.message = group.getDescription();
                actionDialog2.positiveListener = new ActionListener(2);
                actionDialog2.positiveText = "关闭";
                actionDialog2.show();
                return;
            case 8:
                // Hides the overflow-menu hint image and stores false under
                // overflow_menu_button_001.
                MainActivity mainActivity = (MainActivity) this.target;
                ImageView imageView2 = (ImageView) this.payload;
                // A null payload means there is no hint image, and then the preference is left
                // unchanged.
                if (imageView2 != null) {
                    SharedPrefs.putPreferenceBoolean(mainActivity.activity, "overflow_menu_button_001", false);
                    imageView2.setVisibility(View.GONE);
                }
                return;
            case 9:
                ((Button) this.payload).setVisibility(View.GONE);
                // Retry on the main screen: the button is hidden and the index configuration is
                // loaded again.
                ActivityResponseHandler activityResponseHandler = (ActivityResponseHandler) this.target;
                MainActivity mainActivity2 = (MainActivity) activityResponseHandler.activity;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                mainActivity2.loadIndexConfig();
                return;
            case 10:
                ((Button) this.payload).setVisibility(View.GONE);
                SearchTask albumLoadTask5 = (SearchTask) this.target;
                // Model list retry, which passes the screen's start value instead of a page
                // number.
                ModelListActivity modelListActivity = (ModelListActivity) albumLoadTask5.target;
                new SearchTask(4, modelListActivity).execute(Integer.valueOf(modelListActivity.start));
                return;
            case 11:
                // Sort menu on the search screen. It clears the same hint as case 8, then opens a
                // popup dialog beside the clicked view.
                final SearchActivity searchActivity = (SearchActivity) this.target;
                SearchActivity activity3 = searchActivity;
                ImageView imageView3 = (ImageView) this.payload;
                if (imageView3 != null) {
                    SharedPrefs.putPreferenceBoolean(activity3, "overflow_menu_button_001", false);
                    imageView3.setVisibility(View.GONE);
                }
                int defaultFlag = SearchActivity.DEFAULT_INT;
                int[] location = new int[2];
                // The window coordinates of the clicked view set the popup's vertical position, so
                // the popup opens level with the button.
                view.getLocationInWindow(location);
                Display defaultDisplay = searchActivity.getWindowManager().getDefaultDisplay();
                View inflate = View.inflate(activity3, R.layout.layout_sort_menu, null);
                final Dialog dialog = new Dialog(activity3, R.style.PopupMenuDialog);
                dialog.setContentView(inflate);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.actionSheetDialogAnim);
                // x and y below are offsets from the top-right corner.
                window.setGravity(Gravity.TOP | Gravity.RIGHT);
                window.setBackgroundDrawableResource(R.color.dialog_item_bg);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The popup takes 30% of the display width, truncated to int: a 1080 px wide
                // display gives 324 px.
                double displayWidth = defaultDisplay.getWidth();
                attributes.width = (int) (displayWidth * 0.3d);
                attributes.y = location[1];
                // With right gravity, an x equal to the clicked view's width moves the popup left
                // from the right edge by that width.
                attributes.x = view.getWidth();
                window.setAttributes(attributes);
                dialog.show();
                // Each option row is optional in the layout. Rows that exist get a
                // FilterOptionClickListener that shares the dialog, with index 0 for hot, 1 for
                // newest and 2 for popular.
                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.order_hot_container);
                if (relativeLayout != null) {
                    relativeLayout.setOnClickListener(new FilterOptionClickListener(searchActivity, dialog, 0));
                }
                RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.order_newest_container);
                if (relativeLayout2 != null) {
                    relativeLayout2.setOnClickListener(new FilterOptionClickListener(searchActivity, dialog, 1));
                }
                RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.order_popular_container);
                if (relativeLayout3 != null) {
                    relativeLayout3.setOnClickListener(new FilterOptionClickListener(searchActivity, dialog, 2));
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) inflate.findViewById(R.id.order_by_date_container);
                if (relativeLayout4 != null) {
                    TextView textView = (TextView) inflate.findViewById(R.id.order_by_date_img);
                    // The date and click-count rows show the descending arrow when their stored
                    // flag is true, which is also the default when the flag is unset.
                    if (SharedPrefs.getPreferenceBoolean(activity3, "order_pubdate_tv_001", true) && textView != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_desc_selected, 0);
                    }
                    // SortOrderClickListener receives the arrow label and the dialog; index 0 is
                    // the date row and 1 the click-count row.
                    relativeLayout4.setOnClickListener(new SortOrderClickListener(searchActivity, textView, dialog, 0));
                }
                RelativeLayout relativeLayout5 = (RelativeLayout) inflate.findViewById(R.id.order_by_click_container);
                if (relativeLayout5 != null) {
                    TextView textView2 = (TextView) inflate.findViewById(R.id.order_by_click_img);
                    if (SharedPrefs.getPreferenceBoolean(activity3, "order_click_tv_001", true) && textView2 != null) {
                        textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_desc_selected, 0);
                    }
                    relativeLayout5.setOnClickListener(new SortOrderClickListener(searchActivity, textView2, dialog, 1));
                }
                return;
            case 12:
                ((Button) this.payload).setVisibility(View.GONE);
                // Search screen retry: the footer shows a loading text and progress before kind 5
                // reloads the current page.
                SearchTask albumLoadTask6 = (SearchTask) this.target;
                ((SearchActivity) albumLoadTask6.target).footerView.setVisibility(View.VISIBLE);
                ((SearchActivity) albumLoadTask6.target).footerText.setText("加载中");
                ((SearchActivity) albumLoadTask6.target).footerProgress.setVisibility(View.VISIBLE);
                new SearchTask(5, (SearchActivity) albumLoadTask6.target).execute(Integer.valueOf(((SearchActivity) albumLoadTask6.target).page));
                return;
            case 13:
                // Installs the downloaded update file through the host activity of the update
                // dialog fragment.
                Fragment fragment = (UpdateDialogFragment) this.target;
                File file = (File) this.payload;
                AppInstaller.installFromActivity(fragment.getActivity(), file);
                return;
            case 14:
                // Edit toggle for the download screen, where the label's text is the state. "编辑"
                // switches to "取消" and sets loaded on both fragments; "取消" switches back and
                // clears it. Any other text is ignored.
                UserDownloadActivity userDownloadActivity = (UserDownloadActivity) this.target;
                TextView textView3 = (TextView) this.payload;
                if ("编辑".equals(textView3.getText())) {
                    textView3.setText("取消");
                    userDownloadActivity.finishedFragment.loaded = true;
                    BaseAdapter baseAdapter = userDownloadActivity.finishedFragment.adapter;
                    // The finished fragment's adapter may not exist yet, so it is checked for
                    // null. The download fragment's adapter is used without a check and must exist
                    // before this click.
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    userDownloadActivity.downloadFragment.loaded = true;
                    userDownloadActivity.downloadFragment.adapter.notifyDataSetChanged();
                    return;
                } else if ("取消".equals(textView3.getText())) {
                    textView3.setText("编辑");
                    userDownloadActivity.finishedFragment.loaded = false;
                    BaseAdapter baseAdapter2 = userDownloadActivity.finishedFragment.adapter;
                    if (baseAdapter2 != null) {
                        baseAdapter2.notifyDataSetChanged();
                    }
                    userDownloadActivity.downloadFragment.loaded = false;
                    userDownloadActivity.downloadFragment.adapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            case 15:
                // The same label-driven toggle for the album download screen. It flips footerAdded
                // and redraws the single adapter.
                UserDownloadAlbumActivity userDownloadAlbumActivity = (UserDownloadAlbumActivity) this.target;
                TextView textView4 = (TextView) this.payload;
                if ("编辑".equals(textView4.getText())) {
                    textView4.setText("取消");
                    userDownloadAlbumActivity.footerAdded = true;
                    userDownloadAlbumActivity.adapter.notifyDataSetChanged();
                    return;
                } else if ("取消".equals(textView4.getText())) {
                    textView4.setText("编辑");
                    userDownloadAlbumActivity.footerAdded = false;
                    userDownloadAlbumActivity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            case 16:
                // Opens the VIP service's poster action through the URL-to-intent helper, with no
                // extra data.
                StringUtils.startIntentFromUrl(((VipServiceLoadCallback) this.target).activity.self, ((UserServiceInfo) this.payload).getPosterAction(), null);
                return;
            case 17:
                // Buying a VIP price. The user is read again on every click; with no user the
                // login screen opens, otherwise a dialog lists the payment channels by name.
                VipServiceAdapter vipServiceAdapter = (VipServiceAdapter) this.target;
                UserVipServiceActivity userVipServiceActivity = vipServiceAdapter.activity;
                userVipServiceActivity.user = UserManager.getInstance().getUser(userVipServiceActivity.self);
                if (userVipServiceActivity.user == null) {
                    Toast.makeText(userVipServiceActivity.self, "请您登录账号后在进行会员开通", Toast.LENGTH_SHORT).show();
                    Intent intent3 = new Intent();
                    intent3.setClass(userVipServiceActivity.self, UserLoginActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    userVipServiceActivity.startActivityForResult(intent3, 0);
                    return;
                }
                ServicePrice servicePrice = (ServicePrice) this.payload;
                // Channel names are copied in list order, so an item index chosen in the dialog
                // matches the position in transactions. An empty list gives a dialog with no
                // items.
                int size = userVipServiceActivity.transactions.size();
                String[] channelNames = new String[size];
                for (int i = 0; i < size; i++) {
                    channelNames[i] = ((PayChannel) userVipServiceActivity.transactions.get(i)).getChannelname();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(userVipServiceActivity.self);
                builder.setTitle(userVipServiceActivity.getString(R.string.pay_select_channel));
                // DialogClickListener2 receives the adapter and the chosen price along with the
                // index of the selected item.
                builder.setItems(channelNames, new DialogClickListener2(vipServiceAdapter, servicePrice, 1));
                builder.setPositiveButton(R.string.dialog_cancel, new DialogDismissListener(9));
                AlertDialog create = builder.create();
                create.show();
                return;
            case 18:
                ImageView imageView4 = (ImageView) this.payload;
                // Lock toggle for the hardware video player. Locking swaps the icon and hides the
                // controls, while unlocking only swaps the icon; both cases then show the overlay.
                HardVideoPlayerActivity hardVideoPlayerActivity = (HardVideoPlayerActivity) this.target;
                if (!hardVideoPlayerActivity.screenLocked) {
                    hardVideoPlayerActivity.screenLocked = true;
                    imageView4.setImageDrawable(hardVideoPlayerActivity.getResources().getDrawable(R.drawable.lock_enabled));
                    hardVideoPlayerActivity.hideControls();
                } else {
                    hardVideoPlayerActivity.screenLocked = false;
                    imageView4.setImageDrawable(hardVideoPlayerActivity.getResources().getDrawable(R.drawable.lock_disabled));
                }
                hardVideoPlayerActivity.showOverlay(true);
                return;
            default:
                // Every other actionId lands here: the same lock toggle for the PLVideoView
                // player, whose hideControls is static and takes the activity.
                ImageView imageView5 = (ImageView) this.payload;
                PLVideoViewActivity pLVideoViewActivity = (PLVideoViewActivity) this.target;
                if (!pLVideoViewActivity.isControlLock) {
                    pLVideoViewActivity.isControlLock = true;
                    imageView5.setImageDrawable(pLVideoViewActivity.getResources().getDrawable(R.drawable.lock_enabled));
                    PLVideoViewActivity.hideControls(pLVideoViewActivity);
                } else {
                    pLVideoViewActivity.isControlLock = false;
                    imageView5.setImageDrawable(pLVideoViewActivity.getResources().getDrawable(R.drawable.lock_disabled));
                }
                pLVideoViewActivity.showOverlay(true);
                return;
        }
    }
}
