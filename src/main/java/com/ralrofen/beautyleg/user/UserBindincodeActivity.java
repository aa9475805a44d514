/*
 * Screen for binding an invite code to the current user. onCreate swaps the back button for cancel
 * and sets the title. If the logged-in user already has an invite code, the code is shown in a
 * field that cannot be focused and the submit button is hidden. Otherwise the field stays editable
 * and submit clicks go to ClickHandler.
 */
package com.ralrofen.beautyleg.user;

import app.dialog.ActionDialog;
import app.dialog.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.StringUtils;

/**
  * 绑定邀请码界面
**/

public class UserBindincodeActivity extends BaseActivity {

	public final UserBindincodeActivity activity = this;
	public static final int DEFAULT_CODE = 0;
	public ConfigManager configManager;
	public User currentUser;
	
	/**
	 * This is the same one-button notice dialog as on the VIP screen, with a scroll height of 200.
	 */
	public final void showTipDialog(String titileText){
		final ActionDialog dialog = new ActionDialog(activity);
		dialog.title = "提示";
		dialog.scrollEnabled = false;
		dialog.scrollHeight = 200;
		dialog.message = titileText;
		dialog.positiveListener = new ActionListener(5);
		dialog.positiveText = "确定";
		dialog.show();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
	    setContentView(2131361946);
		super.onCreate(savedInstanceState);
		configManager = ConfigManager.getInstance(activity);
		
		ImageView cancelButton = (ImageView) findViewById(R.id.cancel_button);
    	if(cancelButton!=null){
    		cancelButton.setVisibility(View.VISIBLE);
    	}
		
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
    	if(backButton!=null){
    		backButton.setVisibility(View.GONE);
    	}
		
		TextView titleText = (TextView) findViewById(R.id.type);
		if(titleText != null){
			titleText.setText("绑定邀请码");
		}
		Button bindInviteCodeButton = (Button) findViewById(R.id.submit_bind_incode);
		currentUser = UserManager.getInstance().getUser(activity);
		if(currentUser != null) {
			// Turning off focus for both keys and touch stops the keyboard from opening, so the
			// code already bound is display-only.
			if (StringUtils.isNotEmpty(currentUser.getIncode())) {
				EditText bindInviteCodeText = (EditText) findViewById(R.id.bind_invite_code_txt);
				bindInviteCodeText.setText(currentUser.getIncode());
				bindInviteCodeText.setCursorVisible(false);
				bindInviteCodeText.setFocusable(false);
				bindInviteCodeText.setFocusableInTouchMode(false);

				bindInviteCodeButton.setVisibility(View.GONE);
			}
		}
		// The listener is attached even when the button was hidden above, but a GONE button
		// receives no taps.
		if(bindInviteCodeButton != null){
			bindInviteCodeButton.setOnClickListener(new ClickHandler(18, activity));
		}
		
	}
	
}
