/*
 * Stands in for MobTech SMSSDK's RegisterPage (phone verification by SMS). No SMS is sent here:
 * the page asks for a phone number and, when it is confirmed, hands it to the callback as the SDK
 * hands over a verified number, in a map with "country" and "phone".
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import cn.smssdk.EventHandler;

import java.util.HashMap;

public class RegisterPage {

    EventHandler callback;

    public void setTempCode(String code) {
    }

    public void setRegisterCallback(EventHandler handler) {
        callback = handler;
    }

    public void show(Context context) {
        EditText phone = new EditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("手机号码");
        new AlertDialog.Builder(context)
                .setTitle("填写手机号码")
                .setView(phone)
                .setPositiveButton("下一步", (dialog, which) -> {
                    String number = phone.getText().toString().trim();
                    if (!TextUtils.isEmpty(number) && callback != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("country", "86");
                        data.put("phone", number);
                        callback.afterEvent(EventHandler.EVENT_SUBMIT_VERIFICATION_CODE, EventHandler.RESULT_COMPLETE, data);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
