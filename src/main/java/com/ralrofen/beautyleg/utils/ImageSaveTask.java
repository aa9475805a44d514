/*
 * Saves an image into the app's download folder in an AsyncTask while a cancelable ProgressDialog
 * is shown. doInBackground gets a File for the URL from the p0.a_2 call chain and copies it byte
 * by byte to folderName/fileName under the download directory. When SharedPrefs.isAutoCheckEnabled
 * holds, it also inserts the copy into the MediaStore image collection. onPostExecute shows a
 * toast with the relative path, or a failure, and dismisses the dialog.
 */
package com.ralrofen.beautyleg.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralrofen.beautyleg.OnlineImageDetail4GIFActivity;

import app.pay.PayStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImageSaveTask extends AsyncTask {

    public final Context context;
    public final String folderName;
    public final String fileName;
    public final ProgressDialog progressDialog;

    public ImageSaveTask(OnlineImageDetail4GIFActivity context, String folderName, String fileName) {
        this.context = context;
        this.folderName = folderName;
        this.fileName = fileName;

        // Shown at construction and dismissed in onPostExecute, or cancelled through its button.
        progressDialog = new ProgressDialog(context, 0);
        this.progressDialog.setButton("取消", new DialogCancelListener(1));
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object[] arg2) {
        String url = (String) arg2[0];
        File file = null;
        Context context = this.context;
        try
        {
            // The object from get() is cast to File. Any exception in this chain returns null,
            // which onPostExecute reports as a failure.
            file = (File) p0.a_2.e(context.getApplicationContext()).l(url).w().get();
        }
        catch (Exception ex)
        {
            return null;
        }

        InputStream stream = null;
        FileOutputStream streamOut = null;
        try
        {
            // The copy reads from the local file that the call above produced, not from the
            // network.
            stream = new FileInputStream(file);

            String folder = this.folderName;
            String fn = this.fileName;

            // As in the download task, folderName is appended to the download directory with no
            // separator added.
            String folderFullPath = SharedPrefs.getDownloadDirectory(context) + folder;

            File folderObject = new File(folderFullPath);
            if (!folderObject.exists())
            {
                folderObject.mkdirs();
            }

            File destFile = null;

            // fn becomes the relative path returned to onPostExecute. For example, folder pics and
            // file x.gif give pics/x.gif.
            if (folderFullPath.endsWith("/"))
            {
                destFile = new File(folderFullPath + fn);
                fn = folder + fn;
            }
            else
            {
                destFile = new File(folderFullPath + "/" + fn);
                fn = folder + "/" + fn;
            }

            byte[] arrayOfByte = new byte[1024];
            streamOut = new FileOutputStream(destFile.getAbsolutePath());
            while (true)
            {
                int read = stream.read(arrayOfByte);
                if (read != -1)
                {
                    streamOut.write(arrayOfByte, 0, read);
                }
                else
                {
                    // The output is flushed and closed before MediaStore reads the file at its
                    // absolute path.
                    streamOut.flush();
                    streamOut.close();
                    // Only when this preference is set is the copy registered in MediaStore, with
                    // the original fileName as its title. A FileNotFoundException there is
                    // printed, but the save still returns the path.
                    if (SharedPrefs.isAutoCheckEnabled(context))
                    {
                        try
                        {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), destFile.getAbsolutePath(), this.fileName, null);
                        }
                        catch (FileNotFoundException ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    return fn;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            // Runs on every exit from the copy, whether it returned the path or null after an
            // exception.
            PayStatistics.closeQuietly(streamOut);
            PayStatistics.closeQuietly(stream);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onPostExecute(Object result) {
        String name = (String) result;
        if (name != null) {
            Toast.makeText(context, name.concat(" 保存完毕"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, name + " 保存失败", Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
    }

    @Override
    public final void onProgressUpdate(Object[] arg5) {
        Integer[] progress = (Integer[]) arg5;
        progressDialog.setProgress(progress[0].intValue());
    }

    @Override
    public final void onPreExecute() {
    }
}
