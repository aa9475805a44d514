/*
 * Shows the registration-terms dialog each time the agreement checkbox becomes checked. Unchecking
 * it does nothing.
 */
package app.user.listeners;

import android.widget.CompoundButton;

import app.dialog.ActionDialog;

import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.user.UserRegisterActivity;

public final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final UserRegisterActivity activity;

    public AgreementCheckedListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //display agreement dialog
        if (isChecked) {
            UserRegisterActivity context = this.activity;
            // The dialog is built on the activity's self reference. Only its title, message,
            // positive text and positive listener (ActionListener code 7) are set here, so its
            // other settings are ActionDialog's defaults. Checking the box again opens the dialog
            // again.
            ActionDialog dialog = new ActionDialog(context.self);
            dialog.title = "注册条款";
            //registration terms text
            dialog.message = context.getString(2131558650);
            //ActionListener:7
            dialog.positiveListener = new ActionListener(7);
            dialog.positiveText = "同意";
            dialog.show();
        }
    }
}
