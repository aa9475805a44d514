/*
 * Carries out the open or delete choice from the local file long-press menu, using the file at the
 * stored position in the list's adapter. Open browses into a folder inside the same activity,
 * shows known image types in OfflineImageDetailActivity, and plays known video types in one of two
 * player activities picked by the soft-decoder setting; other files are ignored. Delete asks for
 * confirmation and leaves the removal to DialogClickListener2.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;

import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class LocalFileMenuListener implements DialogInterface.OnClickListener {
    public final AdapterView adapterView;
    public final int position;
    public final ItemLongClickListener owner;

    public LocalFileMenuListener(ItemLongClickListener owner, AdapterView adapterView, int position) {
        this.owner = owner;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocalShowActivity activity = (LocalShowActivity) this.owner.source;
        int position = this.position;
        AdapterView adapterView = this.adapterView;
        if(which == 0) {
            // Any exception while resolving or opening the file is printed and swallowed, so a
            // failed open just closes the menu.
            try {
                File file = (File) adapterView.getAdapter().getItem(position);
                if(file == null) {
                    return;
                }

                // Folders open in place through openDirectory instead of starting another
                // activity.
                if(file.isDirectory()) {
                    int requestCode = LocalShowActivity.DEFAULT_REQUEST;
                    activity.openDirectory(file.getAbsolutePath());
                    return;
                }

                String extension = StringUtils.getFileType(file.getAbsolutePath());

                Intent intent;
                // Image types are matched on the value getFileType returns, compared exactly with
                // these lowercase names.
                if(!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("png")
                        && !extension.equals("bmp") && !extension.equals("gif")) {
                    // Video types match the name suffix, without a dot and ignoring case. Any
                    // other file is ignored.
                    String lowerName = file.getName().toLowerCase(Locale.ROOT);
                    if(!lowerName.endsWith("mp4") && !lowerName.endsWith("wmv")
                            && !lowerName.endsWith("avi") && !lowerName.endsWith("rmvb")
                            && !lowerName.endsWith("rm") && !lowerName.endsWith("flv")) {
                        return;
                    }

                    intent = new Intent();
                    // The player is chosen on each launch from the stored setting, read through
                    // the application.
                    if(SharedPrefs.useSoftDecoder(activity.getApplication())) {
                        intent.setClass(activity.context, PLVideoViewActivity.class);
                    } else {
                        intent.setClass(activity.context, HardVideoPlayerActivity.class);
                    }

                    // Players receive a one-entry list holding the file URI, plus the file name as
                    // the display name.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(Uri.fromFile(file).toString());
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("displayname", file.getName());
                } else {
                    intent = new Intent();
                    // The image viewer gets the absolute path rather than a URI.
                    intent.setClass(activity.context, OfflineImageDetailActivity.class);
                    intent.putExtra("currPhotoPath", file.getAbsolutePath());
                }

                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if(which == 1) {
            // The file is looked up here but is removed only when the confirmation's positive
            // button runs DialogClickListener2 with it.
            File file = (File) adapterView.getAdapter().getItem(position);
            (new AlertDialog.Builder(activity.context)).setTitle(R.string.delete_title).setPositiveButton(R.string.ok, new DialogClickListener2(this, file, 0)).setNegativeButton(R.string.cancel, new DialogDismissListener(5)).create().show();
        }
    }
}
