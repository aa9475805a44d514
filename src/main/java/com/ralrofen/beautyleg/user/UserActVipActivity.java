/*
 * Screen for activating VIP with a code. onCreate first sends a user who is not logged in to
 * UserLoginActivity and finishes. It then sets the title, underlines the buy and get links, swaps
 * the back button for cancel, and hands each click to VipActClickListener with action numbers 0 to
 * 3. showTipDialog shows a one-button notice with a given message.
 */
package com.ralrofen.beautyleg.user;

import app.dialog.ActionDialog;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;

import app.user.listeners.VipActClickListener;

/**
  * 激活VIP
 **/

public class UserActVipActivity extends BaseActivity {

	public final UserActVipActivity activity = this;
	public static final int DEFAULT_CODE = 0;
	public ConfigManager configManager;
	public String vipCode = "";
	
	/**
	 * Builds a new dialog on each call, with a fixed title, scrolling off, and a single confirm
	 * button below the given message.
	 */
	public final void showTipDialog(String titileText){
		final ActionDialog dialog = new ActionDialog(activity);
		dialog.title = "提示";
		dialog.scrollEnabled = false;
		dialog.scrollHeight = 250;
		dialog.message = titileText;
		dialog.positiveListener = new ActionListener(4);
		dialog.positiveText = "确定";
		dialog.show();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
	    setContentView(2131361945);
		super.onCreate(savedInstanceState);
		configManager = ConfigManager.getInstance(activity);
		if(UserManager.getInstance().getUser(activity) == null){
			Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
			Intent loginIntent = new Intent();
			loginIntent.setClass(activity, UserLoginActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses a login screen already in the task by closing the
			// activities above it, instead of stacking a second one.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(loginIntent, DEFAULT_CODE);
			finish();
		}
		
		TextView titleText = (TextView) findViewById(R.id.type);
		if(titleText != null){
			titleText.setText("激活VIP");
		}
		TextView buyVIPText = (TextView)findViewById(R.id.buy_vip);
		if(buyVIPText != null){
			// setFlags replaces all paint flags with underline only, which also clears
			// antialiasing, so antialiasing is switched back on right after.
			buyVIPText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buyVIPText.getPaint().setAntiAlias(true);
			buyVIPText.setOnClickListener(new VipActClickListener(activity, 0));
		}
		TextView getVipText = (TextView)findViewById(R.id.get_vip);
		if(getVipText != null){
			getVipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			getVipText.getPaint().setAntiAlias(true);
			getVipText.setOnClickListener(new VipActClickListener(activity, 1));
		}
		
		ImageView cancelButton = (ImageView) findViewById(R.id.cancel_button);
    	if(cancelButton!=null){
    		cancelButton.setVisibility(View.VISIBLE);
    	}
		
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
    	if(backButton!=null){
    		backButton.setVisibility(View.GONE);
    	}
		
		Button submitActButton = (Button) findViewById(R.id.submit_act_vip);
		if(submitActButton != null){
			submitActButton.setOnClickListener(new VipActClickListener(activity, 2));
		}
    	
		EditText vipCodeEdit = (EditText) findViewById(R.id.vip_activate_code);
    	if(vipCodeEdit != null){
    		// The code field gets click action 3 in addition to normal text entry.
    		vipCodeEdit.setOnClickListener(new VipActClickListener(activity, 3));
    	}
	}
	
}
