/*
 * A Handler that runs on the looper it was built with and does different work per kind. Kind 0
 * takes LoadResult messages from image tasks. It scales the bitmap to fit richText.d, places it by
 * gravity in a BitmapHolderDrawable, and resets the text so the image shows. Kind 3 completes a
 * head image upload task: it shows a toast built from the activity's stored response, then closes
 * the activity. Kind 5 handles message 11 by querying an ID content provider, storing the value in
 * OaidClient.cachedId and waking a thread waiting on OaidClient.lock. Kinds 1 and 2 ignore
 * messages.
 */
package ui.image;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.droidlover.xrichtext.XRichText;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;
import app.ui.ContextFactory;
import ui.headimg.ConfirmClickListener;
import ui.headimg.HeadImgUploadTask;
import oaid.OaidClient;
import org.json.JSONException;
import org.json.JSONObject;
import app.task.TaskResult;
import app.task.ThreadTask;

public final class MainHandler extends Handler {

    public final int kind;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper.
     */
    public MainHandler(int kind) {
        super();
        this.kind = kind;
    }

    private void ignoreMessage(Message msg) {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                super.handleMessage(msg);

                // Messages without a LoadResult are ignored; the what code itself is not checked.
                if (msg != null && msg.obj != null && msg.obj instanceof LoadResult) {
                    LoadResult loadResult = (LoadResult) msg.obj;
                    XRichText richText = ((RichImageGetter) loadResult.task.owner).richText;
                    BitmapHolderDrawable holderDrawable = (BitmapHolderDrawable) loadResult.task.extra;
                    ImageInfo imageInfo = (ImageInfo) loadResult.task.target;
                    Bitmap bitmap = loadResult.bitmap;

                    // While richText.d is 0 or less nothing is done and the drawable stays empty.
                    if (richText.d > 0) {

                        if (richText.b != null) {
                            richText.b.applyImageSize(imageInfo);
                        }

                        //max image width
                        int reqWidth = richText.d;
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        // Preset sizes replace the bitmap's own only when both are set; -1 in
                        // either keeps the decoded size.
                        if (imageInfo.width != -1 && imageInfo.height != -1) {
                            bitmapWidth = imageInfo.width;
                            bitmapHeight = imageInfo.height;
                        }
                        // Only images at least as wide as d are shrunk, keeping aspect ratio: d =
                        // 600 and 800x400 give ratio 0.75 and 600x300. Narrower images keep their
                        // decoded or preset size.
                        if (bitmapWidth >= reqWidth) {
                            //resize bitmap
                            float widthRatio = reqWidth * 1.0f / bitmapWidth;
                            bitmapWidth = reqWidth;
                            bitmapHeight = (int) (bitmapHeight * widthRatio);
                        }

                        // The result is stored in imageInfo, so a later load of the same ImageInfo
                        // treats it as preset dimensions.
                        imageInfo.width = bitmapWidth;
                        imageInfo.height = bitmapHeight;

                        // Scales map the decoded pixels onto the target size: 800 to 600 gives
                        // xScale 0.75, and preset sizes with another aspect ratio give unequal
                        // scales that stretch the image.
                        float xScale = bitmapWidth * 1.0f / bitmap.getWidth();
                        float yScale = bitmapHeight * 1.0f / bitmap.getHeight();
                        Bitmap newBitmap;
                        Matrix matrix = new Matrix();
                        //bitmap resize
                        matrix.postScale(xScale, yScale);
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        // A result wider than d is dropped, leaving the drawable empty.
                        if (newBitmap != null && newBitmap.getWidth() <= richText.d) {

                            Rect rect;
                            // The gravity is mapped to an alignment mode: 0 puts the bitmap at the
                            // left edge, 1 centres it within d, 2 aligns it to the right of d.
                            switch (CommentSubmitListener.toAlignMode(imageInfo.gravity)) {
                                case 0:
                                    rect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
                                    break;

                                case 1: {
                                    // With d = 600 and width 400 the offset is (600 - 400) / 2 =
                                    // 100; the clamp keeps it non-negative.
                                    int space = (richText.d - newBitmap.getWidth()) / 2;
                                    if (space < 0) {
                                        space = 0;
                                    }
                                    rect = new Rect(space, 0, space + newBitmap.getWidth(), newBitmap.getHeight());
                                    break;
                                }

                                case 2:
                                {
                                    int space = richText.d - newBitmap.getWidth();
                                    if (space < 0) {
                                        space = 0;
                                    }
                                    // With d = 600 and width 400 the rect spans from 200 to 600.
                                    rect = new Rect(space, 0, richText.d, newBitmap.getHeight());
                                    break;

                                }

                                default:
                                    rect = null;
                                    break;

                            }


                            // The drawable's bounds are just the bitmap's size from 0,0; draw uses
                            // rect only for the top-left offset.
                            holderDrawable.setBounds(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
                            holderDrawable.bitmap = newBitmap;
                            holderDrawable.bounds = rect;

                            // Setting the same text again makes the view lay out its image spans
                            // again with the new bounds and bitmap.
                            richText.setText(richText.getText());
                        }
                    }
                }
                return;
            }
            case 1:
                break;
            case 2: {
                int what = msg.what;
                break;
            }
            case 3: {
                TaskResult result = (TaskResult) msg.obj;
                int what = msg.what;
                // what 1 is a finished result; what 2 only reads the task, and other codes are
                // ignored.
                if (what != 1) {
                    if (what == 2) {
                        ThreadTask progressTask = result.task;
                    }
                } else {
                    ThreadTask finishedTask = result.task;
                    Object value = result.results[0];
                    // A cancelled task skips all UI work but is still marked finished below.
                    if (!finishedTask.cancelled.get()) {
                        HeadImgUploadTask uploadTask = (HeadImgUploadTask) finishedTask;
                        String path = (String) value;
                        ConfirmClickListener listener = uploadTask.listener;
                        // Hides a view in the activity, addressed by its raw resource id, before
                        // reporting.
                        listener.activity.findViewById(2131231534).setVisibility(View.GONE);
                        ClipHeadImgActivity activity = listener.activity;
                        String headPicUrl = activity.uploadUrl;
                        // With a non-empty upload URL the user's head picture is set first; both
                        // branches then show the response's "msg" if present, otherwise a fixed
                        // toast with a branch-specific code, and finish the activity.
                        if (headPicUrl != null && headPicUrl.length() > 0) {
                            activity.currentUser.setHeadpic(activity.uploadUrl);
                            JSONObject uploadResult = activity.responseJson;
                            if (uploadResult != null) {
                                if (uploadResult.has("msg")) {
                                    try {
                                        // If reading msg fails, the error is printed, no toast is
                                        // shown, and the activity still finishes.
                                        Toast.makeText(activity.getApplication(), activity.responseJson.getString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(activity.getApplication(),
                                            "\u7528\u6237\u5934\u50cf\u4e0a\u4f20\u5931\u8d25[H003]", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity.getApplication(),
                                        "\u7528\u6237\u5934\u50cf\u4e0a\u4f20\u5931\u8d25[H004]", Toast.LENGTH_SHORT).show();
                            }
                            activity.finish();
                        } else {
                            JSONObject uploadResult = activity.responseJson;
                            if (uploadResult != null) {
                                if (uploadResult.has("msg")) {
                                    try {
                                        Toast.makeText(activity.getApplication(), activity.responseJson.getString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(activity.getApplication(),
                                            "\u7528\u6237\u5934\u50cf\u4e0a\u4f20\u5931\u8d25[H001]", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity.getApplication(),
                                        "\u7528\u6237\u5934\u50cf\u4e0a\u4f20\u5931\u8d25[H002]", Toast.LENGTH_SHORT).show();
                            }
                            activity.finish();
                        }
                    }
                    // marks the task as finished
                    finishedTask.status = 3;
                }
                return;
            }
            case 5: {
                if (msg.what == 11) {
                    int type = msg.getData().getInt("type");
                    String appId = msg.getData().getString("appid");
                    ContextFactory database = OaidClient.database;
                    String value = null;
                    // Types 0, 1, 2 and 4 pick four different provider paths, and 1 and 2 append
                    // appId; any other type leaves uri null.
                    Uri uri = type != 0
                            ? type != 1
                            ? type != 2
                            ? type != 4 ? null : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS")
                            : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId)
                            : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId)
                            : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    // The query runs on this handler's thread; only the "value" column of the
                    // first row is read, and a null cursor leaves value null.
                    Cursor cursor = database.context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            value = cursor.getString(cursor.getColumnIndex("value"));
                        }
                        cursor.close();
                    } else {
                        Log.d("VMS_IDLG_SDK_DB", "return cursor is null,return");
                    }
                    // The value, possibly null, is stored before notify so the waiting thread
                    // finds it when it wakes.
                    OaidClient.cachedId = value;
                    Object lock = OaidClient.lock;
                    synchronized (lock) {
                        lock.notify();
                    }
                } else {
                    // Any other message code only logs an error and leaves the waiting thread
                    // untouched.
                    Log.e("VMS_IDLG_SDK_Client", "message type valid");
                }
                return;
            }
            default:
                super.handleMessage(msg);
                return;
        }
    }

    /**
     * Binds to the given looper, which is how LoaderPool puts image results on the main thread.
     */
    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
