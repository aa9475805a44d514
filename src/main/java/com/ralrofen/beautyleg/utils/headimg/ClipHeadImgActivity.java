/*
 * Screen for cropping a picture into a head image. It loads the signed-in user and the settings
 * store, and closes at once with a short "not logged in" notice when there is no user. Otherwise
 * it reads the picture's uri and a user name from the launching intent. When the clip view exists
 * and a uri was passed, image loading starts on a background thread. The confirm and cancel
 * buttons share one listener type, told apart by 0 and 1.
 */
package com.ralrofen.beautyleg.utils.headimg;

import app.text.CommonUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;

import app.user.listeners.ImageLoadTask;

import ui.headimg.ConfirmClickListener;

import org.json.JSONObject;

public class ClipHeadImgActivity extends BaseActivity {

    public Button cancelButton;
    public Button confirmButton;
    public String imageUri;
    public Bitmap sourceBitmap;
    public final String tempFileName = "blheadpic_tmp.jpg";
    public int status;
    public User currentUser;
    public ClipImageView clipImageView;
    public ConfigManager userInfoStore;
    public JSONObject responseJson;
    public String uploadUrl = "";
    public String userName = "";
    public String uploadPath = "/uploadHeadpic/";
    /**
     * Alias for this activity, used as the Context in the calls below.
     */
    public final ClipHeadImgActivity self = this;

    public final ActivityMessageHandler mainHandler = new ActivityMessageHandler(16, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_headimg);
        currentUser = UserManager.getInstance().getUser(self);
        userInfoStore = ConfigManager.getInstance(self);
        // finish() does not return, so onCreate returns right after it.
        if (currentUser == null) {
            Toast.makeText(self, "未登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        confirmButton = findViewById(R.id.confirmButton);
        cancelButton = findViewById(R.id.cancelButton);

        final Intent intent = getIntent();
        // A missing extra keeps the empty-string default rather than null.
        if (intent.getStringExtra("userName") != null) {
            userName = intent.getStringExtra("userName");
        }
        // The load task starts only when both the view and the uri are present, so imageUri stays
        // null otherwise.
        if ((clipImageView = findViewById(R.id.clipView)) != null) {
            if (intent.getStringExtra("uri") != null) {
                imageUri = intent.getStringExtra("uri");
                //处理图片
                new Thread(new ImageLoadTask(2, this)).start();
            }
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ConfirmClickListener(this, 0));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ConfirmClickListener(this, 1));
        }
        // Turns the relative default into a location under the app's private files directory; this
        // runs only for a signed-in user, since the earlier branch returns first.
        uploadPath = CommonUtils.concatPair(this.getFilesDir() + "", uploadPath);
    }
}
