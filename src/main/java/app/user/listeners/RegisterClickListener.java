/*
 * Handles the registration screen's buttons, chosen by the action code given at construction.
 * Action 0 checks the username, password, confirmation, nickname and agreement checkbox in that
 * order and stops at the first failure with a message. When every check passes, it starts a
 * LoadingTask that runs ApiRequestTask with the inputs, with ResultHandler and ErrorReporter as
 * callbacks. Any other action opens the register page through PayStatistics.
 */
package app.user.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.pay.PayStatistics;
import app.ui.TaggedWrapper;

import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.ResultHandler;
import com.ralrofen.beautyleg.user.UserRegisterActivity;

import dialog.LoadingTask;

import java.util.regex.Pattern;

public final class RegisterClickListener implements View.OnClickListener {

    public final int action;

    public final UserRegisterActivity activity;

    public RegisterClickListener(UserRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                //register
                int defaultCode = UserRegisterActivity.DEFAULT_CODE;
                UserRegisterActivity context = activity;
                //username input
                EditText usernameText = context.findViewById(2131231257);
                // Inputs are trimmed first, so a field holding only spaces counts as empty.
                String username = usernameText.getText().toString().trim();
                if (username.length() == 0) {
                    String message = "请输入注册用户名";
                    context.showError(message);
                    return;
                }
                // A username passes if it matches any one of three patterns. The first is a letter
                // followed by 5 to 19 word characters, 6 to 20 in all (abc_12345 passes). The
                // second is an 11-digit number starting with 13, 15, 17 or 18 (13812345678
                // passes). The third is an email-like address.
                String usernamePattern1 = "^[a-zA-Z]\\w{5,19}$";
                String usernamePattern2 = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$";
                String usernamePattern3 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                if (!Pattern.matches(usernamePattern1, username)) {
                    if (!Pattern.matches(usernamePattern2, username)) {
                        if (!Pattern.matches(usernamePattern3, username)) {
                            String message = "用户名请以字母开头，可以包含数字、下划线，长度6-20个字符\n或使用手机号码、邮箱作为用户名";
                            // This check reports through showDialog with code 300, while every
                            // other check calls showError.
                            context.showDialog(300, message);
                            return;
                        }
                    }
                }

                //password input
                EditText passwordText = context.findViewById(2131231258);
                String password = passwordText.getText().toString().trim();
                if (password.length() == 0) {
                    String message = "请输入注册用户密码";
                    context.showError(message);
                    return;
                }
                // The password must be 6 to 20 ASCII letters or digits. abc123 passes; abc_123
                // fails on the underscore, and abc12 fails on length.
                String ps1 = "^[a-zA-Z0-9]{6,20}$";
                if (!Pattern.matches(ps1, password)) {
                    String message = "密码请使用大小写字母和数字，长度6-20个字符";
                    context.showError(message);
                    return;
                }

                //password confirmation input
                EditText passwordConfirmText = context.findViewById(2131231259);
                String passwordConfirm = passwordConfirmText.getText().toString().trim();
                if (passwordConfirm.length() == 0) {
                    String message = "请再次输入注册用户密码";
                    context.showError(message);
                    return;
                }
                // Both values are compared after trimming, so spaces at either end of one field do
                // not cause a mismatch.
                if (!password.equals(passwordConfirm)) {
                    String message = "请核对两次输入的密码是否一致";
                    context.showError(message);
                    return;
                }

                //nickname input
                EditText nicknameText = context.findViewById(2131231254);
                String nickname = nicknameText.getText().toString().trim();
                // The nickname is optional: an empty one passes, exactly one character is
                // rejected, and two or more pass.
                if (nickname.length() > 0 && nickname.length() < 2) {
                    String message = "昵称不能少于2个字符";
                    context.showError(message);
                    return;
                }

                //agreement checkbox
                CheckBox agreementCheck = context.findViewById(2131231256);
                if (!agreementCheck.isChecked()) {
                    String message = "请确认同意注册条款";
                    context.showError(message);
                    return;
                }

                // This is reached only when every check above passed. The loading dialog shows a
                // waiting message while ApiRequestTask runs with code 3.
                LoadingTask loading = new LoadingTask(context.self);
                loading.message = "正在请求注册，请等待...";
                loading.listener = new ApiRequestTask(context, username, password, nickname, 3);
                loading.successCallback = new ResultHandler(17, context);
                loading.errorCallback = new ErrorReporter(22, context);
                loading.start();
                break;
            }
            // Every action code other than 0 ends here.
            default: {
                UserRegisterActivity context = activity;
                TaggedWrapper taggedWrapper = new TaggedWrapper(16, context);
                PayStatistics.showRegisterPage(context.self, taggedWrapper);
                break;
            }
        }
    }
}
