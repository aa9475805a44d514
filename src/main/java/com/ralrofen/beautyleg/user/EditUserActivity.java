/*
 * Edits one text field of the logged-in user's profile. The intent's "type" extra chooses the
 * field, and its "content" extra supplies the starting text. onCreate sets the title for that
 * type, fills and selects the text, and wires click listeners whose integer argument picks the
 * action in EditUserClickListener.
 */
package com.ralrofen.beautyleg.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.logger.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;

import app.user.listeners.EditUserClickListener;
import app.user.listeners.EditUserDateListener;

import java.util.Calendar;
import java.util.Locale;

public class EditUserActivity extends BaseActivity {

    public final EditUserActivity activity = this;
	public User currentUser;
	public String type;
	public final Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
	public static final int DEFAULT_CODE = 0;
	public final EditUserDateListener listener = new EditUserDateListener(this);
	
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(2131361944);
		super.onCreate(savedInstanceState);
		
		currentUser = UserManager.getInstance().getUser(activity);
		// With no logged-in user it shows a "not logged in" toast and finishes the activity.
		if(currentUser == null){
			Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		this.type = getIntent().getStringExtra("type");
		String content = getIntent().getStringExtra("content");
		
		EditText contentText = (EditText) findViewById(R.id.content);
		
		String title = getString(cn.smssdk.R.string.app_name);
		// type must be non-null here, and an unrecognised type keeps the app name as the title.
		// Only "birthday" attaches a click listener (action 0) to the text field.
		if(type.equals("nickname")){
			title = "修改昵称";
		}else if(type.equals("birthday")){
			contentText.setOnClickListener(new EditUserClickListener(activity, 0));
			title = "修改生日";
		}else if(type.equals("signature")){
			title = "修改简介";
		}
    		
    	TextView titleText = (TextView) findViewById(2131230805);
    	if(titleText != null){
    		titleText.setText(title);
    	}
    	if(contentText != null){
    		contentText.setText(content);
    		// Selecting all of the existing text means the first keystroke replaces it.
    		contentText.selectAll();
    	}
    	
    	ImageView backBtn = (ImageView) findViewById(2131230814);
    	if(backBtn != null){
    		backBtn.setOnClickListener(new EditUserClickListener(activity, 1));
    	}
    	
    	Button submitButton = (Button) findViewById(2131230855);
    	if(submitButton != null){
    		submitButton.setOnClickListener(new EditUserClickListener(activity, 2));
    	}
    	
    }
 
}
