/*
 * Dispatches clicks on the user profile screen by the action code fixed at construction. Codes 0
 * to 3 and 10 open an editor or picker activity, passing the current value in the intent extras.
 * Codes 4 and 5 ask for confirmation of logout or phone unbinding through ActionDialog. Codes 6
 * and 7 open the avatar dialog, and 8 and 9 open web pages. Code 11 copies an invite text to the
 * clipboard. Any other code shows a sex picker. Follow-up work for the dialogs goes to
 * DialogClickListener, DeferredActionTask and DialogButtonListener, each created with a numeric
 * code.
 */
package app.user.listeners;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.ActionDialog;
import app.pay.PayStatistics;
import app.text.CommonUtils;
import app.ui.TaggedWrapper;

import com.ralrofen.beautyleg.DeferredActionTask;
import com.ralrofen.beautyleg.DialogButtonListener;
import com.ralrofen.beautyleg.DialogClickListener;
import com.ralrofen.beautyleg.WebviewActivity;
import com.ralrofen.beautyleg.entity.SystemConfig;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.user.AddressActivity;
import com.ralrofen.beautyleg.user.EditUserActivity;
import com.ralrofen.beautyleg.user.JobActivity;
import com.ralrofen.beautyleg.user.UserModifyActivity;

public final class UserModifyClickListener implements View.OnClickListener {

    public final int action;

    public final UserModifyActivity activity;

    public UserModifyClickListener(UserModifyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            default: {
                //修改性别
                int checkedItem = activity.user.getSex();
                new AlertDialog.Builder(activity.self)
                        .setTitle("性别")
                        //DialogClickListener:5
                        .setSingleChoiceItems(new String[]{"女", "男"}, checkedItem, new DialogClickListener(5, this))
                        .setNegativeButton("取消", null).show();
                break;
            }
            case 0: {
                //修改出生日期
                Intent intent = new Intent();
                // EditUserActivity is told which field to edit through type and receives the
                // current value in content. Cases 1 and 10 follow the same pattern.
                intent.setClass(activity.self, EditUserActivity.class);
                intent.putExtra("type", "birthday");
                intent.putExtra("content", activity.user.getBirthday());
                activity.startActivity(intent);
                break;
            }
            case 1: {
                //修改个性签名
                Intent intent = new Intent();
                intent.setClass(activity.self, EditUserActivity.class);
                intent.putExtra("type", "signature");
                intent.putExtra("content", activity.user.getSignature());
                activity.startActivity(intent);
                break;
            }
            case 2: {
                //修改地区
                Intent intent = new Intent();
                // The area and job pickers receive the current value under their own extra keys,
                // currarea and currjob.
                intent.setClass(activity.self, AddressActivity.class);
                intent.putExtra("currarea", activity.user.getArea());
                activity.startActivity(intent);
                break;
            }
            case 3: {
                //修改职业
                Intent intent = new Intent();
                intent.setClass(activity.self, JobActivity.class);
                intent.putExtra("currjob", activity.user.getProfession());
                activity.startActivity(intent);
                break;
            }
            case 4: {
                //logout
                if (activity.user != null) {
                    ActionDialog dialog = new ActionDialog(activity.self);
                    dialog.title = "提示";
                    dialog.message = "是否退出当前用户登录状态？";
                    dialog.positiveText = "确定";
                    //DeferredActionTask:9
                    dialog.positiveListener = new DeferredActionTask(9, this);
                    dialog.negativeText = "取消";
                    dialog.negativeListener = new DialogButtonListener(11);
                    dialog.scrollHeight = 200;
                    dialog.show();
                }
                break;
            }
            case 5: {
                final UserModifyActivity context = this.activity;
                final UserModifyActivity self = context.self;
                final User user = context.user;
                if (user == null) {
                    break;
                }

                // A phone counts as unbound when it is null, blank after trimming, or contains the
                // text null in any letter case. For example, a stored value of "NULL " is treated
                // as missing.
                boolean flag = (user.getPhone() == null || context.user.getPhone().trim().length() == 0 || context.user.getPhone().trim().toLowerCase().contains("null"));
                if (flag) {
                    //no phone
                    TaggedWrapper taggedWrapper = new TaggedWrapper(15, this);
                    // With no bound phone, the register page opens instead of the unbind prompt,
                    // and the method returns before any dialog is built.
                    PayStatistics.showRegisterPage(self, taggedWrapper);
                    return;
                }

                //display dialog
                ActionDialog dialog = new ActionDialog(self);
                dialog.title = "提示";
                // The prompt places the current phone number inside brackets in the confirmation
                // question.
                final String message = CommonUtils.concatStrings3("确认解绑密保手机号[", context.user.getPhone(), "]？");
                dialog.message = message;
                dialog.positiveText = "确定解绑";
                //DeferredActionTask:10
                dialog.positiveListener = new DeferredActionTask(10, this);
                dialog.negativeText = "继续保留";
                //DialogButtonListener:12
                dialog.negativeListener = new DialogButtonListener(12);
                dialog.scrollHeight = 200;
                dialog.show();
                break;
            }
            case 6: {
                activity.showAvatarDialog();
                break;
            }
            case 7: {
                activity.showAvatarDialog();
                break;
            }
            case 8: {
                //vip
                Intent intent = new Intent();
                intent.setClass(activity.self, WebviewActivity.class);
                intent.putExtra("url", "https://api.service.example:8886/m/vip_app.html");
                // If a WebviewActivity is already in the task, the activities above it are closed
                // rather than another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            }
            case 9: {
                //level
                Intent intent = new Intent();
                intent.setClass(activity.self, WebviewActivity.class);
                intent.putExtra("url", "https://api.service.example:8886/m/level_app.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            }
            case 10: {
                //修改名字
                Intent intent = new Intent();
                intent.setClass(activity.self, EditUserActivity.class);
                intent.putExtra("type", "nickname");
                intent.putExtra("content", activity.user.getNickname());
                activity.startActivity(intent);
                break;
            }
            case 11: {
                //复制邀请码到剪贴板
                final UserModifyActivity context = activity;
                final String incode = context.user.getMyincode();
                final Context applicationContext = context.self;
                SystemConfig systemConfig = context.service.loadConfig(applicationContext);
                // The share text comes from the loaded SystemConfig, with a built-in template used
                // when the config or its share content is null. Every {incode} placeholder is then
                // replaced by the user's invite code. For example, an invite code of AB12 turns
                // the template into the prefix text followed by AB12.
                String shareContent = null;
                if (systemConfig != null) {
                    shareContent = systemConfig.getShareContent();
                }
                shareContent = (shareContent == null ? "邀请码{incode}" : shareContent);
                shareContent = shareContent.replace("{incode}", incode);
                // If any step of reaching the clipboard throws, a copy-failure message is shown
                // and the method returns. The success message therefore appears only after
                // setPrimaryClip returns normally.
                try {
                    ClipboardManager cmb =  (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", shareContent);
                    cmb.setPrimaryClip(clipData);
                } catch (Exception ignored) {
                    UserModifyActivity.notifyHandler(context, "内容复制失败");
                    return;
                }
                UserModifyActivity.notifyHandler(context, "邀请码已复制到剪贴板");
            }
        }
    }
}
