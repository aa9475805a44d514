/*
 * A Runnable whose kind selects the job and whose owner, target and extra carry that job's
 * objects. Kind 0 runs on LoaderPool.executor: it fetches an ImageInfo's bitmap through richText.c
 * and posts a LoadResult to LoaderPool.mainHandler as message 100. Kind 1 clears a
 * StaggeredGridView's pressed state. Kind 2 adds a show-more control to long text. Kind 3 forwards
 * a failure to a callback. Any other kind shows a modal warning dialog.
 */
package ui.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bulletnoid.android.widget.StaggeredGridView;
import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.DetailLoadHandler;
import com.ralrofen.beautyleg.DialogClickListener;
import com.ralrofen.beautyleg.R;

import app.dialog.ClickHandler;
import callback.BaseCallback;
import okhttp3.Call;
import v3.b0_2;
import widget.BackKeyListener;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class ImageTask implements Runnable {

    public final Object owner;
    public final Object target;
    public final Object extra;
    public final int kind;

    public ImageTask(Object owner, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    RichImageGetter target = (RichImageGetter)this.owner;
                    // This blocking fetch runs off the main thread; scaling and updating the view
                    // are left to the main-thread handler.
                    Bitmap bitmap = target.richText.c.fetch(((ImageInfo)this.target).src);
                    // A null bitmap or an IOException posts nothing, so the placeholder drawable
                    // stays empty.
                    if (bitmap != null) {
                        LoadResult loadResult = new LoadResult(this, bitmap);
                        Message msg = LoaderPool.mainHandler.obtainMessage(100, loadResult);
                        msg.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1: {
                StaggeredGridView view = (StaggeredGridView) owner;
                // Sets the view's C field to 6 and clears pressed state on both views; the extra
                // runnable runs only when the view's o flag is false.
                view.C = 6;
                ((View)target).setPressed(false);
                ((View)owner).setPressed(false);
                if (!view.o) {
                    ((com.bulletnoid.android.widget.StaggeredGridView.k_2) extra).run();
                }
                break;
            }

            case 2: {
                AlbumDetailActivity activity = (AlbumDetailActivity)((DetailLoadHandler)this.owner).activity;
                TextView textView = (TextView)this.target;
                // More than four lines reveals the show-more layout, and one ClickHandler of kind
                // 3 holding this task is shared by the text and the layout; getLineCount reports 0
                // until the text has been laid out.
                if (textView.getLineCount() > 4) {
                    activity.findViewById(R.id.showmorelayout).setVisibility(View.VISIBLE);
                    View.OnClickListener listener = new ClickHandler(3, this);
                    textView.setOnClickListener(listener);
                    activity.findViewById(R.id.showmorelayout).setOnClickListener(listener);
                }
                break;
            }

            case 3: {
                BaseCallback callBack = (BaseCallback) target;
                b0_2 response = (b0_2) extra;
                // Matches the four-argument constructor: owner holds the Exception and extra the
                // response.
                callBack.onFailure((Exception) owner, response);
                break;
            }

            default: {

                Activity mActivity = (Activity)target;
                // The only button is set as the negative button; the dialog ignores touches
                // outside it, and key events go to BackKeyListener.
                DialogClickListener onClickListener = new DialogClickListener(6, this);

                AlertDialog.Builder buil = new AlertDialog.Builder(mActivity);
                if (TextUtils.isEmpty((CharSequence)null)) {
                    ;
                }

                if (!TextUtils.isEmpty((CharSequence)"确定")) {
                    buil.setNegativeButton((CharSequence)"确定", onClickListener);
                }

                buil.setTitle((CharSequence)"安全警告");
                buil.setMessage((CharSequence)"安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。");
                android.app.AlertDialog alertDialog = buil.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setOnKeyListener(new BackKeyListener());

                // show can throw, e.g. when the activity's window is gone; the stack trace is
                // written to a string that is not used, so the failure does not propagate.
                try {
                    alertDialog.show();
                } catch (Throwable t) {

                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    sw.toString();
                }
                break;
            }
        }
    }

    /**
     * Builds a kind 3 task for run; the Call argument is not stored.
     */
    public ImageTask(BaseCallback callBack, Call request, b0_2 response, Exception error) {
        this.kind = 3;
        this.target = callBack;
        this.extra = response;
        this.owner = error;
    }

}
