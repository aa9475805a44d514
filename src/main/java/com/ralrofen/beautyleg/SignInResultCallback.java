/*
 * Handles two kinds of results for the main screen, chosen by type. Type 0 parses a sign-in reply
 * from the result entry and shows its msg in a dialog. That dialog gets an extra-experience button
 * when the configured rAD value is gdt or baidu. Other types turn the res entry into a message for
 * the main activity's handler.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.ralrofen.beautyleg.entity.SystemConfig;
import com.ralrofen.beautyleg.service.ConfigManager;

import app.dialog.ActionDialog;
import callback.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInResultCallback extends ResultCallback {
    public final int type;
    public final MainActivity activity;

    public SignInResultCallback(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(Activity activity2, Map map) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity.activity;
                String str = (String) map.get("result");
                // A missing or blank result shows an error toast and stops before parsing.
                if (str == null || str.trim().length() <= 0) {
                    Toast.makeText(mainActivity, "签到返回信息异常", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // A reply without a msg key is silently ignored.
                    if (jSONObject.has("msg")) {
                        SystemConfig loadConfig = ConfigManager.getInstance(mainActivity).loadConfig(mainActivity);
                        ActionDialog actionDialog = new ActionDialog(mainActivity);
                        actionDialog.title = "签到提示";
                        actionDialog.scrollHeight = 260;
                        actionDialog.htmlContent = true;
                        actionDialog.message = jSONObject.getString("msg");
                        actionDialog.positiveListener = new ActionListener(3);
                        actionDialog.positiveText = "确定";
                        // The neutral button, which runs ExtraExpDialogAction, is added only when
                        // the config's rAD value is gdt or baidu.
                        if ("gdt".equals(loadConfig.getrAD()) || "baidu".equals(loadConfig.getrAD())) {
                            actionDialog.neutralListener = new ExtraExpDialogAction(this);
                            actionDialog.neutralText = "额外经验";
                        }
                        actionDialog.show();
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, "签到返回信息异常", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                Object obj = map.get("res");
                // Message.obtain binds the message to mainHandler, so sendToTarget delivers it
                // there.
                Message obtain = Message.obtain(this.activity.mainHandler);
                // A res value whose text is not blank is sent as message 2 carrying that text. A
                // null or blank value falls through to message 3, which has no payload.
                if (obj != null) {
                    String obj2 = obj.toString();
                    if (obj2 != null && obj2.trim().length() > 0) {
                        obtain.what = 2;
                        obtain.obj = obj2;
                        obtain.sendToTarget();
                        return;
                    }
                }
                obtain.what = 3;
                obtain.sendToTarget();
                return;
        }
    }
}
