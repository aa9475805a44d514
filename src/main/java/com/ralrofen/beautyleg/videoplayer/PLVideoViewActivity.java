/*
 * Plays a playlist of media items in a PLVideoView. The playlist comes from intent extras or the
 * intent's data URI. onCreate parses the intent, records screen dimensions and the requested
 * orientation, wires buttons, the seek bar, gestures and player events to helper listeners,
 * registers a battery receiver and sets player options. onResume reads the saved item index and
 * played time from shared preferences, using keys prefixed with videoKey and videoType, and starts
 * playback from there. onPause and onDestroy write the same keys back. Delayed mHandler messages
 * hide the control panel (message 1) and the title bar (message 2), and gestureHandler message 0
 * is posted after a touch ends.
 */
package com.ralrofen.beautyleg.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ProgressCancelListener;

import app.gesture.MediaGestureListener;

import app.animation.ActionRunnable;

import app.user.listeners.ImageLoadTask;

import app.videoplayer.listeners.IdleDispatcher;
import app.videoplayer.listeners.MediaItem;
import app.videoplayer.listeners.PlayerBackKeyListener;
import app.videoplayer.listeners.PlayerSeekBarListener;
import app.videoplayer.listeners.PLPlayerEventListener;
import app.videoplayer.listeners.PlayerProgressHandler;
import app.videoplayer.listeners.PLPlayerControlClickListener;

