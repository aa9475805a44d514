/*
 * Shows the photos of a local directory in a swipeable pager, starting from a file path passed in
 * the intent. onCreate reads the path, title and type and closes with a toast when no path is
 * given. It then starts a LoadingTask whose success callback is built with the photo file, and
 * afterwards sets up the toolbar buttons, the slide animations for the top and bottom bars, and
 * the handler that onClick uses. onPause and onDestroy persist the pager position for the
 * directory, and the volume keys page forward and back with wraparound.
 */
package com.ralrofen.beautyleg;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import dialog.LoadingTask;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewPager;

public class OfflineImageDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    public PhotoViewPager viewPager;

    /**
     * Index last recorded for the pager; onPause and onDestroy save it only when it lies strictly
     * between the first and last page.
     */
    public int currentPosition = 0;

    /**
     * Holds the page count checked on pause and destroy; while it is null or its count is 0,
     * nothing is saved or cleared.
     */
    public PagerState pagerState;

    public TranslateAnimation topInAnimation, topOutAnimation, bottomInAnimation, bottomOutAnimation;
    public final ArrayList imageList = new ArrayList<>();

    public String currPhotoPath;

    public String photoTitle;

    public int type;

    /**
     * Parent directory of currPhotoPath, set only when that file exists; while it stays null,
     * onPause and onDestroy take the clearing branch.
     */
    public File photoDir;

    public File[] photoFiles;

    public ActivityMessageHandler uiHandler;

    /**
     * This activity itself, used both as the Android Context and as the lock around directory
     * loading.
     */
    public final OfflineImageDetailActivity context = this;

    public int pageLimit = 5;

    public boolean barsVisible = true;

    public final app.gesture.ActivityMessageHandler actionDispatcher = new app.gesture.ActivityMessageHandler(8, this);

    public final DialogClickListener dialogClickListener = new DialogClickListener(2, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_image_detail);
        super.onCreate(savedInstanceState);

        // Intent extras win whenever an intent exists; the saved Bundle is read only when
        // getIntent() returns null.
        if (this.getIntent() != null) {
            currPhotoPath = this.getIntent().getStringExtra("currPhotoPath");
            photoTitle = this.getIntent().getStringExtra("title");
            type = this.getIntent().getIntExtra("type", 0);
        } else if (savedInstanceState != null) {
            // restore image data
            currPhotoPath = savedInstanceState.getString("currPhotoPath");
            photoTitle = savedInstanceState.getString("title");
            type = savedInstanceState.getInt("type");
        }

        // Without a path there is nothing to open: a toast is shown, the activity finishes and the
        // rest of onCreate is skipped.
        if (currPhotoPath == null) {

            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);

        // An 'extra_image' of -1, the default, leaves the pager on its current item.
        int extraImage = getIntent().getIntExtra("extra_image", -1);
        if (extraImage != -1) {
            viewPager.setCurrentItem(extraImage);
        }

        viewPager.setOnPageChangeListener(new OfflineImagePageListener(this));

        // Locks on the activity while the path is resolved and the loading task is configured and
        // started.
        synchronized (context) {
            File photoFile = new File(currPhotoPath);
            // A file that does not exist is still handed to the task, but photoDir stays null.
            if (photoFile.exists()) {
                photoDir = photoFile.getParentFile();
            }

            // The message, the listener and both callbacks are all set before start() is called.
            LoadingTask task = new LoadingTask(context);
            task.message = "打开目录...";
            task.listener = new ActivityTask(8, this);
            task.successCallback = new ResponseHandler(this, photoFile, 2);
            task.errorCallback = new ToastErrorCallback(4);
            task.start();
        }

        ImageView back = (ImageView) findViewById(R.id.icon_left);
        if (back != null) {
            back.setOnClickListener(new OfflineImageClickListener(this, 0));
        }

        back = (ImageView) findViewById(2131230814);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }

        back = (ImageView) findViewById(2131231313);
        if (back != null) {
            back.setOnClickListener(new OfflineImageClickListener(this, 1));
        }

        back = (ImageView) findViewById(R.id.ic_refresh);
        if (back != null) {
            back.setOnClickListener(new OfflineImageClickListener(this, 2));
        }

        TextView title = (TextView) findViewById(R.id.txt_title);
        if (title != null) {
            title.setText(photoTitle);
        }

        // Each bar moves by its own height over 300 ms: the top bar enters from -1 to 0 and leaves
        // from 0 to -1, and the bottom bar enters from 1 to 0 and leaves from 0 to 1.
        topInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        topInAnimation.setDuration(300);
        topOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        topOutAnimation.setDuration(300);
        bottomInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        bottomInAnimation.setDuration(300);
        bottomOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        bottomOutAnimation.setDuration(300);

        // Handler with code 0 that receives the messages built in onClick.
        uiHandler = new ActivityMessageHandler(0, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Any exception while saving is printed and swallowed so destruction goes on. With 10
        // pages, positions 1 to 8 are stored under the encoded directory path, while 0 or 9 clears
        // the entry keyed by currPhotoPath.
        try {
            if (pagerState != null && pagerState.count > 0) {
                if (currentPosition < pagerState.count - 1 && currentPosition > 0 && photoDir != null) {
                    SharedPrefs.setOfflineImageState(context,
                            StringUtils.encodePath(photoDir.getAbsolutePath()), currentPosition);
                } else {
                    SharedPrefs.clearOfflineImageState(context, currPhotoPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // Same rule as onDestroy, applied on every pause so the position is also stored when the
        // process is ended without onDestroy.
        try {
            if (pagerState != null && pagerState.count > 0) {
                if (currentPosition < pagerState.count - 1 && currentPosition > 0 && photoDir != null) {
                    SharedPrefs.setOfflineImageState(context,
                            StringUtils.encodePath(photoDir.getAbsolutePath()), currentPosition);
                } else {
                    SharedPrefs.clearOfflineImageState(context, currPhotoPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 音量键切换图片
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down moves to the next page and wraps from the last to the first: with 5 pages,
        // item 4 goes to 0.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1)
                        % viewPager.getAdapter().getCount(), true);
            }
            // Volume keys are consumed even when the pager has no pages, so they never change the
            // volume here.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume up moves back; adding the count before the modulo keeps the index
            // non-negative, so item 0 of 5 becomes (0 - 1 + 5) % 5 = 4.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() - 1 + viewPager.getAdapter().getCount())
                        % viewPager.getAdapter().getCount(), true);
            }
            return true;
        }

        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @TargetApi(11)
    public void onClick(View v) {
        // Every click, whichever view it came from, becomes message 0 and is passed straight to
        // handleMessage on the calling thread instead of being queued.
        Message msg = Message.obtain();
        msg.what = 0;
        uiHandler.handleMessage(msg);
    }

}
