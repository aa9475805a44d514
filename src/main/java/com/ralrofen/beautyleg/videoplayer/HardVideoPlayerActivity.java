/*
 * Full-screen video player screen that builds a playlist from the launching intent, either from a
 * list of URLs or from a single data URI, and wires the layout's top bar, bottom bar, seek bar,
 * gestures and video listeners in onCreate. Playback starts from onResume. The list index and
 * elapsed time are written to the videoplayer_history preferences on pause and destroy, under keys
 * built from videoKey and videoType, and are read back on resume to continue. The main handler
 * carries timed UI messages: 1 and 2 are queued three seconds ahead and cancelled when controls
 * are hidden, 3 carries a text in obj, and 4 is queued five seconds after the first back press.
 * Key, touch and lifecycle methods share public fields such as isPlaying, screenLocked, playedTime
 * and savedPosition with the listener objects created here.
 */
package com.ralrofen.beautyleg.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.animation.ActionRunnable;

import cn.fly.commons.c.s_2;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.StringUtils;

import app.gesture.MediaGestureListener;

import app.videoplayer.listeners.BufferingListener;
import app.videoplayer.listeners.CompletionDispatcher;
import app.videoplayer.listeners.ErrorDispatcher;
import app.videoplayer.listeners.IdleDispatcher;
import app.videoplayer.listeners.MediaItem;
import app.videoplayer.listeners.PlayerBackKeyListener;
import app.videoplayer.listeners.PlayerControlClickListener;
import app.videoplayer.listeners.PlayerHandler;
import app.videoplayer.listeners.PlayerSeekBarListener;
import app.videoplayer.listeners.PreparedDispatcher;
import app.videoplayer.listeners.SeekCompleteDispatcher;
import app.videoplayer.listeners.VideoInfoListener;

import app.common.ProgressCancelListener;

import app.ui.TaggedWrapper;

