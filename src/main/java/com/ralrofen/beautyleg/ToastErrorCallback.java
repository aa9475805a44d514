/*
 * Shows a toast for an error reported through ErrorCallback. The integer code fixed at
 * construction chooses the text and duration, and only code 0 shows the exception's own message.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.widget.Toast;
import callback.ErrorCallback;

public final class ToastErrorCallback extends ErrorCallback
{
    
    /**
     * The stored code alone decides which message every later onError call on this instance shows.
     */
    public ToastErrorCallback(int errorCode)
    {
        this.errorCode = errorCode;
    }
    
    @Override
    public final void onError(Activity activity, Exception e)
    {
        // Codes 1, 6, 8 and 11 share one text, and 3 and 4 share another; any code outside 0 to 11
        // falls through to the default short message.
        switch (errorCode)
        {
        case 0:
        {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        case 1:
        {
            Toast.makeText(activity, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
            return;
        }
        case 2:
        {
            Toast.makeText(activity, "文件删除失败", Toast.LENGTH_LONG).show();
            return;
        }
        case 3:
        case 4:
        {
            Toast.makeText(activity, "打开目录失败", Toast.LENGTH_LONG).show();
            return;
        }
        case 5:
        {
            // Codes 5, 7, 9 and the default use LENGTH_SHORT, while every other case uses
            // LENGTH_LONG.
            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            return;
        }
        case 6:
        {
            Toast.makeText(activity, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
            return;
        }
        case 7:
        {
            Toast.makeText(activity, "修改失败,请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        case 8:
        {
            Toast.makeText(activity, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
            return;
        }
        case 9:
        {
            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            return;
        }
        case 10:
        {
            Toast.makeText(activity, "下载任务删除失败", Toast.LENGTH_LONG).show();
            return;
        }
        case 11:
        {
            Toast.makeText(activity, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
            return;
        }
        default:
        {
            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            return;
        }
        }
    }
    
    /**
     * Public but final, so callers can read the code but cannot change it after construction.
     */
    public final int errorCode;
}
