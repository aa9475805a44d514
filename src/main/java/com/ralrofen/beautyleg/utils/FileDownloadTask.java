/*
 * Downloads a file in an AsyncTask while a cancelable horizontal ProgressDialog shows the
 * percentage. doInBackground first fetches the given URL as text and treats the trimmed body as
 * the real address. It adds the base parameters to that address, then streams the response into
 * folderName/fileName under the download directory, publishing progress as bytes arrive.
 * onPostExecute shows a toast with the saved relative path, or a failure, and dismisses the
 * dialog.
 */
package com.ralrofen.beautyleg.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrofen.beautyleg.DragScaleImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FileDownloadTask extends AsyncTask {

    public final Context context;
    public final String folderName;
    public final String fileName;
    public final ProgressDialog progressDialog;

    public FileDownloadTask(DragScaleImageActivity context, String folderName, String fileName) {
        this.context = context;
        this.folderName = folderName;
        this.fileName = fileName;

        // The dialog appears as soon as the task is constructed. It is dismissed in onPostExecute,
        // or cancelled through its button by DialogCancelListener.
        progressDialog = new ProgressDialog(context, 0);
        this.progressDialog.setButton("取消", new DialogCancelListener(0));
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object[] arg2) {
        // The first parameter must be a String URL. Its response body, not its content, names the
        // file to download.
        String url = (String) arg2[0];
        Context context = this.context;
        long contentLength;
        InputStream content;
        HttpClient localHttpClient;
        try
        {
            // Two requests are made. The first returns the final address as text, and the second
            // fetches that address after StringUtils.buildUrl adds the base parameters.
            url = StringUtils.buildUrl(HttpHelper.getText(url, null).trim(), StringUtils.getBaseParams(context, null));
            localHttpClient = new DefaultHttpClient();
            HttpEntity entity = localHttpClient.execute(new HttpGet(url)).getEntity();
            contentLength = entity.getContentLength();
            content = entity.getContent();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // A null content stream returns folderName instead of a file path, and onPostExecute then
        // reports it as saved.
        if (content == null)
        {
            return this.folderName;
        }

        try
        {
            String folder = this.folderName;
            String fn = this.fileName;

            // The folder name is appended directly to the download directory, so any separator
            // between them must come from one of the two values.
            String folderFullPath = SharedPrefs.getDownloadDirectory(context) + folder;

            File folderObject = new File(folderFullPath);
            if (!folderObject.exists())
            {
                folderObject.mkdirs();
            }

            File destFile = null;

            // fn becomes the path relative to the download directory, used as the result and in
            // the toast. For example, folder a and file b.jpg give a/b.jpg.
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
            FileOutputStream streamOut = new FileOutputStream(destFile.getAbsolutePath());
            int total = 0;
            while (true)
            {
                int read = content.read(arrayOfByte);

                if (read != -1)
                {
                    streamOut.write(arrayOfByte, 0, read);
                    total += read;

                    // Progress is published only when the server sent a length. For example, 512
                    // of 2048 bytes gives 0.25 × 100 = 25. Without a length, the bar stays at 0.
                    if (contentLength > 0L) {
                        publishProgress(new Integer[]{Integer.valueOf((int)((float) total / contentLength * 100.0F))});
                    }
                }
                else
                {
                    // End of stream: both streams are closed and the relative path is returned.
                    streamOut.close();
                    content.close();
                    return fn;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result means either request or the file write failed.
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
        // Receives the Integer array built in doInBackground; element 0 is the percentage from 0
        // to 100.
        Integer[] progress = (Integer[]) arg5;
        progressDialog.setProgress(progress[0].intValue());
    }

    @Override
    public final void onPreExecute() {
    }
}
