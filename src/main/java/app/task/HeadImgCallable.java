/*
 * Runs one of two background jobs, chosen by kind. Kind 0 is the worker that every ThreadTask
 * builds. It crops the square clip area out of the activity's ClipImageView and writes a small
 * JPEG thumbnail under the upload path. It then POSTs that file to the user's server and sends the
 * returned URL to ThreadTask.serialExecutor as message 1. Kind 1 asks UTDevice for the device id
 * using a Context and logs any failure through a BizContext. The constructor used decides kind and
 * what payload and task hold.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Process;

import app.text.CommonUtils;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;
import com.ralrofen.beautyleg.utils.headimg.ClipImageView;
import com.ta.utdid2.device.UTDevice;
import logging.AppLogger;
import biz.BizContext;
import ui.headimg.HeadImgUploadTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class HeadImgCallable implements Callable {
    // 0: worker of a ThreadTask, 1: reads the UT device id
    public final int kind;
    /**
     * Holds the Context for kind 1; the kind 0 constructor leaves it null.
     */
    public Object payload;
    /**
     * Holds the owning ThreadTask for kind 0, or the BizContext used for error logging for kind 1.
     */
    public final Object task;

    public HeadImgCallable(ThreadTask task) {
        this.kind = 0;
        this.task = task;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        String obj = "";
        Object obj2 = this.task;
        // Any kind other than 0 takes the device-id path.
        switch (i) {
            case 0: {
                ThreadTask threadTask = (ThreadTask) obj2;
                // Marks the worker as started so TaskFuture.done does not post a second result for
                // this task.
                threadTask.taskInvoked.set(true);
                Process.setThreadPriority(10);
                // Assumes the task is a HeadImgUploadTask; any other ThreadTask subclass fails
                // this cast with ClassCastException.
                ClipHeadImgActivity activity = ((HeadImgUploadTask) threadTask).listener.activity;
                File directory = new File(activity.uploadPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                ClipImageView clipImageView = activity.clipImageView;
                String fileName = activity.tempFileName;
                // Cut the centered square clip area out of the view
                Bitmap bitmap = Bitmap.createBitmap(clipImageView.getWidth(), clipImageView.getHeight(), Bitmap.Config.ARGB_8888);
                clipImageView.draw(new Canvas(bitmap));
                int left = (clipImageView.getWidth() - clipImageView.cropSize) / 2;
                int height = clipImageView.getHeight();
                int clipSize = clipImageView.cropSize;
                // Takes a cropSize square centred in the view, e.g. width 1080 and cropSize 600
                // give left = 240.
                Bitmap clipped = Bitmap.createBitmap(bitmap, left, (height - clipSize) / 2, clipSize, clipSize);
                File file = new File(CommonUtils.concatPair(activity.uploadPath, fileName));
                if (file.exists()) {
                    file.delete();
                }
                boolean saved = true;
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    clipped.compress(format, 100, byteStream);
                    // Recompress at lower quality when larger than 100 KB
                    if (byteStream.toByteArray().length / 1024 > 100) {
                        byteStream.reset();
                        clipped.compress(format, 70, byteStream);
                    }
                    ByteArrayInputStream byteInput = new ByteArrayInputStream(byteStream.toByteArray());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(byteInput, null, options);
                    // The bounds-only decode consumed the stream; reset returns it to position 0
                    // (the default mark) so the real decode reads from the start.
                    byteInput.reset();
                    int scale;
                    // Finds the smallest shift that brings both sides to 110 or below, e.g. 300 px
                    // gives 150, then 75, so scale = 2 and inSampleSize = 4.
                    for (scale = 0; options.outWidth >> scale > 110 || options.outHeight >> scale > 110; scale++) {
                    }
                    options.inSampleSize = (int) Math.pow(2, scale);
                    options.inJustDecodeBounds = false;
                    Bitmap thumbnail = BitmapFactory.decodeStream(byteInput, null, options);
                    byteStream.reset();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, byteStream);
                    // Only the thumbnail bytes reach the file; the full-size JPEG is used just to
                    // measure and decode from.
                    fileOutputStream.write(byteStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
                // If writing failed, the upload is skipped, but the current uploadUrl is still
                // posted and returned below.
                if (saved) {
                    HttpURLConnection connection = null;
                    try {
                        // replace applies to the literal before concatenation; a null userName
                        // becomes "" before URL encoding.
                        String url = activity.userInfoStore.getBuUrl(activity) + "user/uploadHeadpic.jsp?username=[username]"
                                .replace("[username]", URLEncoder.encode(StringUtils.toStringOrDefault(activity.userName, ""), "UTF-8"));
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setRequestMethod("POST");
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("content-type", "text/html");
                        OutputStream outputStream = connection.getOutputStream();
                        try (FileInputStream fileInputStream = new FileInputStream(activity.uploadPath + fileName)) {
                            byte[] buffer = new byte[1024];
                            // Streams the file in 1 KB chunks until read returns -1.
                            for (int read = fileInputStream.read(buffer); read > -1; read = fileInputStream.read(buffer)) {
                                outputStream.write(buffer, 0, read);
                            }
                            fileInputStream.close();
                        }
                        outputStream.close();
                        InputStream inputStream = connection.getInputStream();
                        StringBuffer response = new StringBuffer();
                        while (true) {
                            int read = inputStream.read();
                            if (read == -1) {
                                break;
                            }
                            response.append((char) read);
                        }
                        inputStream.close();
                        // Each byte was appended as a char from 0 to 255, so re-encoding as
                        // ISO-8859-1 recovers the raw bytes, which are then decoded as UTF-8.
                        String body = new String(response.toString().getBytes("ISO-8859-1"), "utf-8");
                        // An empty body leaves uploadUrl at its previous value; a body without
                        // "pathurl" throws after responseJson has already been replaced.
                        if (body.length() > 0) {
                            activity.responseJson = new JSONObject(body);
                            activity.uploadUrl = activity.responseJson.getString("pathurl");
                        }
                    } catch (Exception e) {
                        // Network and JSON failures are only printed; the previous uploadUrl is
                        // still posted below.
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                String headPicUrl = activity.uploadUrl;
                // Sends message 1 carrying the URL, which is the only result post for this task
                // because taskInvoked is already set.
                ThreadTask.serialExecutor.obtainMessage(1, new TaskResult(threadTask, headPicUrl)).sendToTarget();
                return headPicUrl;
            }
            default:
                try {
                    obj = UTDevice.getUtdid((Context) this.payload);
                } catch (Throwable e) {
                    // obj is still "" here, so a failure returns an empty id.
                    AppLogger.logError((BizContext) obj2, "third", "GetUtdidEx", e.getClass().getName());
                }
                return obj;
        }
    }

    public HeadImgCallable(Context context, BizContext logSession) {
        this.kind = 1;
        this.payload = context;
        this.task = logSession;
    }
}
