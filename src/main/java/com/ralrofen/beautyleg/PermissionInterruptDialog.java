/*
 * Implements the feedback SDK's permission-request interrupt: before a sensitive permission is
 * requested, an AlertDialog explains why photo access is needed, and its two buttons pass the
 * user's choice to the SDK's callback through FeedbackDialogClickListener.
 */
package com.ralrofen.beautyleg;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;

public final class PermissionInterruptDialog implements IPermissionRequestInterrupt {


    public PermissionInterruptDialog(MainActivity mainActivity) {
    }

    @Override
    public final void interrupt(Context context, String reason, String[] permissions, InterruptCallback interruptCallback) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("即将进行敏感权限授权");
        builder.setMessage("相册权限作用：选择问题照片进行反馈");
        // Both buttons share the same callback and are told apart by 0 for confirm and 1 for
        // cancel.
        builder.setPositiveButton("确定", new FeedbackDialogClickListener(interruptCallback, 0));
        builder.setNegativeButton("取消", new FeedbackDialogClickListener(interruptCallback, 1));
        builder.show();
    }
}
