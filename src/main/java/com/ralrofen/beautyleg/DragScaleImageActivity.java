/*
 * Opens a single album photo in full view. onCreate reads the album id, album name, thumbnail URL
 * and Photo from the launching intent, falling back to saved state, appends a 1280 width and
 * height query to the URL and loads it into the picture view. It also wires the title, back, more
 * and filter views to DragScaleClickListener instances, shows the pref view and sets the album
 * name as the label. onSaveInstanceState writes back whichever of those four values are set, under
 * the same keys the restore path reads.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.text.CommonUtils;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;

public class DragScaleImageActivity extends BaseActivity {
    public final DragScaleImageActivity activity = this;
    /**
     * Singleton obtained once in onCreate with this activity as context.
     */
    public ConfigManager serviceManager;
    public Photo photo;
    public String thumbUrl;
    public String albumName;
    /**
     * Stays 0 when no id is passed; onSaveInstanceState only stores ids above 0.
     */
    public long albumId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dragimage);
        super.onCreate(savedInstanceState);

        serviceManager = ConfigManager.getInstance(activity);

        // The intent is preferred; saved state is read only when there is no intent, and with
        // neither the user is told parameters were lost.
        if (getIntent() != null) {
            albumId = getIntent().getLongExtra("id", 0L);
            albumName = getIntent().getStringExtra("albumname");
            thumbUrl = getIntent().getStringExtra("thumbpic");
            thumbUrl = CommonUtils.concatPair(thumbUrl, "&width=1280&height=1280");
            photo = (Photo) getIntent().getSerializableExtra("currPhoto");
        } else if (savedInstanceState != null) {
            albumId = savedInstanceState.getLong("id", 0L);
            albumName = savedInstanceState.getString("albumname");
            thumbUrl = savedInstanceState.getString("thumbpic");
            thumbUrl = CommonUtils.concatPair(thumbUrl, "&width=1280&height=1280");
            photo = (Photo) savedInstanceState.getSerializable("currPhoto");
        } else {
            Toast.makeText(activity, "超时,参数丢失", Toast.LENGTH_SHORT).show();
            // finish() does not return, so the view setup below still runs, with the name, URL and
            // photo left null.
            finish();
        }

        TextView customView = (TextView) findViewById(R.id.title);
        if (customView != null) {
            // These listeners differ only in the index passed with them, 0 to 3, one per header
            // view.
            customView.setOnClickListener(new DragScaleClickListener(this, 0));
        }
        ImageView backView = (ImageView) findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(new DragScaleClickListener(this, 1));
        }
        ImageView menuView = (ImageView) findViewById(R.id.more);
        if (menuView != null) {
            menuView.setOnClickListener(new DragScaleClickListener(this, 2));
        }

        ImageView filterView = (ImageView) findViewById(R.id.filter);
        if (filterView != null) {
            // The filter view is hidden here but still gets its listener, so making it visible
            // again is enough to make it active.
            filterView.setVisibility(View.GONE);
            filterView.setOnClickListener(new DragScaleClickListener(this, 3));
        }

        //动画效果
        TranslateAnimation rightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // rightIn moves the view from one full height of itself above its place (Y -1 to 0) over
        // 300 ms; rightOut moves it from 0 back to -1.
        rightIn.setDuration(300);
        TranslateAnimation rightOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        rightOut.setDuration(300);

        // fadeIn and fadeOut mirror the pair above from below: Y runs from +1 to 0 and from 0 to
        // +1 of the view's own height, also over 300 ms.
        TranslateAnimation fadeIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        fadeIn.setDuration(300);
        TranslateAnimation fadeOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        fadeOut.setDuration(300);

        // The picture is only requested when the layout contains the ad container; the request is
        // given thumbUrl and the load-background and load-fail drawables.
        LinearLayout adView = (LinearLayout) findViewById(R.id.ad);
        if (adView != null) {
            ImageView imageView = (ImageView) findViewById(R.id.picture);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getApplicationContext())
                    .l(thumbUrl)
                    .b())
                    .j(R.drawable.image_load_bg))
                    .f(R.drawable.image_load_fail);
            request.w = e1.a_2.b();
            request.x(imageView);
        }

        ImageView logoView = (ImageView) findViewById(R.id.pref);
        if (logoView != null) {
            logoView.setVisibility(View.VISIBLE);
        }
        TextView titleView = (TextView) findViewById(R.id.label);
        if (titleView != null) {
            titleView.setText(albumName);
        }
        UserManager.getInstance().getUser(activity);
        startDownloadService();
    }

    @Override
    public final void onDestroy() {
        // Unbinds only while the flag is set and clears it, so the connection is never unbound
        // twice.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Each value is saved only when set; an albumId of 0 or less is not stored and reads back
        // as the default 0.
        if (thumbUrl != null) {
            outState.putString("thumbpic", thumbUrl);
        }
        if (albumId > 0) {
            outState.putLong("id", albumId);
        }
        if (albumName != null) {
            outState.putString("albumname", albumName);
        }
        if (photo != null) {
            outState.putSerializable("currPhoto", photo);
        }
        super.onSaveInstanceState(outState);
    }
}