import cn.fly.commons.c.s_2;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class PLVideoViewActivity extends BaseActivity {
    /**
     * 播放器
     */
    public PLVideoView videoView;

    public final PLVideoViewActivity self = this;

    public Toast toast = null;

    /**
     * Overrides the BaseActivity query and answers false for this player.
     */
    @Override
    public final boolean isNotHardVideoPlayer() {
        return false;
    }

    public String videoPath = null;
    /**
     * Cycled through 0 to 4 by onClickSwitchScreen; starting at 1 means the first tap selects 2.
     */
    public int aspectMode = 1;

    /**
     * 开启屏蔽提示
     */
    public final boolean mToastShielding = true;

    /**
     * Overwritten in onCreate from the "liveStreaming" extra (default 0) and handed to AVOptions
     * as "live-streaming".
     */
    public int mLiveStreaming = 1;

    public boolean needAutoPlayNext;

    /**
     * Restored from the saved instance state in onCreate and written back in onSaveInstanceState,
     * so it survives activity recreation.
     */
    public boolean mIsPlaying = true;

    /**
     * 视频进度条
     */
    public SeekBar seekBar = null;
    /**
     * 视频的标题
     */
    public TextView titleView = null;
    /**
     * Parallel to playlist, one title per item in the same order, and rebuilt together with it by
     * parseIntent.
     */
    public CharSequence[] titlesList = null;
    /**
     * While true, touches not consumed by the gesture detector only re-show the title bar and go
     * no further in onTouchEvent.
     */
    public boolean isControlLock = false;
    public int isRealfilepath = 0;

    public int videoType = 1;
    public String displayname = "";

    /**
     * 用于保存播放位置与进度的键
     */
    public String videoKey = "";

    /**
     * 1：竖屏。
     * 0:横屏
     */
    public int portrait = 0;

    /**
     * 是否是在线视频
     */
    public boolean isonline = false;

    /**
     * Final and never null; parseIntent clears and refills it, so each new intent replaces the
     * whole list.
     */
    public final LinkedList<MediaItem> playlist = new LinkedList<MediaItem>();
    /**
     * -1 means no item has been chosen; the value is stored under the _position key in onPause and
     * onDestroy, and onResume ignores a stored value outside 0..size-1.
     */
    public int currentPlayingIndex = -1;
    /**
     * Milliseconds taken from getCurrentPosition in onPause; restored from preferences in onResume
     * and reset to 0 by restartFrom.
     */
    public int playedTime = 0;
    //控制面板
    public View overlayView = null, controlPanelView = null;
    public boolean actionBarVisible = true;
    /**
     * 控制按钮
     */
    public ImageButton prevBtn = null, nextBtn3 = null, playBtn = null, nextBtn2 = null, nextBtn = null;
    /**
     * 视频播放的时间
     */
    public TextView elapsedText = null, totalText = null;
    /**
     * 全屏或者固定屏幕
     */
    public boolean fullscreenPref = false;
    public String referer = "";
    /**
     * Static and set in onCreate. Outside portrait mode the two values are ordered so that
     * screenWidth2 holds the shorter side.
     */
    public static int screenWidth2;
    public static int screenHeight2;

    //系统时间和电量
    public ImageView batteryLevel;
    public TextView timeView;

    //系统等级屏幕管控
    public AudioManager audioManager;
    public int maxVolume;
    public View volumePaneView;
    public ImageView volumeIcon, brightnessIcon;

    //加载圈
    public View loadingView;
    public ImageView loadingKiller;
    public LinearLayout uiContainer;
    public TextView tvLoading;

    //手势
    public GestureDetector gestureDetector = null;
    /**
     * Reset to -1 and -1.0f on every ACTION_UP, which marks that no volume or brightness gesture
     * is in progress.
     */
    public int gesturemode = -1;
    public float gestureBrightness = -1.0f;
    public boolean mGestureSeeking = false;
    public boolean scrolling = false;
    public boolean hasMoved = false;
    /**
     * Playback position in whole seconds (milliseconds divided by 1000), captured on ACTION_DOWN.
     */
    public long gestureStartPos = 0L;
    /**
     * Seek target applied when a scroll ends; values of zero or below are sent to the player as 0.
     */
    public int time = 0;

    /**
     * Kept in a field, unlike the other control listeners, because it is the play button's
     * listener.
     */
    public final PLPlayerControlClickListener mPauseListener = new PLPlayerControlClickListener(this, 1);
    /**
     * Registered for battery changes in onCreate and unregistered in onDestroy.
     */
    public final ProgressCancelListener batteryReceiver = new ProgressCancelListener(2, this);
    // 消息0：手势提示
    public final PlayerProgressHandler gestureHandler = new PlayerProgressHandler(this, 1);
    // 消息1：隐藏控制面板，消息2：隐藏标题栏
    public final PlayerProgressHandler mHandler = new PlayerProgressHandler(this, 2);

    /**
     * Builds a PlayerProgressHandler on the main looper while the activity object is constructed,
     * before onCreate runs; no field keeps the reference.
     */
    public PLVideoViewActivity() {
        new PlayerProgressHandler(this, Looper.getMainLooper());
    }

    /**
     * Cancels the pending auto-hide first so a queued message 1 cannot act after the panel is
     * gone. It acts only when the panel is visible. Focus moves to the video view so key input
     * still reaches the player, and the title-bar timer is cancelled because the title bar is
     * hidden here too.
     */
    public static void hideControls(PLVideoViewActivity activity) {
        PlayerProgressHandler handler = activity.mHandler;
        handler.removeMessages(1);
        if (activity.controlPanelView.getVisibility() == View.VISIBLE) {
            activity.videoView.setFocusable(true);
            activity.videoView.requestFocus();
            activity.controlPanelView.setVisibility(View.GONE);
            if (activity.overlayView != null) activity.overlayView.setVisibility(View.GONE);
            handler.removeMessages(2);
            activity.findViewById(R.id.player_overlay_titlebar2).setVisibility(View.GONE);
            activity.actionBarVisible = false;
        }
    }

    /**
     * Modes 0 and 1 store the full-screen preference (true and false) and commit it synchronously;
     * mode 2 leaves the preference untouched.
     */
    public static void applyScreenMode(PLVideoViewActivity activity, int mode) {
        if (mode == 0) {
            activity.fullscreenPref = true;
            SharedPreferences.Editor edit = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
            edit.putBoolean(activity.getString(R.string.full_screen_key), activity.fullscreenPref);
            edit.commit();
            return;
        }
        if (mode == 1) {
            activity.fullscreenPref = false;
            SharedPreferences.Editor edit = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
            edit.putBoolean(activity.getString(R.string.full_screen_key), activity.fullscreenPref);
            edit.commit();
            int width = activity.videoView.getWidth();
            int height = activity.videoView.getHeight();
            // 计算出的尺寸没有被使用
            if (width > 0 && height > 0) {
                int scaledWidth = screenWidth2 * width;
                int scaledHeight = screenHeight2 * height;
                if (scaledWidth >= scaledHeight) {
                    int fittedHeight = scaledHeight / width;
                } else {
                    int fittedWidth = scaledWidth / height;
                }
            }
        } else if (mode == 2) {
            int width = activity.videoView.getWidth();
            int height = activity.videoView.getHeight();
            // 计算出的尺寸没有被使用
            if (width > 0 && height > 0) {
                // Same comparison as mode 1 but with the two screen dimensions swapped, for the
                // other orientation.
                int scaledWidth = screenHeight2 * width;
                int scaledHeight = screenWidth2 * height;
                if (scaledWidth >= scaledHeight) {
                    int fittedHeight = scaledHeight / width;
                } else {
                    int fittedWidth = scaledWidth / height;
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Log.v("PLVideoViewActivity", "handling new Intent");
        parseIntent(intent);
    }

    /**
     * The "urls" extra takes precedence over the data URI. When neither is present, the playlist
     * ends up empty and titlesList keeps whatever it held before.
     */
    public final void parseIntent(Intent intent) {
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");
        this.referer = intent.getStringExtra("referer");
        this.videoKey = intent.getStringExtra("videokey");
        this.videoType = intent.getIntExtra("videoType", 1);
        this.isRealfilepath = intent.getIntExtra("isRealfilepath", 0);
        this.isonline = intent.getBooleanExtra("isOnline", true);
        this.displayname = intent.getStringExtra("displayname");
        this.portrait = intent.getIntExtra("portrait", 0);
        this.needAutoPlayNext = intent.getBooleanExtra("needAutoPlayNext", false);

        Uri data = intent.getData();
        playlist.clear();
        if (urls != null && urls.size() > 0) {
            titlesList = new CharSequence[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                String referer = this.referer;
                String displayname = this.displayname;
                // Numbers titles from 1 only when there are several URLs: displayname "Clip" with
                // three URLs gives "Clip1", "Clip2" and "Clip3", while a single URL stays "Clip".
                if (urls.size() > 1) {
                    displayname = displayname + (i + 1);
                }
                playlist.add(new MediaItem(displayname, urls.get(i), referer));
                titlesList[i] = new String(displayname);
            }
        } else if (data != null) {
            // A bare URI becomes a one-item playlist titled with its last path segment and with no
            // referer.
            titlesList = new CharSequence[1];
            String name = data.getLastPathSegment();
            MediaItem mediaitem = new MediaItem(name, data.toString(), null);
            playlist.add(mediaitem);
            titlesList[0] = new String(name);
        }
    }

    /**
     * Removing before sending leaves one pending hide at most, so the panel hides 3 seconds after
     * the latest call.
     */
    public final void delayHideControls() {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Passes false to showOverlay, so the title bar stays up without its own timer while the panel
     * is visible.
     */
    public final void showControls() {
        videoView.setFocusable(true);
        videoView.requestFocus();
        controlPanelView.setVisibility(View.VISIBLE);
        if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
        showOverlay(false);
        actionBarVisible = true;
    }

    /**
     * With autoHide, any earlier title-bar timer is replaced and message 2 hides the bar 3 seconds
     * later.
     */
    public final void showOverlay(boolean autoHide) {
        findViewById(R.id.player_overlay_titlebar2).setVisibility(View.VISIBLE);
        if (autoHide) {
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 3000L);
        }
    }

    /**
     * Posts the UI-thread task before anything else, and starts the background ActionRunnable for
     * the given index only when the playlist has items.
     */
    public final void startPlayback(int index) {
        runOnUiThread(new ImageLoadTask(7, this));
        if (playlist != null && playlist.size() != 0) {
            new Thread(new ActionRunnable(index, 3, this)).start();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstance) {
        // The window feature and flags are requested before super.onCreate and setContentView,
        // because Android rejects requestWindowFeature after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstance);
        setContentView(R.layout.videoviewdemo);
        // Saved state overrides the field defaults for auto-play-next and playing.
        if (savedInstance != null) {
            needAutoPlayNext = savedInstance.getBoolean("needAutoPlayNext");
            mIsPlaying = savedInstance.getBoolean("isPlaying");
        }

        // Must run before the display and orientation code below, since those read the portrait
        // field that it sets.
        parseIntent(getIntent());

        Display d = getWindowManager().getDefaultDisplay();
        if (portrait == 1) {
            screenWidth2 = d.getWidth();
            screenHeight2 = d.getHeight();
        } else {
            // Example for landscape: a display reporting 1080 wide and 1920 high first gives 1920
            // and 1080, then the swap leaves screenWidth2 1080 and screenHeight2 1920.
            screenWidth2 = d.getHeight();
            screenHeight2 = d.getWidth();
            if (screenWidth2 > screenHeight2) {
                int temp = screenWidth2;
                screenWidth2 = screenHeight2;
                screenHeight2 = temp;
            }
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dense = dm.density;

        videoView = (PLVideoView) findViewById(R.id.videoview);
        overlayView = findViewById(R.id.player_overlay_header2);
        controlPanelView = findViewById(R.id.player_overlay_id);
        StringUtils.applyWindowInsets(this, overlayView, controlPanelView);
        controlPanelView.setFocusableInTouchMode(true);
        controlPanelView.setBackgroundDrawable(new BitmapDrawable());
        // Back-key handling is attached to the control panel, which is focusable in touch mode so
        // it can receive key events.
        controlPanelView.setOnKeyListener(new PlayerBackKeyListener(this, 1));

		ImageView goback = (ImageView) overlayView.findViewById(R.id.player_back_id2); /* Title bar back button */
		if (goback != null) goback.setOnClickListener(new PLPlayerControlClickListener(this, 2));

        prevBtn = (ImageButton) controlPanelView.findViewById(R.id.btn_prev); /* Media control-panel */
        nextBtn3 = (ImageButton) controlPanelView.findViewById(2131230850); /* Media control-panel */
        playBtn = (ImageButton) controlPanelView.findViewById(R.id.btn_play);
        nextBtn2 = (ImageButton) controlPanelView.findViewById(R.id.btn_full);
        nextBtn = (ImageButton) controlPanelView.findViewById(cn.smssdk.gui.R.id.btn_next);
        titleView = (TextView) overlayView.findViewById(R.id.player_overlay_title2);
        elapsedText = (TextView) controlPanelView.findViewById(R.id.player_overlay_position);
        totalText = (TextView) controlPanelView.findViewById(R.id.player_overlay_length);

        // The orientation follows the portrait extra: 1 locks portrait, and any other value uses
        // sensor-driven landscape.
        if (portrait == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }


        prevBtn.setOnClickListener(new PLPlayerControlClickListener(this, 3));

        nextBtn.setOnClickListener(new PLPlayerControlClickListener(this, 4));

        playBtn.setOnClickListener(mPauseListener);
        nextBtn3.setOnClickListener(new PLPlayerControlClickListener(this, 5));
        nextBtn2.setOnClickListener(new PLPlayerControlClickListener(this, 6));

        seekBar = (SeekBar) controlPanelView.findViewById(R.id.player_overlay_seekbar);
        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 1));

        // onTouchEvent offers each touch to this detector first.
        gestureDetector = new GestureDetector(new MediaGestureListener(3, this));

        // A separate PLPlayerEventListener instance is registered for each player callback type.
        videoView.setOnPreparedListener(new PLPlayerEventListener(this));
        videoView.setOnSeekCompleteListener(new PLPlayerEventListener(this));
        videoView.setOnErrorListener(new PLPlayerEventListener(this));
        videoView.setOnCompletionListener(new PLPlayerEventListener(this));
        videoView.setOnInfoListener(new PLPlayerEventListener(this));
        videoView.setOnBufferingUpdateListener(new PLPlayerEventListener(this));

        timeView = (TextView) overlayView.findViewById(R.id.systemTime);
        // The clock is filled in immediately; a background ImageLoadTask is started with a
        // PlayerProgressHandler built with selector 0.
        if (timeView != null) {
            String formatHourMinute = DateUtils2.formatHourMinute(new Date());
            timeView.setText(formatHourMinute);
            PlayerProgressHandler internetManager = new PlayerProgressHandler(this, 0);
            new Thread(new ImageLoadTask(6, internetManager)).start();
        }


        //电量标识
        batteryLevel = (ImageView) overlayView.findViewById(R.id.player_battery);

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // On API 33 and later the receiver is registered through the imported helper; earlier
        // versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            s_2.m(this, batteryReceiver, filter);
        } else {
            registerReceiver(batteryReceiver, filter);
        }


        //系统等级调节亮度和音量
        volumePaneView = findViewById(R.id.settings_container);
        volumeIcon = (ImageView) findViewById(R.id.settings_volume_icon);
        brightnessIcon = (ImageView) findViewById(R.id.settings_brightness_icon);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量


        ImageView lockview = (ImageView) findViewById(R.id.video_room_lock);
        // Starts unlocked and shows the title bar with its 3-second auto-hide.
        if (lockview != null) {
            lockview.setImageDrawable(getResources().getDrawable(R.drawable.video_room_lock));
            isControlLock = false;
            showOverlay(true);
            lockview.setOnClickListener(new ActionClickListener(this, lockview, 19));
        }
        //加载圈
        uiContainer = (LinearLayout) findViewById(R.id.live_room_loading_container);
        tvLoading = (TextView) findViewById(R.id.live_room_percent);
        loadingKiller = (ImageView) findViewById(R.id.live_room_loading_bg);

        if (loadingKiller != null) loadingKiller.setOnClickListener(new PLPlayerControlClickListener(this, 0));

        // Runs an IdleDispatcher the first time the main message queue goes idle.
        Looper.myQueue().addIdleHandler(new IdleDispatcher(this, 1));

        loadingView = findViewById(R.id.live_room_loading_container);
        // Hands the loading container to the player as its buffering indicator and shows it until
        // playback reports progress.
        videoView.setBufferingIndicator(loadingView);//加载圈
        loadingView.setVisibility(View.VISIBLE);


        // 从intent中获取播放路径
        videoPath = getIntent().getStringExtra("videoPath");
        mLiveStreaming = getIntent().getIntExtra("liveStreaming", 0);
        // Decoder selection from the "mediaCodec" extra, default 2, passed straight to AVOptions.
        int codec = getIntent().getIntExtra("mediaCodec", 2);

        AVOptions avOptions = new AVOptions();
        // 超时时间、缓冲时长、直播与解码方式
        avOptions.setInteger("timeout", 20 * 1000);
        avOptions.setInteger("cache-buffer-duration", 30 * 1000);
        avOptions.setInteger("max-cache-buffer-duration", 60 * 1000);
        avOptions.setInteger("live-streaming", mLiveStreaming);
        avOptions.setInteger("mediacodec", codec);
        avOptions.setInteger("log-level", 2);
        // 重连次数
        avOptions.setInteger("open-retry-times", 3);
        videoView.setAVOptions(avOptions);
    }


    @Override
    public final void onDestroy() {
        // Writes the same index and played-time keys as onPause, so the last position survives the
        // activity being destroyed.
        if (playlist != null && playlist.size() > 0) {

            SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();

            edit.putInt(videoKey + "_" + videoType + "_position", currentPlayingIndex);
            edit.putInt(videoKey + "_" + videoType + "_playedTime", playedTime);
            edit.commit();

        }

        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps teardown going.
        try {
            if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
        this.setResult(RESULT_CANCELED);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector consumes end here, so the lock check and the seek logic
        // below only see the rest.
        if (gestureDetector.onTouchEvent(event)) return true;
        if (isControlLock) {
            showOverlay(true);
            return true;
        }
        // Masking the action catches the up event for pointer-indexed actions too; gesture state
        // is cleared and gestureHandler message 0 fires 500 ms later, replacing any earlier one.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            gesturemode = -1;
            gestureBrightness = -1.0f;

            gestureHandler.removeMessages(0);
            gestureHandler.sendEmptyMessageDelayed(0, 500);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrolling = false;
            hasMoved = false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureStartPos = videoView.getCurrentPosition() / 1000;
        }
        // A scroll that ends clears the seeking flag, hides the cumulative-time label and seeks
        // the player to time, or to 0 when time is not positive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mGestureSeeking = false;
            if (scrolling) {
                TextView tv2 = (TextView) findViewById(R.id.player_overlay_cumu_title2);
                tv2.setVisibility(View.GONE);
                if (time <= 0) {
                    videoView.seekTo(0);
                } else {
                    videoView.seekTo(time);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void onClickSwitchScreen(View v) {
        // Cycles 1→2→3→4→0→1. The toast text comes from the ratio the view reports back, not from
        // aspectMode itself.
        aspectMode = (aspectMode + 1) % 5;
        videoView.setDisplayAspectRatio(aspectMode);

        int aspectRatio = videoView.getDisplayAspectRatio();
        switch (aspectRatio) {
            case 0:
                showToast("Origin mode");
                break;
            case 1:
                showToast("Fit parent !");
                break;
            case 2:
                showToast("Paved parent !");
                break;
            case 3:
                showToast("16 : 9 !");
                break;
            case 4:
                showToast("4 : 3 !");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        // Resumes only when the view is not already playing and the playlist has items.
        if (!videoView.isPlaying()) {
            if (playlist != null && playlist.size() > 0) {
                try {
                    SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    fullscreenPref = settings.getBoolean(getString(R.string.full_screen_key), false);
                    int currentindex = settings.getInt(videoKey + "_" + videoType + "_position", -1);
                    int playedtime = settings.getInt(videoKey + "_" + videoType + "_playedTime", -1);
                    // Resumes only when a played time was saved and the saved index fits the
                    // current playlist; a saved index of 2 with a two-item playlist falls back to
                    // restartFrom(0).
                    if ((playedtime != -1) && (currentindex >= 0) && (currentindex < playlist.size())) {
                        playedTime = playedtime;
                        startPlayback(currentindex);
                    } else {
                        restartFrom(0);
                    }
                    getString(R.string.preference_file_key);
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPreferences.Editor edit = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
                    edit.clear();
                    edit.commit();
                    restartFrom(0);
                }
            }
        }

        super.onResume();
    }

    @Override
    public final void onPause() {
        // The position is read before pause so the saved played time matches where playback
        // stopped.
        playedTime = (int) videoView.getCurrentPosition();
        videoView.pause();
        playBtn.setImageResource(R.drawable.video_icon_start);
        if (loadingKiller != null) loadingKiller.setVisibility(View.VISIBLE);

        if (playlist != null && playlist.size() > 0) {
            SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();

            edit.putInt(videoKey + "_" + videoType + "_position", currentPlayingIndex);

            edit.putInt(videoKey + "_" + videoType + "_playedTime", playedTime);
            edit.commit();
        }
        super.onPause();
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("needAutoPlayNext", needAutoPlayNext);
        outState.putBoolean("isPlaying", mIsPlaying);
        super.onSaveInstanceState(outState);
    }


    /**
     * Zeroing playedTime makes the chosen item start from its beginning rather than a stored
     * position.
     */
    public final void restartFrom(int from) {
        playedTime = 0;
        startPlayback(from);
    }


    public final void showToast(final String text) {
        if (mToastShielding) return;
        runOnUiThread(new TaskRunnable(PLVideoViewActivity.this, text, 10));
    }
}
