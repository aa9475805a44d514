/*
 * Click handler for an offline image viewer, with kind choosing the action. Kind 0 shares the
 * current photo file through a chooser, and kind 1 rotates the shown image by 90 degrees. Any
 * other kind opens a list dialog whose item clicks go to the activity's dialogClickListener.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.R;

import java.io.File;

public final class OfflineImageClickListener implements View.OnClickListener {
    public final int kind;
    public final OfflineImageDetailActivity activity;

    public OfflineImageClickListener(OfflineImageDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // R is imported from cn.smssdk, so app_name and the other resource ids here come
                // from that class.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.app_name));
                // The attachment is a file Uri built from currPhotoPath, and the app name fills
                // the subject, text and title.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.currPhotoPath)));
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(Intent.createChooser(shareIntent, "请选择"));
                break;
            case 1:
                try {
                    // The current page's ImageView is found by using currentPosition as its view
                    // id. Rotation is added to the current angle, so each tap turns the image a
                    // further 90 degrees. Any Exception or Error, such as a missing view, shows a
                    // toast instead.
                    ImageView choose = (ImageView) activity.viewPager.findViewById(activity.currentPosition);
                    if (choose.getDrawable() != null) choose.animate().rotation(choose.getRotation() + 90);
                } catch (Exception _e) {
                    _e.printStackTrace();
                    Toast.makeText(activity.context, "旋转失败", Toast.LENGTH_SHORT).show();
                } catch (Error _e) {
                    _e.printStackTrace();
                    Toast.makeText(activity.context, "旋转失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                AlertDialog mydialog = new AlertDialog.Builder(activity.context)
                        .setTitle(activity.getString(R.string.main_content))
                        .setItems(R.array.Position, activity.dialogClickListener)
                        .setPositiveButton(R.string.cancel, new DialogDismissListener(6))
                        .create();
                mydialog.show();
                break;
        }
    }
}
