package com.ralrofen.beautyleg;

import android.os.Bundle;

import app.dialog.ClickHandler;
import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.base.activity.BaseActivity;

/**
 * The launcher's splash. It shows briefly, or until skipped; its handler then opens the gesture
 * check when a gesture lock is set, else the main screen.
 */
public class WelcomeActivity extends BaseActivity {
	public final WelcomeActivity instance = this;
	public final int msgStartMain = 0;
	public final int msgShowToast = 1;
	public final int splashMessage = msgStartMain;
	public final ActivityMessageHandler splashHandler = new ActivityMessageHandler(10, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		findViewById(R.id.skip).setOnClickListener(new ClickHandler(15, this));
		splashHandler.sendEmptyMessageDelayed(msgStartMain, 2000);
	}

	@Override
	public void onDestroy() {
		splashHandler.removeMessages(msgStartMain);
		super.onDestroy();
	}
}
