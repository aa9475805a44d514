/*
 * Shows one of two long toasts, chosen by mode, when run: modes 0, 2 and 4 report that deleting a
 * download task failed, while 1, 3 and any other value report a network timeout while loading the
 * download service.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.widget.Toast;

public final class DownloadErrorToastRunnable implements Runnable {
    public final int mode;
    public final Context context;

    public DownloadErrorToastRunnable(Context context, int mode) {

        this.mode = mode;
        this.context   = context;
    }

    @Override
    public void run() {
        // Only 0 to 4 are matched explicitly; any value outside that range falls to default and
        // gets the timeout message.
        switch (this.mode) {
            case(0): {
                    Toast.makeText(context,
                            "下载任务删除失败", Toast.LENGTH_LONG).show();
                    break;
            }
            case(1): {
                    Toast.makeText(context,
                            "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
                    break;
            }
            case(2): {
                Toast.makeText(context,
                        "下载任务删除失败", Toast.LENGTH_LONG).show();
                break;
            }
            case(3): {
                Toast.makeText(context,
                        "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
                break;
            }
            case(4): {
                Toast.makeText(context,
                        "下载任务删除失败", Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                Toast.makeText(context,
                        "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
