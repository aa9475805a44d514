/*
 * Routes list-item clicks from several screens to their next step, using one listener class whose
 * integer type picks a branch and whose target object is cast to that branch's screen. The browse
 * screens for albums, groups, models and search results start an album detail or album list
 * activity, passing ids and titles as intent extras, and two of them also set a per-user flag in
 * shared preferences when they are listing favourites. The four download screens share one
 * decision sequence. When a mode flag is set they show a confirmation dialog. Otherwise they open
 * finished items in the image viewer or a video player, resume paused items through a LoadingTask,
 * and pass any other item to the download service's detachTask. The local file browser moves up
 * and down directories and opens images and videos straight from the file system, and every branch
 * returns when its work is done.
 */
package com.ralrofen.beautyleg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionDialog;
import app.text.CommonUtils;
import cn.smssdk.R;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.Group;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

import dialog.LoadingTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shared item click listener; {@code type} selects which screen {@code target} is.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * Branch selector read on every click. Values 0 to 7 have their own case, and any other value
     * falls into the default branch, which treats target as a UserDownloadAlbumActivity.
     */
    public final int type;
    /**
     * Screen that owns the list. It is cast to the class matching type on each click, so a
     * mismatched pair only fails, with a ClassCastException, when a row is first clicked.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. The dispatcher holds a reference to the screen for as
     * long as the list keeps this listener.
     */
    public ItemClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each click is handled entirely inside one case of the switch. Nothing is kept between
     * clicks, so repeated clicks on the same row repeat the same launch or action.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final int type = this.type;
        Object target = this.target;
        // The default label sits before case 3, but Java matches case labels by value and not by
        // order, so type 3 still reaches its own case. Because every case ends in return, no case
        // falls through into the next one.
        switch (type) {
            case 0: {
                // Album grid or list fragment. The context used for the intent and preferences
                // comes from the fragment's context field.
                AlbumListFragment self = (AlbumListFragment) target;
                // A click whose position equals the adapter's count is ignored. For example, with
                // 20 albums, position 20 does nothing, and positions 0 to 19 are read from the
                // adapter.
                if (position != self.adapter.getCount()) {
                    Album album = (Album) self.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(self.context, AlbumDetailActivity.class);
                    // Under the standard launch mode, CLEAR_TOP finishes an AlbumDetailActivity
                    // already in the task, along with everything above it, so only one detail
                    // screen stays on the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the album's id, type and display name. The id is
                    // also reused below as the favourite flag value.
                    intent.putExtra("id", album.getId());
                    intent.putExtra("type", album.getType());
                    intent.putExtra("albumname", album.getAlbumname());
                    self.startActivity(intent);
                    // The favourite flag is only recorded when the fragment is listing the user's
                    // favourites, and only when a user is logged in. A null user skips it
                    // silently.
                    if ("userfav".equals(self.flag)) {
                        User loginedUser = UserManager.getInstance().getUser(self.context);
                        if (loginedUser != null) {
                            // The preference key pairs the favourite-album key string with the
                            // username, so each account keeps its own set of flags for the same
                            // album ids.
                            String flagKey = CommonUtils.concatPair(self.getString(R.string.pref_flag_userfav_album), loginedUser.getUsername());
                            String flagValue = album.getId() + "";
                            // The flag value is the album id as text, for example id 42 gives
                            // "42". The flag is written only when it is not already set, so
                            // repeated clicks cause no further writes.
                            if (!SharedPrefs.getSharedFlag(self.context, flagKey, flagValue)) {
                                SharedPrefs.setSharedFlagTrue(self.context, flagKey, flagValue);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                DownloadActivity self1 = (DownloadActivity) target;
                // Dialogs and loading tasks use the activity's activity field as their context, while
                // results come back to self1.
                final DownloadActivity self = self1.activity;
                // An empty or missing adapter ends the click here, before getItem is called with a
                // position that has no backing row.
                if (self1.adapter == null || self1.adapter.getCount() == 0) {
                } else {
                    // A null item, or one that is not a DownloadTask (which fails the cast), stops
                    // here. The null check covers adapters that return null for a position.
                    DownloadTask item = (DownloadTask) self1.adapter.getItem(position);
                    if (item != null) {
                        // While adVisible (edit mode) is set, a click only asks for confirmation. If
                        // downloadService is null, no dialog is shown and nothing happens.
                        if (self1.adVisible) {
                            if (self1.downloadService != null) {
                                // The dialog is built on the activity field's context. Its
                                // message, button texts and title come from string resources,
                                // except the title, which is a fixed literal.
                                ActionDialog actionDialog = new ActionDialog(self);
                                actionDialog.title = "提示";
                                actionDialog.scrollHeight = 200;
                                actionDialog.message = self1.getString(R.string.download_normal_long_clicked_chk_msg);
                                // The confirm listener receives this dispatcher and the clicked
                                // item, so the action runs on the same item after the user taps
                                // the positive button. The ignore button gets its own listener
                                // instance.
                                actionDialog.positiveListener = new ConfirmActionTask(this, item, 1);
                                actionDialog.positiveText = self1.getString(R.string.download_normal_tab_btn_download);
                                actionDialog.negativeListener = new DialogButtonListener(5);
                                actionDialog.negativeText = self1.getString(R.string.download_tab_btn_ignore);
                                actionDialog.show();
                            }
                        } else {
                            // Order of checks: finished items open for viewing, paused items
                            // resume, and anything else is passed to detachTask. A finished item
                            // is never resumed, even if it also reports paused.
                            if (item.isFinished()) {
                                // Album types 0 and 3 are opened as image sets from their download
                                // folder. Every other type is treated as video.
                                if (item.getAlbumType() == 0 || item.getAlbumType() == 3) {
                                    File dirPath = new File(item.getDownloadDir());
                                    // A missing folder, a folder that cannot be listed (listFiles
                                    // returns null) or a folder with no matching files makes the
                                    // click do nothing.
                                    if (dirPath.isDirectory()) {
                                        File[] listFiles = dirPath.listFiles(new FileTypeFilter(0));
                                        if (listFiles != null && listFiles.length > 0) {
                                            // The filtered files are sorted and only the first one
                                            // is passed on. The viewer starts at that file and is
                                            // given the album name and type.
                                            Arrays.sort(listFiles, new FileComparator(0));
                                            Intent intent = new Intent();
                                            intent.setClass(self, OfflineImageDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("currPhotoPath", listFiles[0].getAbsolutePath());
                                            intent.putExtra("title", item.getAlbumName());
                                            intent.putExtra("type", item.getAlbumType());
                                            self1.startActivityForResult(intent, 0);
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    // Playlist files ("m3u8" or "m3u", case-sensitive) always go
                                    // to PLVideoViewActivity. For other formats the soft-decoder
                                    // preference chooses between that player and the hardware one.
                                    if ("m3u8".equals(item.getFileType()) || "m3u".equals(item.getFileType())) {
                                        intent.setClass(self, PLVideoViewActivity.class);
                                    } else {
                                        if (SharedPrefs.useSoftDecoder(self1.getApplication())) {
                                            intent.setClass(self, PLVideoViewActivity.class);
                                        } else {
                                            intent.setClass(self, HardVideoPlayerActivity.class);
                                        }
                                    }
                                    ArrayList<String> arrayList = new ArrayList<String>();
                                    ArrayList<String> arrayList1 = item.getDownloadedFiles();
                                    for (int i = 0; i < arrayList1.size(); i++) {
                                        arrayList.add(Uri.fromFile(new File(arrayList1.get(i))).toString());
                                    }
                                    intent.putStringArrayListExtra("urls", arrayList);
                                    intent.putExtra("referer", item.getDownloadTaskEntity().getSourceUrl());
                                    intent.putExtra("portrait", item.getDownloadTaskEntity().getPortrait());
                                    intent.putExtra("displayname", item.getDownloadTaskEntity().getAlbumName());
                                    // The video key joins the album id and the entity's item index
                                    // with an underscore. For example, album 12 and index 3 give
                                    // "12_3".
                                    intent.putExtra("videokey", item.getAlbumId() + "_" + item.getDownloadTaskEntity().getItemIdx());
                                    self1.startActivityForResult(intent, 0);
                                }
                            } else if (item.isPaused()) {
                                // The row's status label and icon switch to the downloading state
                                // right away, before the resume task runs. The label is not
                                // changed back here if the task then reports an error.
                                TextView downloadStatus = (TextView) view.findViewById(R.id.douxiu_download_item_statusname);
                                downloadStatus.setText(self1.getString(R.string.douxiu_download_tab_status_tab_downloading));
                                downloadStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_icon_download, 0, 0);
                                // The resume request runs inside a LoadingTask that shows the
                                // progress message. The request itself, its success handling and
                                // its error toast are supplied by the listener and callback
                                // objects attached before start.
                                LoadingTask loadingTask = new LoadingTask(self);
                                loadingTask.message = "开启续传...";
                                loadingTask.listener = new NetworkRequestTask(this, item, 2);
                                loadingTask.successCallback = new BooleanResultCallback(0);
                                loadingTask.errorCallback = new ToastErrorCallback(1);
                                loadingTask.start();
                            } else {
                                // Items that are neither finished nor paused are handed to the
                                // service's detachTask.
                                self1.downloadService.detachTask(item);
                            }
                        }

                    }


                }
                return;
            }
            case 2: {
                // The group list resolves the row with getGroup, and a null adapter or null group
                // ends the click. The intent is built on the host activity's context.
                GroupListActivity self2 = (GroupListActivity) target;
                if (self2.adapter == null || self2.adapter.getGroup(position) == null) {
                } else {
                    Group group = self2.adapter.getGroup(position);
                    Intent intent = new Intent();
                    intent.setClass(self2.hostActivity, AlbumListActivity.class);
                    intent.putExtra("groupid", group.getId());
                    intent.putExtra("title", group.getName());
                    // CLEAR_TOP together with SINGLE_TOP reuses an AlbumListActivity already in
                    // the task, clearing the activities above it and giving the existing instance
                    // the new extras, instead of stacking a second list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    self2.startActivity(intent);
                }
                return;
            }
            case 4: {
                // The model list follows the group branch, filtering albums by model id instead of
                // group id.
                ModelListActivity self3 = (ModelListActivity) target;
                // A position equal to the adapter's count is ignored, the same as in the album
                // branch. A null model is ignored as well.
                if (position == self3.adapter.getCount()) {
                } else {
                    Model model = self3.adapter.getModel(position);
                    if (model != null) {
                        Intent intent = new Intent();
                        intent.setClass(self3.hostActivity, AlbumListActivity.class);
                        intent.putExtra("modelid", model.getId());
                        // The title is the two names joined with no separator. For example, "Name"
                        // and "名" give "Name名".
                        intent.putExtra("title", model.getName() + model.getNamecn());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        self3.startActivity(intent);
                        // Records a per-user model favourite flag, following the album branch but
                        // using the model key string and the host activity as context.
                        if ("userfav".equals(self3.flag)) {
                            User loginedUser = UserManager.getInstance().getUser(self3.hostActivity);
                            if (loginedUser != null) {
                                String flagKey = CommonUtils.concatPair(self3.getString(R.string.pref_flag_userfav_model), loginedUser.getUsername());
                                String flagValue = model.getId() + "";
                                if (!SharedPrefs.getSharedFlag(self3.hostActivity, flagKey, flagValue)) {
                                    SharedPrefs.setSharedFlagTrue(self3.hostActivity, flagKey, flagValue);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                // Search results open album details exactly as the album branch does, but record
                // no favourite flag.
                SearchActivity self4 = (SearchActivity) target;
                if (position == self4.albumAdapter.getCount()) {
                } else {
                    Album album = (Album) self4.albumAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(self4.context, AlbumDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", album.getId());
                    intent.putExtra("type", album.getType());
                    intent.putExtra("albumname", album.getAlbumname());
                    self4.startActivity(intent);
                }
                return;
            }
            case 6: {
                // Download list fragment. It follows the activity branch above, with loaded
                // choosing the confirmation path and the fragment's activity field supplying the
                // dialog and intent contexts.
                DownloadListFregment self5 = (DownloadListFregment) target;
                if (self5.adapter == null || self5.adapter.getCount() == 0) {
                } else {
                    DownloadTask item = (DownloadTask) self5.adapter.getItem(position);
                    if (item != null) {
                        // While loaded is set, a click only shows the confirmation dialog. It does
                        // so only when downloadService is non-null, and otherwise does nothing.
                        if (self5.loaded) {
                            if (self5.downloadService != null) {
                                ActionDialog actionDialog = new ActionDialog(self5.activity);
                                actionDialog.title = "提示";
                                actionDialog.scrollHeight = 200;
                                actionDialog.message = self5.getString(R.string.download_normal_long_clicked_chk_msg);
                                actionDialog.positiveListener = new ConfirmActionTask(this, item, 3);
                                actionDialog.positiveText = self5.getString(R.string.download_normal_tab_btn_download);
                                actionDialog.negativeListener = new DialogButtonListener(8);
                                actionDialog.negativeText = self5.getString(R.string.download_tab_btn_ignore);
                                actionDialog.show();
                            }
                        } else {
                            if (item.isFinished()) {
                                if (item.getAlbumType() == 0 || item.getAlbumType() == 3) {
                                    File dirPath = new File(item.getDownloadDir());
                                    if (dirPath.isDirectory()) {
                                        // This branch builds its own filter and comparator
                                        // instances, but the flow is otherwise the same: the first
                                        // file after sorting is opened.
                                        File[] listFiles = dirPath.listFiles(new FileTypeFilter(3));
                                        if (listFiles != null && listFiles.length > 0) {
                                            Arrays.sort(listFiles, new FileComparator(5));
                                            Intent intent = new Intent();
                                            intent.setClass(self5.activity, OfflineImageDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("currPhotoPath", listFiles[0].getAbsolutePath());
                                            intent.putExtra("title", item.getAlbumName());
                                            intent.putExtra("type", item.getAlbumType());
                                            self5.startActivityForResult(intent, 0);
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    if ("m3u8".equals(item.getFileType()) || "m3u".equals(item.getFileType())) {
                                        intent.setClass(self5.activity, PLVideoViewActivity.class);
                                    } else {
                                        // The decoder preference and the LoadingTask below read
                                        // their context from getActivity(), while the intents use
                                        // the activity field.
                                        if (SharedPrefs.useSoftDecoder(self5.getActivity())) {
                                            intent.setClass(self5.activity, PLVideoViewActivity.class);
                                        } else {
                                            intent.setClass(self5.activity, HardVideoPlayerActivity.class);
                                        }
                                    }
                                    ArrayList<String> arrayList = new ArrayList<String>();
                                    ArrayList<String> arrayList1 = item.getDownloadedFiles();
                                    for (int i = 0; i < arrayList1.size(); i++) {
                                        arrayList.add(Uri.fromFile(new File(arrayList1.get(i))).toString());
                                    }
                                    intent.putStringArrayListExtra("urls", arrayList);
                                    intent.putExtra("referer", item.getDownloadTaskEntity().getSourceUrl());
                                    intent.putExtra("portrait", item.getDownloadTaskEntity().getPortrait());
                                    intent.putExtra("displayname", item.getDownloadTaskEntity().getAlbumName());
                                    intent.putExtra("videokey", item.getAlbumId() + "_" + item.getDownloadTaskEntity().getItemIdx());
                                    self5.startActivityForResult(intent, 0);
                                }
                            } else if (item.isPaused()) {
                                TextView downloadStatus = (TextView) view.findViewById(R.id.douxiu_download_item_statusname);
                                downloadStatus.setText(self5.getString(R.string.douxiu_download_tab_status_tab_downloading));
                                downloadStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_icon_download, 0, 0);
                                LoadingTask loadingTask = new LoadingTask(self5.getActivity());
                                loadingTask.message = "开启续传...";
                                loadingTask.listener = new NetworkRequestTask(this, item, 4);
                                loadingTask.successCallback = new BooleanResultCallback(1);
                                loadingTask.errorCallback = new ToastErrorCallback(6);
                                loadingTask.start();
                            } else {
                                self5.downloadService.detachTask(item);
                            }
                        }

                    }


                }
                return;
            }
            case 7: {
                // Finished list fragment. It repeats the download-list flow, adding a separate
                // route for album type 2.
                FinishedListFregment self6 = (FinishedListFregment) target;
                if (self6.adapter == null || self6.adapter.getCount() == 0) {
                } else {
                    DownloadTask item = (DownloadTask) self6.adapter.getItem(position);
                    if (item != null) {
                        if (self6.loaded) {
                            if (self6.downloadService != null) {
                                ActionDialog actionDialog = new ActionDialog(self6.activity);
                                actionDialog.title = "提示";
                                actionDialog.scrollHeight = 200;
                                actionDialog.message = self6.getString(R.string.download_normal_long_clicked_chk_msg);
                                actionDialog.positiveListener = new ConfirmActionTask(this, item, 4);
                                actionDialog.positiveText = self6.getString(R.string.download_normal_tab_btn_download);
                                actionDialog.negativeListener = new DialogButtonListener(9);
                                actionDialog.negativeText = self6.getString(R.string.download_tab_btn_ignore);
                                actionDialog.show();
                            }
                        } else {
                            if (item.isFinished()) {
                                if (item.getAlbumType() == 0 || item.getAlbumType() == 3) {
                                    File dirPath = new File(item.getDownloadDir());
                                    if (dirPath.isDirectory()) {
                                        File[] listFiles = dirPath.listFiles(new FileTypeFilter(4));
                                        if (listFiles != null && listFiles.length > 0) {
                                            Arrays.sort(listFiles, new FileComparator(6));
                                            Intent intent = new Intent();
                                            intent.setClass(self6.activity, OfflineImageDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("currPhotoPath", listFiles[0].getAbsolutePath());
                                            intent.putExtra("title", item.getAlbumName());
                                            intent.putExtra("type", item.getAlbumType());
                                            self6.startActivityForResult(intent, 0);
                                        }
                                    }
                                } else {
                                    // Finished items of album type 2 open the user download album
                                    // screen with the entity's album id and name, instead of a
                                    // player.
                                    if (item.getAlbumType() == 2) {
                                        long userAlbumId = item.getDownloadTaskEntity().getAlbumId();
                                        String userAlbumName = item.getDownloadTaskEntity().getAlbumName();
                                        item.getDownloadTaskEntity().getItemName();
                                        Intent intent = new Intent();
                                        intent.setClass(self6.activity, UserDownloadAlbumActivity.class);
                                        intent.putExtra("albumid", userAlbumId);
                                        intent.putExtra("albumname", userAlbumName);
                                        self6.startActivityForResult(intent, 0);
                                    } else {
                                        Intent intent = new Intent();
                                        if ("m3u8".equals(item.getFileType()) || "m3u".equals(item.getFileType())) {
                                            intent.setClass(self6.activity, PLVideoViewActivity.class);
                                        } else {
                                            if (SharedPrefs.useSoftDecoder(self6.getActivity())) {
                                                intent.setClass(self6.activity, PLVideoViewActivity.class);
                                            } else {
                                                intent.setClass(self6.activity, HardVideoPlayerActivity.class);
                                            }
                                        }
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        ArrayList<String> arrayList1 = item.getDownloadedFiles();
                                        for (int i = 0; i < arrayList1.size(); i++) {
                                            arrayList.add(Uri.fromFile(new File(arrayList1.get(i))).toString());
                                        }
                                        intent.putStringArrayListExtra("urls", arrayList);
                                        intent.putExtra("referer", item.getDownloadTaskEntity().getSourceUrl());
                                        intent.putExtra("portrait", item.getDownloadTaskEntity().getPortrait());
                                        intent.putExtra("displayname", item.getDownloadTaskEntity().getAlbumName());
                                        intent.putExtra("videokey", item.getAlbumId() + "_" + item.getDownloadTaskEntity().getItemIdx());
                                        self6.startActivityForResult(intent, 0);
                                    }
                                }
                            } else if (item.isPaused()) {
                                TextView downloadStatus = (TextView) view.findViewById(R.id.douxiu_download_item_statusname);
                                downloadStatus.setText(self6.getString(R.string.douxiu_download_tab_status_tab_downloading));
                                downloadStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_icon_download, 0, 0);
                                LoadingTask loadingTask = new LoadingTask(self6.getActivity());
                                loadingTask.message = "开启续传...";
                                loadingTask.listener = new NetworkRequestTask(this, item, 5);
                                loadingTask.successCallback = new BooleanResultCallback(2);
                                loadingTask.errorCallback = new ToastErrorCallback(8);
                                loadingTask.start();
                            } else {
                                self6.downloadService.detachTask(item);
                            }
                        }

                    }


                }
                return;
            }
            default: {
                // Reached for any type value without its own case, including type 8 and any
                // negative value.
                UserDownloadAlbumActivity self7 = (UserDownloadAlbumActivity) target;
                // The dialog, LoadingTask and intents use the self field's context, while results
                // and string lookups go through self7.
                final UserDownloadAlbumActivity self = self7.self;
                if (self7.adapter == null || self7.adapter.getCount() == 0) {
                } else {
                    DownloadTask item = (DownloadTask) self7.adapter.getItem(position);
                    if (item != null) {
                        // footerAdded plays the role that adVisible and loaded play in the other
                        // download branches: while it is set, a click only offers the confirmation
                        // dialog.
                        if (self7.footerAdded) {
                            if (self7.downloadService != null) {
                                ActionDialog actionDialog = new ActionDialog(self);
                                actionDialog.title = "提示";
                                actionDialog.scrollHeight = 200;
                                actionDialog.message = self7.getString(R.string.download_normal_long_clicked_chk_msg);
                                actionDialog.positiveListener = new ConfirmActionTask(this, item, 5);
                                actionDialog.positiveText = self7.getString(R.string.download_normal_tab_btn_download);
                                actionDialog.negativeListener = new DialogButtonListener(10);
                                actionDialog.negativeText = self7.getString(R.string.download_tab_btn_ignore);
                                actionDialog.show();
                            }
                        } else {
                            if (item.isFinished()) {
                                if (item.getAlbumType() == 0 || item.getAlbumType() == 3) {
                                    File dirPath = new File(item.getDownloadDir());
                                    if (dirPath.isDirectory()) {
                                        File[] listFiles = dirPath.listFiles(new FileTypeFilter(5));
                                        if (listFiles != null && listFiles.length > 0) {
                                            Arrays.sort(listFiles, new FileComparator(7));
                                            Intent intent = new Intent();
                                            intent.setClass(self, OfflineImageDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("currPhotoPath", listFiles[0].getAbsolutePath());
                                            intent.putExtra("title", item.getAlbumName());
                                            intent.putExtra("type", item.getAlbumType());
                                            self7.startActivityForResult(intent, 0);
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    if ("m3u8".equals(item.getFileType()) || "m3u".equals(item.getFileType())) {
                                        intent.setClass(self, PLVideoViewActivity.class);
                                    } else {
                                        if (SharedPrefs.useSoftDecoder(self)) {
                                            intent.setClass(self, PLVideoViewActivity.class);
                                        } else {
                                            intent.setClass(self, HardVideoPlayerActivity.class);
                                        }
                                    }
                                    ArrayList<String> arrayList = new ArrayList<String>();
                                    ArrayList<String> arrayList1 = item.getDownloadedFiles();
                                    for (int i = 0; i < arrayList1.size(); i++) {
                                        arrayList.add(Uri.fromFile(new File(arrayList1.get(i))).toString());
                                    }
                                    intent.putStringArrayListExtra("urls", arrayList);
                                    // The same extras are passed as in the other branches, except
                                    // that the display name comes from the task's own album name
                                    // rather than from the task entity.
                                    intent.putExtra("videokey", item.getAlbumId() + "_" + item.getDownloadTaskEntity().getItemIdx());
                                    intent.putExtra("referer", item.getDownloadTaskEntity().getSourceUrl());
                                    intent.putExtra("portrait", item.getDownloadTaskEntity().getPortrait());
                                    intent.putExtra("displayname", item.getAlbumName());
                                    self7.startActivityForResult(intent, 0);
                                }
                            } else if (item.isPaused()) {
                                TextView downloadStatus = (TextView) view.findViewById(R.id.douxiu_download_item_statusname);
                                downloadStatus.setText(self7.getString(R.string.douxiu_download_tab_status_tab_downloading));
                                downloadStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_icon_download, 0, 0);
                                LoadingTask loadingTask = new LoadingTask(self);
                                loadingTask.message = "开启续传...";
                                loadingTask.listener = new NetworkRequestTask(this, item, 6);
                                loadingTask.successCallback = new BooleanResultCallback(3);
                                loadingTask.errorCallback = new ToastErrorCallback(11);
                                loadingTask.start();
                            } else {
                                self7.downloadService.detachTask(item);
                            }
                        }

                    }


                }
                return;
            }
            case 3: {
                // Local file browser. Row 0 is the "go up" row. Every other row holds a File taken
                // from the list view's adapter.
                LocalShowActivity self8 = (LocalShowActivity) target;
                // The up row is handled entirely inside this block and always returns, so it never
                // reaches the file lookup below.
                if (position == 0) {
                    // First row navigates to the parent directory
                    String toPath = self8.currentPath;
                    // There is nothing above a null path or the file system root, so the click is
                    // ignored.
                    if (toPath == null || toPath.equals("/")) {
                        return;
                    }
                    File f = new File(self8.currentPath);
                    // The current path with "/" appended is compared with rootPath. For example, a
                    // currentPath of "/sdcard/app" becomes "/sdcard/app/", and if that equals
                    // rootPath a toast reports that the app's root is reached instead of moving
                    // up.
                    if (CommonUtils.concatPair(f.getAbsolutePath(), "/").equals(self8.rootPath)) {
                        Toast toast = Toast.makeText(self8.context, "已到达" + self8.getString(R.string.app_name) + "的根目录", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    // The current directory must still exist, and so must its parent. If either
                    // check fails, the click does nothing.
                    if (f.exists() && f.isDirectory()) {
                        File toFileParent = f.getParentFile();
                        if (toFileParent.exists() && toFileParent.isDirectory()) {
                            self8.openDirectory(toFileParent.getAbsolutePath());
                        }
                    }
                    return;
                }
                // Any exception from the lookup, the cast or starting an activity is printed and
                // swallowed, so a bad row leaves the screen unchanged.
                try {
                    // The item comes from the view's adapter, so position indexes whatever adapter
                    // the list view holds. A null entry is ignored.
                    File f = (File) (parent.getAdapter().getItem(position));
                    if (f == null) {
                        return;
                    }
                    if (f.isDirectory()) {
                        self8.openDirectory(f.getAbsolutePath());
                        return;
                    }

                    // Images are matched on the extension string from getFileType. Videos are
                    // matched on the lower-cased name, which is built with Locale.ROOT so the
                    // result does not depend on the device language.
                    String ext = StringUtils.getFileType(f.getAbsolutePath());
                    String lowerName = f.getName().toLowerCase(Locale.ROOT);
                    if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp") || ext.equals("gif")) {
                        Intent intent = new Intent();
                        intent.setClass(self8.context, OfflineImageDetailActivity.class);
                        intent.putExtra("currPhotoPath", f.getAbsolutePath());
                        self8.startActivityForResult(intent, 0);
                    } else if (lowerName.endsWith("mp4") || lowerName.endsWith("wmv") || lowerName.endsWith("avi")
                            || lowerName.endsWith("rmvb") || lowerName.endsWith("rm") || lowerName.endsWith("flv")) {
                        // Videos are matched on the end of the file name, ignoring case, not on the
                        // extension, so no dot is needed before the suffix. Files matching neither
                        // list are ignored.
                        Intent intent = new Intent();
                        // Unlike the download branches, there is no playlist check here: the
                        // decoder preference alone chooses the player.
                        if (SharedPrefs.useSoftDecoder(self8.getApplication())) {
                            intent.setClass(self8.context, PLVideoViewActivity.class);
                        } else {
                            intent.setClass(self8.context, HardVideoPlayerActivity.class);
                        }
                        // Exactly one file URI is sent, and the file name is used as the display
                        // name.
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.add(Uri.fromFile(f).toString());
                        intent.putStringArrayListExtra("urls", arrayList);
                        intent.putExtra("displayname", f.getName());
                        // The video player is started without a request code, so unlike the image
                        // viewer above no result returns to this screen.
                        self8.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

}
