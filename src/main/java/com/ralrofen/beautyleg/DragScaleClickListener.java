/*
 * Handles the image viewer's toolbar clicks, picking the behaviour from the mode given at
 * construction. Mode 0 only shows a "coming soon" toast. Mode 1 rotates the shown bitmap a quarter
 * turn, reporting any failure in a toast. Mode 2 builds a signed download URL for the current
 * photo and hands it to a FileDownloadTask. Any other mode asks before downloading the whole
 * album, using the activity's albumId and albumName.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.R;

import app.text.CommonUtils;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.FileDownloadTask;
import com.ralrofen.beautyleg.utils.StringUtils;

public final class DragScaleClickListener implements View.OnClickListener {
    public final int mode;
    public final DragScaleImageActivity activity;

    public DragScaleClickListener(DragScaleImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DragScaleImageActivity dragScaleImageActivity;
        AlertDialog.Builder builder;
        AlertDialog create;
        switch (this.mode) {
            case 0:
                Toast.makeText(this.activity.activity, "1080P超清大图模式正在研发中,敬请期待...", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                /**
                 * 旋转
                 */
                dragScaleImageActivity = this.activity;
                DragScaleImageActivity mOwnerActivity = dragScaleImageActivity.activity;
                try {
                    ImageView iv = (ImageView) dragScaleImageActivity.findViewById(com.ralrofen.beautyleg.R.id.picture);
                    // With no image view or no drawable, the click does nothing.
                    if (!(iv == null || iv.getDrawable() == null)) {
                        // The cast expects a BitmapDrawable. Any other drawable type throws here
                        // and ends in the Exception handler's failure toast.
                        BitmapDrawable bApp = (BitmapDrawable) iv.getDrawable(); //获得原图
                        Bitmap bMap = bApp.getBitmap(); //获得Bitmap资源
                        Matrix matrix = new Matrix(); //获取一个矩阵
                        matrix.setRotate(90); //这是旋转方向参数
                        // Each click makes a new bitmap turned 90 degrees from the current one, so
                        // four clicks return to the first orientation. The width and height swap
                        // each time, for example 800x600 becomes 600x800.
                        bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
                        iv.setImageBitmap(bMap);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(mOwnerActivity, "旋转失败", Toast.LENGTH_SHORT).show();
                } catch (Error error) {
                    error.printStackTrace();
                    Toast.makeText(mOwnerActivity, "旋转失败", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                /**
                 * 下载原图
                 */
                dragScaleImageActivity = this.activity;
                DragScaleImageActivity mActivity = dragScaleImageActivity.activity;
                // With no photo loaded the click does nothing.
                if (dragScaleImageActivity.photo != null) {
                    String filename = dragScaleImageActivity.photo.getFilename();
                    // The task gets the URL-decoded directory and the filename. The request path
                    // below is built from the raw directory.
                    FileDownloadTask downloadTask = new FileDownloadTask(mActivity, StringUtils.urlDecode(dragScaleImageActivity.photo.getFiledirectory(), "utf-8"), filename);
                    String filedirectory = dragScaleImageActivity.photo.getFiledirectory();
                    // The slash is added only when it is missing, so "a/b" and "a/b/" with "x.jpg"
                    // both give "a/b/x.jpg".
                    if (filedirectory.endsWith("/")) {
                        filedirectory = CommonUtils.concatPair(filedirectory, dragScaleImageActivity.photo.getFilename());
                    } else {
                        filedirectory = CommonUtils.joinThree(filedirectory, "/", dragScaleImageActivity.photo.getFilename());
                    }
                    filedirectory = StringUtils.urlEncode(filedirectory, "GBK");
                    long currentTimeMillis = System.currentTimeMillis();
                    // The signed string is the timestamp, then the GBK-encoded path, then "0",
                    // which matches the d=0 parameter placed in the URL.
                    String checksum = StringUtils.sign(mActivity, currentTimeMillis + filedirectory + "0");
                    // Each placeholder is replaced once, and null path or checksum values become
                    // empty strings.
                    String _imageUrl = CommonUtils.concatPair(dragScaleImageActivity.serviceManager.getBuUrl(mActivity), "fileDownload.jsp?f=[f]&d=[d]&t=[t]&cs=[cs]".replace("[f]", StringUtils.toStringOrDefault(filedirectory, "")).replace("[d]", "0").replace("[t]", currentTimeMillis + "").replace("[cs]", StringUtils.toStringOrDefault(checksum, "")));
                    String str = "&utoken=";
                    // The user token is appended after the signed query as the utoken parameter.
                    downloadTask.execute(CommonUtils.joinThree(_imageUrl, str, UserManager.getInstance().getUserToken(mActivity)));
                }
                return;
            default:
                /**
                 * 批量下载
                 */
                dragScaleImageActivity = this.activity;
                DragScaleImageActivity context = dragScaleImageActivity.activity;
                // An albumId of 0 is treated as missing, so only an error toast is shown.
                if (dragScaleImageActivity.albumId == 0L) {
                    Toast.makeText(context, "参数丢失,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    builder = new AlertDialog.Builder(context);
                    // The title comes from the imported R class, while the picture id above uses
                    // this package's R by its full name.
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("即将下载" + dragScaleImageActivity.albumName + "超清套图");
                    // The download action sits in the negative button slot and the cancel label in
                    // the positive slot.
                    builder.setNegativeButton("下载", new DialogClickListener(1, this));
                    builder.setPositiveButton("取消", new DialogDismissListener(4));
                    create = builder.create();
                    create.show();
                }
                return;
        }
    }
}