import app.user.listeners.ImageLoadTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class HardVideoPlayerActivity extends BaseActivity {
    /**
     * Shorter screen side in pixels, set in onCreate and used by setScreenMode as the fitting box;
     * in portrait mode it is the display width, taken without any swap.
     */
    public static int screenShortSide;
    /**
     * Longer screen side in pixels; in landscape mode onCreate swaps the two sides if needed so
     * this one is never smaller.
     */
    public static int screenLongSide;

    /**
     * Same object as this, handed to the runnables and listeners that need the activity.
     */
    public final HardVideoPlayerActivity self = this;

    public View topBar = null; // 顶部控制栏
    public View bottomBar = null; // 底部控制栏

    public TextView currentTimeView = null; // 已经播放的时间文本
    public TextView totalTimeView = null; // 总时间文本
    public SeekBar seekBar = null; // seekbar

    /**
     * Overwritten by loadIntent, whose default for a missing isOnline extra is true, not false.
     */
    public boolean isOnline = false;

    /**
     * Set true by showControls and false by hideControls.
     */
    public boolean controlsVisible = true;

    // 加载、缓冲与暂停提示（此布局没有，保持为空）
    public View loadingView = null;
    public View bufferingView = null;
    public View overlayView = null;
    public ImageView pauseIcon = null;

    public ImageButton prevButton = null;
    public ImageButton rewindButton = null;
    public ImageButton playButton = null;
    public ImageButton fastForwardButton = null;
    public ImageButton nextButton = null;

    public VideoView videoView = null; // 视频控件
    public TextView titleView = null; // 视频标题
    public GestureDetector gestureDetector = null; // 手势识别
    public final String TAG = HardVideoPlayerActivity.class.getSimpleName();
    /**
     * Handler used only by onTouchEvent, which queues message 0 on it 500 ms after a finger lifts.
     */
    public final PlayerHandler touchHandler = new PlayerHandler(this, 1);
    /**
     * Handler for the delayed UI messages 1 to 4 sent by the hide, overlay and key methods below.
     */
    public final PlayerHandler handler = new PlayerHandler(this, 2);

    // 播放列表
    public final LinkedList<MediaItem> playlist = new LinkedList<>();
    /**
     * Parallel to playlist: entry i is the title for playlist item i.
     */
    public CharSequence[] playlistNames = null;
    /**
     * Reset to -1 whenever a touch ends.
     */
    public int touchStartPosition = -1;
    /**
     * Stored as the _position preference and read back in onResume as the playlist index to
     * resume; a stored value below 0 or past the end makes playback restart at index 0.
     */
    public int savedPosition = -1; // 标识上次的播放的歌曲
    /**
     * Milliseconds from getCurrentPosition, taken in onPause; playFrom resets it to 0 and onResume
     * loads the stored value before startPlayback.
     */
    public int playedTime = 0; // 上次播放的时间
    public boolean isPlaying = true; // 记录是否正在播放

    /**
     * Raw list from the urls string-array extra; loadIntent casts each element to String.
     */
    public ArrayList urls; // 播放地址
    public int videoType = 1; // 视频的类型
    public int isRealFilePath = 0;
    public String displayName = ""; // 显示标题的名称
    /**
     * Registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy.
     */
    public final ProgressCancelListener batteryReceiver = new ProgressCancelListener(1, this);
    /**
     * Also selects the requested orientation and how onCreate measures the screen sides.
     */
    public int portraitMode = 0; // 竖屏模式，1是竖屏
    /**
     * Prefix of the preference keys, for example videoKey abc with videoType 1 gives
     * abc_1_position and abc_1_playedTime; a missing extra becomes the text null in the key.
     */
    public String videoKey = ""; // Video的key值，保存视频的状态
    public String referer = "";
    public boolean screenLocked = false;

    /**
     * Reset to -1 whenever a touch ends.
     */
    public float touchStartY = -1f;

    public AudioManager audioManager; // 音量管理者

    public LinearLayout gestureHint; // 手势信息面板
    public TextView gestureHintText; // 手势信息
    public ImageView batteryIcon; // 电池图标
    public TextView timeView; // 时间

    /**
     * Holds the view with id btn_fullscreen, not the lock view; onPause makes it visible again.
     */
    public ImageView lockButton;

    /**
     * Maximum index of the STREAM_MUSIC volume, read once in onCreate.
     */
    public int maxVolume; // 最大音量值
    /**
     * Written by setScreenMode modes 0 and 1 and reloaded from the is_fullscreen preference in
     * onResume.
     */
    public boolean fullScreen = false; // 是否全屏显示
    /**
     * Cleared whenever a touch ends.
     */
    public boolean seeking = false;
    /**
     * Cleared on ACTION_DOWN; if it is set when the finger lifts, onTouchEvent seeks to
     * pendingSeekSec.
     */
    public boolean seekedFlag = false;
    public boolean movedFlag = false;

    public int touchStartSec = 0; // 触摸时，当前播放的时间
    /**
     * Passed straight to seekTo on finger lift when seekedFlag is set; zero or negative values
     * seek to the start.
     */
    public int pendingSeekSec = 0; // 等待移动的时间位置
    public boolean needAutoPlayNext; // 标识是否需要自动播放下一个视频

    /**
     * Kept as a field because the play button uses this instance and onKeyDown triggers it through
     * performClick.
     */
    public final PlayerControlClickListener controlClickListener = new PlayerControlClickListener(this, 1);

    /**
     * 设置画面显示模式：0 铺满屏幕；1、2 按视频比例缩放（2 为宽高互换）。
     *
     * @param activity 播放器
     * @param mode     显示模式
     */
    public static void setScreenMode(HardVideoPlayerActivity activity, int mode) {
        // Mode 0 stretches the picture to the full long-by-short box and ignores the video's
        // aspect ratio.
        if (mode == 0) {
            activity.fullScreen = true;
            Editor editor = activity.getSharedPreferences(activity.getString(R.string.videoplayer_history), Context.MODE_PRIVATE).edit();
            editor.putBoolean(activity.getString(R.string.is_fullscreen), activity.fullScreen);
            // commit writes synchronously, so the choice is on disk before onResume can read it
            // back.
            editor.commit();
            activity.videoView.setFullScreen(true);
            activity.videoView.setVideoScale(screenLongSide, screenShortSide);
        } else if (mode == 1) {
            activity.fullScreen = false;
            Editor editor = activity.getSharedPreferences(activity.getString(R.string.videoplayer_history), Context.MODE_PRIVATE).edit();
            editor.putBoolean(activity.getString(R.string.is_fullscreen), activity.fullScreen);
            editor.commit();
            VideoView videoView = activity.videoView;
            int videoWidth = videoView.videoWidth;
            int videoHeight = videoView.videoHeight;
            int width = screenLongSide;
            int height = screenShortSide;
            // Fits the video inside the box while keeping its aspect ratio, comparing cross
            // products so no division happens until the side is chosen. For a 1920x1080 box and a
            // 640x480 video, 640*1080=691200 is less than 1920*480=921600, so width becomes
            // 640*1080/480=1440 and the result is 1440x1080. A zero size keeps the whole box.
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height >= width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = videoWidth * height / videoHeight;
                }
            }
            videoView.setFullScreen(false);
            activity.videoView.setVideoScale(width, height);
        } else if (mode == 2) {
            VideoView videoView = activity.videoView;
            int videoWidth = videoView.videoWidth;
            int videoHeight = videoView.videoHeight;
            int width = screenShortSide;
            int height = screenLongSide;
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height >= width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = videoWidth * height / videoHeight;
                }
            }
            videoView.setFullScreen(false);
            activity.videoView.setVideoScale(width, height);
        }
    }

    /**
     * 加载intent启动参数
     *
     * @param intent The intent.
     */
    public final void loadIntent(Intent intent) {
        // getStringExtra returns null for an absent key, so referer, videoKey and displayName can
        // be null after this block.
        urls = intent.getStringArrayListExtra("urls");
        referer = intent.getStringExtra("referer");
        videoKey = intent.getStringExtra("videokey");
        videoType = intent.getIntExtra("videoType", 1);
        isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
        isOnline = intent.getBooleanExtra("isOnline", true);
        displayName = intent.getStringExtra("displayname");
        portraitMode = intent.getIntExtra("portrait", 0);
        needAutoPlayNext = intent.getBooleanExtra("needAutoPlayNext", false);

        Uri uri = intent.getData();

        // Cleared first so a new intent replaces the playlist instead of appending to it.
        this.playlist.clear();

        // A non-empty urls list takes priority over the data URI, and every entry gets the same
        // displayName title. A missing displayname extra makes new String throw here.
        if (this.urls != null && this.urls.size() > 0) {
            playlistNames = new CharSequence[urls.size()];
            for (int i = 0; i < this.urls.size(); i++) {
                playlist.add(new MediaItem(displayName, (String) this.urls.get(i), referer));
                playlistNames[i] = new String(displayName);
            }
        } else if (uri != null) {
            playlistNames = new CharSequence[1];
            String lastName = uri.getLastPathSegment();
            playlist.add(new MediaItem(lastName, uri.toString(), null));
            playlistNames[0] = new String(lastName);
        }
    }

    /**
     * Always cancels the pending auto-hide message 1. The rest runs only while the bottom bar is
     * visible, so repeated calls are harmless.
     */
    public final void hideControls() {
        handler.removeMessages(1);
        if (this.bottomBar.getVisibility() == View.VISIBLE) {
            // Focus moves to the video view before the bar disappears, so key events still reach
            // the player.
            videoView.setFocusable(true);
            videoView.requestFocus();
            bottomBar.setVisibility(View.GONE);
            if (topBar != null) {
                topBar.setVisibility(View.GONE);
            }
            handler.removeMessages(2);
            findViewById(R.id.leftpanel).setVisibility(View.GONE);
            controlsVisible = false;
        }
    }

    /**
     * Removing before sending keeps a single pending hide and restarts the three-second countdown
     * on every call.
     */
    public final void scheduleHide() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Clears the resume time so playback of the chosen item starts at its beginning.
     */
    public final void playFrom(int position) {
        playedTime = 0;
        startPlayback(position);
    }

    /**
     * Shows the left panel through showOverlay(false), so nothing is queued to hide it again;
     * callers that want the bars to vanish use scheduleHide.
     */
    public final void showControls() {
        videoView.setFocusable(true);
        videoView.requestFocus();
        bottomBar.setVisibility(View.VISIBLE);
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }

        showOverlay(false);
        controlsVisible = true;
    }

    /**
     * With autoHide set, any earlier message 2 is replaced, so the panel's three seconds count
     * from the latest call.
     */
    public final void showOverlay(boolean autoHide) {
        findViewById(R.id.leftpanel).setVisibility(View.VISIBLE);
        if (autoHide) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * The UI-thread task is posted first; the playback worker thread starts only when the playlist
     * has items. Callers set playedTime beforehand: playFrom sets 0 and onResume sets the stored
     * value.
     */
    public final void startPlayback(int position) {
        runOnUiThread(new ImageLoadTask(5, self));
        if (playlist != null && playlist.size() != 0) {
            new Thread(new ActionRunnable(position, 2, self)).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so the window flags come before
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_video_player);

        // Restores only two flags. loadIntent runs next and assigns needAutoPlayNext again from
        // the intent.
        if (savedInstanceState != null) {
            needAutoPlayNext = savedInstanceState.getBoolean("needAutoPlayNext");
            isPlaying = savedInstanceState.getBoolean("isPlaying");
        }

        loadIntent(getIntent());

        // In landscape the sides are swapped when the display still reports portrait sizes; for
        // example 1080 wide and 2340 high gives short 1080 and long 2340.
        Display display = getWindowManager().getDefaultDisplay();
        if (portraitMode == 1) {
            screenShortSide = display.getWidth();
            screenLongSide = display.getHeight();
        } else {
            screenShortSide = display.getHeight();
            screenLongSide = display.getWidth();

            if (screenShortSide > screenLongSide) {
                int tmp = screenLongSide;
                screenLongSide = screenShortSide;
                screenShortSide = tmp;
            }
        }

        float density = getResources().getDisplayMetrics().density; // 屏幕像素密度

        // 在空闲时刻再进行设置
        Looper.myQueue().addIdleHandler(new IdleDispatcher(this, 0));

        // 顶部
        topBar = findViewById(R.id.topbar);
        ImageView backImageButton = topBar.findViewById(R.id.btn_back);
        if (backImageButton != null) {
            backImageButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        }

        titleView = topBar.findViewById(R.id.video_title);
        videoView = findViewById(R.id.surface);

        bottomBar = findViewById(R.id.bottombar);
        StringUtils.applyWindowInsets(this, topBar, bottomBar);

        currentTimeView = bottomBar.findViewById(R.id.time_current);
        totalTimeView = bottomBar.findViewById(R.id.player_overlay_length);

        // Portrait mode locks to portrait; otherwise either landscape direction follows the
        // sensor.
        if (portraitMode == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // 底部控制条
        bottomBar.setFocusableInTouchMode(true);
        // An empty drawable gives the bottom bar no visible background.
        bottomBar.setBackgroundDrawable(new BitmapDrawable());
        bottomBar.setOnKeyListener(new PlayerBackKeyListener(this, 0));

        TextView menuText = bottomBar.findViewById(R.id.mn);
        if (menuText != null) {
            menuText.setText("高清");
        }

        prevButton = bottomBar.findViewById(R.id.prev);
        rewindButton = bottomBar.findViewById(R.id.forward);
        playButton = bottomBar.findViewById(R.id.pause);
        fastForwardButton = bottomBar.findViewById(R.id.off);
        nextButton = bottomBar.findViewById(cn.smssdk.gui.R.id.btn_next);

        prevButton.setOnClickListener(new PlayerControlClickListener(this, 3));
        nextButton.setOnClickListener(new PlayerControlClickListener(this, 4));

        playButton.setOnClickListener(controlClickListener);

        rewindButton.setOnClickListener(new PlayerControlClickListener(this, 5));
        fastForwardButton.setOnClickListener(new PlayerControlClickListener(this, 6));

        seekBar = bottomBar.findViewById(R.id.seekbar);
        seekBar.setEnabled(true);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 0));

        gestureDetector = new GestureDetector(new MediaGestureListener(2, this));

        videoView.setOnPreparedListener(new PreparedDispatcher(this, 0));
        videoView.setOnSeekCompleteListener(new SeekCompleteDispatcher(this, 0));
        videoView.setMySizeChangeLinstener(new TaggedWrapper(18, this));
        videoView.setOnErrorListener(new ErrorDispatcher(this, 0));
        videoView.setOnCompletionListener(new CompletionDispatcher(this, 0));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        videoView.setOnBufferingUpdateListener(new BufferingListener());

        // The clock only runs when the layout has a time view; a background task feeds the handler
        // built with mode 0.
        timeView = topBar.findViewById(R.id.time);
        if (timeView != null) {
            String time = DateUtils2.formatHourMinute(new Date());
            timeView.setText(time); // 显示小时分钟
            // 开始显示时间
            PlayerHandler timeViewHandler = new PlayerHandler(this, 0);
            new Thread(new ImageLoadTask(4, timeViewHandler)).start();
        }
        batteryIcon = topBar.findViewById(R.id.battery);
        // 注册电池状态事件广播接收器
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // From API 33 the registration goes through s_2.m instead of calling registerReceiver
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            s_2.m(this, batteryReceiver, intentFilter);
        else
            registerReceiver(batteryReceiver, intentFilter);

        volumeLayout = findViewById(R.id.volume_control);
        volumeIcon = findViewById(R.id.volume_icon);
        brightnessIcon = findViewById(R.id.brightness_icon);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // When the layout has a lock view, the screen starts unlocked and the left panel is shown
        // with its three-second auto-hide.
        ImageView lockScreenButton = findViewById(R.id.lock);
        if (lockScreenButton != null) {
            lockScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));
            screenLocked = false;
            showOverlay(true);
            lockScreenButton.setOnClickListener(new ActionClickListener(self, lockScreenButton, 18));
        }

        gestureHint = findViewById(R.id.gesture_hint);
        gestureHintText = findViewById(R.id.gesture_hint_text);

        // 全屏按钮
        lockButton = findViewById(R.id.btn_fullscreen);
        // Listener mode 0 drives the view held in lockButton.
        if (lockButton != null) {
            lockButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        }
    }

    @Override
    public final void onDestroy() {
        // Saves the same two preference keys as onPause, so the last state wins even without a
        // preceding pause.
        if (playlist != null && playlist.size() > 0) {
            SharedPreferences playdata = getSharedPreferences(getString(R.string.videoplayer_history), Context.MODE_PRIVATE);
            Editor playdataEditor = playdata.edit();
            playdataEditor.putInt(videoKey + "_" + videoType + "_position", savedPosition);
            playdataEditor.putInt(videoKey + "_" + videoType + "_playedTime", playedTime);
            playdataEditor.commit();
        }

        // Only messages 0 and 1 are removed from the main handler here.
        handler.removeMessages(0);
        handler.removeMessages(1);
        // A failure to unregister is only logged, so teardown of the media player still happens.
        try {
            if (batteryReceiver != null) {
                this.unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is stopped, released and set to null so no later code touches a released
        // MediaPlayer.
        if (videoView != null) {
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                videoView.mediaPlayer.release();
                videoView.mediaPlayer = null;
            }
        }

        super.onDestroy();
        setResult(0);
    }

    /**
     * 0 means no back press is pending; 1 means the next back press finishes the activity.
     */
    public int backPressCount = 0;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked every key is consumed, back and volume included, and message 3 with a
        // notice is sent.
        if (screenLocked) {
            Message msg = Message.obtain(handler);
            msg.what = 3;
            msg.obj = "屏幕已锁定";
            msg.sendToTarget();
            showOverlay(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 0) {
            handler.removeMessages(4);

            Message message = Message.obtain(handler);
            message.what = 3;
            message.obj = "再按一次返回退出播放器";
            message.sendToTarget();

            if (playButton != null && isPlaying) {
                showControls();
                playButton.performClick();
            }

            backPressCount = 1;

            // 多少秒内发生的按钮，可以退出播放器
            handler.sendEmptyMessageDelayed(4, 5000);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 1) {
            backPressCount = 0;
            finish();
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL && videoView != null
                && topBar != null) {

            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.ic_play);
                    showControls();
                    return true;
                } else {
                    videoView.start();
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.ic_pause);
                    hideControls();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
                videoView.pause();
                showControls();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideControls();
        }

        // Volume and every unconsumed key go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        // Only the playlist and fields are reloaded; onResume, which follows, starts playback if
        // the view is not playing.
        loadIntent(newIntent);
    }

    @Override
    public final void onPause() {
        // The position is read before pausing so the stored millisecond value matches where the
        // picture stopped.
        this.playedTime = this.videoView.getCurrentPosition();
        this.videoView.pause();
        playButton.setImageResource(R.drawable.ic_play);
        if (lockButton != null) {
            lockButton.setVisibility(View.VISIBLE);
        }
        if (playlist != null && playlist.size() > 0) {
            SharedPreferences playdata = getSharedPreferences(getString(R.string.videoplayer_history), Context.MODE_PRIVATE);
            Editor playdataEditor = playdata.edit();
            playdataEditor.putInt(videoKey + "_" + videoType + "_position", savedPosition);
            playdataEditor.putInt(videoKey + "_" + videoType + "_playedTime", playedTime);
            playdataEditor.commit();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // Resuming is skipped when the view is already playing or the playlist is empty.
        if (!videoView.isPlaying() && playlist != null && playlist.size() > 0) {
            try {
                SharedPreferences playdata = getSharedPreferences(getString(R.string.videoplayer_history), Context.MODE_PRIVATE);
                fullScreen = playdata.getBoolean(getString(R.string.is_fullscreen), false);
                int position = playdata.getInt(videoKey + "_" + videoType + "_position", -1);
                int playedTime = playdata.getInt(videoKey + "_" + videoType + "_playedTime", -1);
                // Resumes only when a time was stored and the index fits the playlist; for example
                // stored index 3 with two items restarts at index 0.
                if (playedTime != -1 && position >= 0 && position < playlist.size()) {
                    this.playedTime = playedTime;
                    startPlayback(position);
                } else {
                    playFrom(0);
                }
                getString(R.string.videoplayer_history);
            } catch (Exception e) {
                // Any error wipes the whole history file, including other videos' entries, and
                // restarts at index 0.
                e.printStackTrace();
                Editor editor = getSharedPreferences(getString(R.string.videoplayer_history), Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                playFrom(0);
            }
        }

        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreate reads back.
        outState.putBoolean("needAutoPlayNext", needAutoPlayNext);
        outState.putBoolean("isPlaying", isPlaying);

        super.onSaveInstanceState(outState);
    }

    // 亮度控制
    public ImageView volumeIcon;
    public View volumeLayout;
    public ImageView brightnessIcon;

    //滑动动作处理
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Anything the gesture detector consumes skips the rest, including the ACTION_UP seek
        // below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // While locked, touches only bring back the left panel.
        if (screenLocked) {
            showOverlay(true);
            return true;
        }

        /** Get the information about the event currently being performed. */
        int action = event.getAction();
        // Masking removes the pointer index bits, so an up event from any pointer form counts
        // here.
        int eventposition = action & MotionEvent.ACTION_MASK;
        if (eventposition == MotionEvent.ACTION_UP) {
            this.touchStartPosition = -1;
            this.touchStartY = -1;

            // Any pending message 0 is replaced, so it fires 500 ms after the last lift.
            this.touchHandler.removeMessages(0);
            this.touchHandler.sendEmptyMessageDelayed(0, 500);
        }

        // These checks compare the raw action, so only the first pointer's down and up match.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            seekedFlag = false;
            movedFlag = false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Whole seconds, truncated: 65432 ms gives 65.
            this.touchStartSec = videoView.getCurrentPosition() / 1000;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            seeking = false;
            // Only a touch that set seekedFlag seeks; the seek text is hidden first.
            if (seekedFlag) {
                TextView playerOverlaySeekText = findViewById(R.id.player_overlay_seek);
                playerOverlaySeekText.setVisibility(View.GONE);

                // 设置播放时间
                if (this.pendingSeekSec <= 0) {
                    videoView.seekTo(0);
                } else {
                    videoView.seekTo(pendingSeekSec);
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
