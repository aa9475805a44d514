/*
 * Handles the buttons of the online image detail screen, with each instance bound to one mode at
 * construction. Modes 0 and 1 reopen the detail screen for the same album with a different hd
 * value, and mode 0 does so only for VIP users. Mode 2 rotates the image on the current page, mode
 * 3 saves it to the download directory, mode 4 switches to the grid view, and any other mode shows
 * a choice dialog. Modes 2 and 3 rely on activity.position, which DetailPageChangeListener keeps
 * current, and use it as the view ID of the page's ImageView.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class DetailActionClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final OnlineImageDetailActivity activity;
  
  public DetailActionClickListener(OnlineImageDetailActivity onlineImageDetailActivity, int mode)
  {
    this.mode = mode;
    this.activity = onlineImageDetailActivity;
  }
  
  /**
   * Compares canonical paths, so .. segments and symlinks are resolved first; the target must
   * equal the base or start with the base plus a separator. For example, base /sdcard/dl gives the
   * prefix /sdcard/dl/, so /sdcard/dl/a.jpg passes while /sdcard/dl2/a.jpg and /sdcard/dl/../x.jpg
   * fail.
   */
  private static boolean isInsideDirectory(String basePath, File file)
    throws IOException
  {
    String base = new File(basePath).getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.mode)
    {
    case 0:
    {
      UserManager userManager = UserManager.getInstance();
      OnlineImageDetailActivity detail = this.activity;
      // Non-VIP users only see a toast, and VIP users reopen the screen only when a photo is
      // selected.
      if (userManager.isVip(detail.activity))
      {
        if (detail.currentPhoto != null)
        {
          detail.finish();
          Intent intent = new Intent();
          intent.setClass(detail.activity, OnlineImageDetailActivity.class);
          intent.putExtra("id", detail.albumId);
          intent.putExtra("hd", 4);
          intent.putExtra("albumname", detail.albumName);
          // The current screen is finished first, then restarted with the new hd value.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          detail.startActivityForResult(intent, 0);
        }
      }
      else
      {
        Toast.makeText(detail.activity, "您未获得VIP权限", Toast.LENGTH_SHORT).show();
      }
      return;
    }
    case 1:
    {
      OnlineImageDetailActivity detail = this.activity;
      if (detail.currentPhoto != null)
      {
        detail.finish();
        Intent intent = new Intent();
        intent.setClass(detail.activity, OnlineImageDetailActivity.class);
        intent.putExtra("id", detail.albumId);
        intent.putExtra("hd", 3);
        intent.putExtra("albumname", detail.albumName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detail.startActivityForResult(intent, 0);
      }
      return;
    }
    case 2:
    {
      OnlineImageDetailActivity detail = this.activity;
      int position = detail.position;
      // Runs only for a non-negative position. Each tap builds a new bitmap rotated a further 90
      // degrees from the one shown. The Error catch covers allocation failures such as
      // OutOfMemoryError, and a drawable that is not a BitmapDrawable fails the cast and lands in
      // the Exception catch.
      if (position >= 0) {
        try
        {
          ImageView imageView = (ImageView)detail.viewPager.findViewById(position);
          if (imageView.getDrawable() != null)
          {
            Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            Matrix matrix = new Matrix();
            matrix.setRotate(90.0F);
            imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          Toast.makeText(detail.activity, "旋转失败", Toast.LENGTH_SHORT).show();
        }
        catch (Error e)
        {
          e.printStackTrace();
          Toast.makeText(detail.activity, "旋转失败", Toast.LENGTH_SHORT).show();
        }
      }
      return;
    }
    case 3:
    {
      OnlineImageDetailActivity detail = this.activity;
      OnlineImageDetailActivity context = detail.activity;
      int position = detail.position;
      if (position >= 0) {
        try
        {
          View imageView = (ImageView)detail.viewPager.findViewById(position);
          // The URL-decoded directory is appended to the download directory with no separator, and
          // the filename is then joined with a single slash. For example, base /sdcard/bl/ and
          // directory a%2Fb give /sdcard/bl/a/b, and for x.jpg the file is /sdcard/bl/a/b/x.jpg.
          String directory = StringUtils.urlDecode(detail.currentPhoto.getFiledirectory(), "utf-8");
          String filename = detail.currentPhoto.getFilename();
          try
          {
            String baseDir = String.valueOf(SharedPrefs.getDownloadDirectory(context));
            String dirPath = baseDir + directory;
            File dir = new File(dirPath);
            String filePath;
            if (dirPath.endsWith("/")) {
              filePath = dirPath + filename;
            } else {
              filePath = dirPath + "/" + filename;
            }
            // The containment check runs before any directory is created or file opened. A decoded
            // directory that climbs out of the download directory therefore ends the save through
            // the IOException catch below.
            if (!isInsideDirectory(baseDir, new File(filePath))) {
              throw new IOException("Invalid file path: " + filePath);
            }
            if (!dir.exists()) {
              dir.mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(filePath);
            // saved becomes true only after the JPEG is written at quality 100 and flushed.
            // Otherwise the inner finally deletes the partial file, and the nested finally makes
            // sure that delete runs even when close() throws.
            boolean saved = false;
            try
            {
              imageView.setDrawingCacheEnabled(true);
              imageView.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, stream);
              stream.flush();
              saved = true;
            }
            finally
            {
              imageView.setDrawingCacheEnabled(false);
              try
              {
                stream.close();
              }
              finally
              {
                if (!saved) {
                  new File(filePath).delete();
                }
              }
            }
            // The gallery insert runs only when this preference is on. A FileNotFoundException
            // there is printed, and the save still ends with the success toast.
            if (SharedPrefs.isAutoCheckEnabled(context)) {
              try
              {
                MediaStore.Images.Media.insertImage(detail.getApplication().getContentResolver(), filePath, filename, null);
              }
              catch (FileNotFoundException e)
              {
                e.printStackTrace();
              }
            }
            Toast.makeText(context, filePath + "保存成功", Toast.LENGTH_LONG).show();
            StringUtils.onEvent(context, "image_save", DateUtils2.formatDateTime(new Date()));
          }
          catch (Exception e)
          {
            // Any failure inside the save, Errors included, ends with the same failure toast. The
            // outer catch also covers decoding the directory and reading the photo's fields.
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
          }
          catch (Error e)
          {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
      }
      return;
    }
    case 4:
    {
      Intent intent = new Intent();
      OnlineImageDetailActivity detail = this.activity;
      // CLEAR_TOP together with SINGLE_TOP reuses a grid screen already in the task instead of
      // stacking a new one, and this screen is then finished.
      intent.setClass(detail.activity, AlbumShowGridActivity.class);
      intent.putExtra("id", detail.albumId);
      intent.putExtra("albumname", detail.albumName);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      detail.startActivity(intent);
      detail.finish();
      return;
    }
    default:
    {
      OnlineImageDetailActivity detail = this.activity;
      // List item taps go to detail.timerHandler. The positive button uses DialogDismissListener
      // mode 7, which does nothing on click, so the button only closes the dialog through
      // AlertDialog's own button handling.
      new AlertDialog.Builder(detail.activity).setTitle(detail.getString(2131558451)).setItems(2130837504, detail.timerHandler)
          .setPositiveButton(2131558965, new DialogDismissListener(7)).create().show();
      return;
    }
    }
  }
}
