/*
 * Main screen of the app: a sliding side menu with the user's profile and shortcuts, over a pager
 * of tabbed fragments. onCreate wires the toolbar buttons, requests the index config from the
 * server, fills the menu header from the stored user, sets push tags, checks for an app update and
 * starts and binds the download service. currentUser, fragments and indexConfigs are shared state.
 * refreshUserInfo sets currentUser, which the menu handlers and the push alias read. The pager
 * adapter reads fragments and indexConfigs by the same position. onBackPressed, the back key and
 * exitToHome all route to exitOnDoubleBack.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.agimind.widget.SlideHolder;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.loopj.android.http.RequestParams;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.base.view.slidingmenu.CustomViewAbove;
import com.ralrofen.beautyleg.base.view.slidingmenu.SlidingMenu;
import com.ralrofen.beautyleg.entity.IndexConfig;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.service.BackgroundTask;
import com.ralrofen.beautyleg.user.UserBindincodeActivity;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.user.UserFavActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.HttpUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.service.DownloadService;
import com.viewpagerindicator.TabPageIndicator;

import app.gateway.GatewayHandler;
import app.provider.UpdateInfoHolder;
import app.update.ConfigCallback;
import app.update.EmptySerializable;
import app.gesture.ActivityMessageHandler;
import app.dialog.ActionDialog;
import app.text.CommonUtils;
import app.ui.TaggedWrapper;
import config.Action;
import dialog.LoadingTask;
import oaid.OaidClient;
import transform.ColorTransform;
import update.UpdateConfig;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseFragmentActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Alias of this, passed wherever a Context or the activity itself is needed.
     */
    public final MainActivity activity = this;

    public SlidingMenu slidingMenu;
    public ViewPager viewPager;
    public ConfigManager appService;


    /**
     * Index config entries; entry i supplies the tab title of page i in MyViewPagerAdapter, so it
     * must stay aligned with fragments.
     */
    public AbstractList<IndexConfig> indexConfigs = new ArrayList<IndexConfig>();

    /**
     * Pages shown by the pager, in tab order; position 0 is the page exitOnDoubleBack refreshes.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * User as last read by refreshUserInfo, or null when logged out; the menu click handlers and
     * the push alias binding read it.
     */
    public User currentUser = null;

    /**
     * elapsedRealtime of the last back press that only showed the exit toast; 0 means no press is
     * pending.
     */
    public long lastBackPressTime = 0L;

    /**
     * The tab config's response handler, kept here because the HTTP client holds it only weakly:
     * collected before its answer is handled, it would drop the answer.
     */
    public ActivityResponseHandler indexConfigHandler;

    public final ActivityMessageHandler mainHandler = new ActivityMessageHandler(5, this);


    /**
     * Sends the base activity's exit path through the same staged checks as a back press.
     */
    @Override
    public final void exitToHome() {

        exitOnDoubleBack();

    }

    /**
     * Handles a back request in stages, each returning early: close an open side panel, then offer
     * a dialog while downloads run, then require a second press within 2000 ms to exit.
     */
    public final void exitOnDoubleBack() {
        // 侧滑菜单展开时先切回内容页
        if (slidingMenu != null) {
            CustomViewAbove viewAbove = slidingMenu.viewAbove;
            int curItem = viewAbove.curItem;
            // onCreate opens the menu by selecting page 0, so page 1 is the content; page 0 or 2
            // means a side panel is showing, and the press only slides back to content.
            if (curItem == 0 || curItem == 2) {
                viewAbove.setCurrentItem(1, true);
                return;
            }
        }

        com.ralrofen.beautyleg.service.DownloadService downloadService = this.downloadService;
        if (downloadService != null) {
            // A null or empty task list means no download is running, and the exit checks continue
            // below.
            ArrayList tasks = downloadService.activeTasks;
            // While any download task runs, this dialog replaces the exit. One button keeps
            // downloading in the background and the other stops the downloads and exits.
            if (tasks != null && tasks.size() > 0) {
                ActionDialog d = new ActionDialog(activity);
                d.title = "提示";
                d.scrollHeight = 200;
                d.message = "还有正在进行的下载任务";
                d.positiveListener = new DeferredActionTask(4, this);
                d.positiveText = "后台下载";
                d.negativeListener = new ExitTask(0, this);
                d.negativeText = "关闭下载并退出";
                d.show();
                return;
            }
        }

        // Example: a press at 10,000 ms is stored. A second press at 11,500 ms comes 1,500 ms
        // later and exits. One at 12,500 ms is too late, so it starts a new window instead.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long currentBackPressTime = lastBackPressTime;
        // The > 0 test keeps the very first press from counting as the second of a pair.
        if (currentBackPressTime > 0L && currentTimeMillis - currentBackPressTime <= 2000L) {
            lastBackPressTime = 0L;
            // System.exit ends the whole process at once, without finishing the activity stack.
            System.exit(0);
        } else {
            lastBackPressTime = currentTimeMillis;
            Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT)
                    .show();

            // 切回第一个标签并刷新首页列表
            try {
                // A failure here is only logged, so the refresh of the first page below still
                // runs.
                TabPageIndicator tabIndicator = findViewById(R.id.indicator);
                if (tabIndicator != null) {
                    tabIndicator.setCurrentItem(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first page is refreshed, and only when it is a MainIndexActivity.
            if (fragments != null && fragments.size() > 0) {
                if (fragments.get(0) != null && fragments.get(0) instanceof MainIndexActivity) {
                    MainIndexActivity indexPage = (MainIndexActivity) fragments.get(0);
                    // The list view is looked up again from the page's root view before use, then
                    // put into its refreshing state.
                    indexPage.listView = (PullToRefreshListView) indexPage.rootView.findViewById(2131231241);
                    indexPage.listView.setRefreshing();
                }
            }


        }



    }

    /**
     * Builds the index config request from the API base URL, the uc string resource, the installed
     * versionCode and the user's token, session id and non-VIP flag. It sends a GET carrying the
     * same values as headers, and the response goes to indexConfigHandler.
     */
    public final void loadIndexConfig() {
        RequestParams params = new RequestParams();
        String apiServer = appService.getBuUrl(activity);
        String url = CommonUtils.concatPair(apiServer, "indexConfig.jsp?uc=[uc]".replace("[uc]", StringUtils.toStringOrDefault(this.getString(R.string.uc), "")));

        // Stays 0 when the package lookup fails; the failure is only logged.
        int versionCode = 0;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Token and session id come from UserManager; the non-VIP flag is read twice, once for the
        // query and once for the kd header.
        String utoken = UserManager.getInstance().getUserToken(activity);
        String sessionId = UserManager.getInstance().getSessionId(activity);
        // Each replace swaps a placeholder only where the string contains it; the session id
        // defaults to an empty string through toStringOrDefault.
        url = url.replace("[av]", "" + versionCode).replace("[sessionid]", StringUtils.toStringOrDefault(sessionId, ""));
        url = CommonUtils.joinThree(url, "&utoken=", utoken) + "&kd=" + UserManager.getInstance().isNotVip(activity);

        // Headers repeat the query values; avc is fixed at 80, the same version checkAppUpdate
        // sends as av.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("kd", UserManager.getInstance().isNotVip(activity) + "");
        headers.put("utoken", utoken);
        headers.put("sid", sessionId);
        headers.put("csk", "");
        headers.put("avc", "80");

        // Assigning the field replaces any earlier handler reference; see the field's comment for
        // why it is held.
        indexConfigHandler = new ActivityResponseHandler(this, 1);
        HttpUtils.getWithHeaders(url, params, headers, indexConfigHandler);

    }

    /**
     * Reads the stored user into currentUser and redraws the side menu header. A logged-in user
     * gets the avatar, nickname, check-in button, VIP badge and level badge; otherwise the header
     * shows a login prompt with those views hidden. Any exception, such as a view missing from the
     * layout, is printed and the remaining updates are skipped.
     */
    public final void refreshUserInfo() {
        try {
            currentUser = UserManager.getInstance().getUser(activity);
            if (currentUser != null) {

                // A null or blank head picture URL leaves the current avatar as it is.
                if (currentUser.getHeadpic() != null && currentUser.getHeadpic().trim().length() > 0) {
                    ImageView user_icon = (ImageView) this.findViewById(R.id.user_icon);
                    if (user_icon != null) {
                        p0.g_2 request = p0.a_2
                                .e(getApplicationContext())
                                .l(currentUser.getHeadpic())
                                .s(new ColorTransform(Color.parseColor("#ccffffff")), true)
                                .j(R.drawable.default_icon)
                                .f(R.drawable.default_icon);
                        request.w = e1.a_2.b();
                        request.x(user_icon);

                    }
                }
                TextView tv = (TextView) this.findViewById(R.id.nickname);
                // toStringOrDefault supplies the username as the fallback for the nickname.
                String nickname = StringUtils.toStringOrDefault(currentUser.getNickname(), currentUser.getUsername());
                tv.setText(nickname);

                findViewById(R.id.checkin_button).setVisibility(View.VISIBLE);
                ImageView iconvip = (ImageView) this.findViewById(R.id.icon_vip);

                // Any VIP level above 0 switches the label to the renewal wording; nothing here
                // sets it back for a non-VIP user.
                if (currentUser.getVipLevel() > 0) {
                    TextView vipLabel = (TextView) this.findViewById(R.id.vip_label);
                    vipLabel.setText("续费VIP");
                }


                if (iconvip != null) {
                    iconvip.setVisibility(View.VISIBLE);

                    // Level 1 maps to user_level_8, 2 and above to user_level_7, and 0 or below to
                    // user_level_6.
                    if (currentUser.getVipLevel() == 1) {
                        iconvip.setImageResource(R.drawable.user_level_8);
                    } else if (currentUser.getVipLevel() >= 2) {
                        iconvip.setImageResource(R.drawable.user_level_7);
                    } else {
                        iconvip.setImageResource(R.drawable.user_level_6);
                    }

                }

                TextView tvLevel = (TextView) this.findViewById(R.id.tv_level);
                if (tvLevel != null) {
                    tvLevel.setText("Lv." + currentUser.getLevel());

                    // Bands of ten: 0–9 level1, 10–19 level2, 20–29 level3, 30–39 level4, 40 and
                    // up level0; for example Lv.25 gets level3. A negative level sets the text but
                    // leaves the view's visibility and background unchanged.
                    if (currentUser.getLevel() >= 0 && currentUser.getLevel() < 10) {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setBackgroundResource(R.drawable.level1);
                    } else if (currentUser.getLevel() >= 10 && currentUser.getLevel() < 20) {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setBackgroundResource(R.drawable.level2);
                    } else if (currentUser.getLevel() >= 20 && currentUser.getLevel() < 30) {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setBackgroundResource(R.drawable.level3);
                    } else if (currentUser.getLevel() >= 30 && currentUser.getLevel() < 40) {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setBackgroundResource(R.drawable.level4);
                    } else if (currentUser.getLevel() >= 40) {
                        tvLevel.setVisibility(View.VISIBLE);
                        tvLevel.setBackgroundResource(R.drawable.level0);
                    }
                }


            } else {
                ImageView user_icon = (ImageView) this.findViewById(R.id.user_icon);
                if (user_icon != null) {
                    p0.g_2 request = p0.a_2
                            .e(getApplicationContext())
                            .f()
                            .s(new ColorTransform(Color.parseColor("#ccffffff")), true)
                            .j(R.drawable.default_icon)
                            .f(R.drawable.default_icon);
                    request.w = e1.a_2.b();
                    request.x(user_icon);
                }
                // Logged-out state: check-in, VIP and level views are hidden and the nickname view
                // becomes a login prompt.
                Button checkinBtn = (Button) this.findViewById(R.id.checkin_button);
                if (checkinBtn != null)
                    checkinBtn.setVisibility(View.GONE);
                TextView tv = (TextView) this.findViewById(R.id.nickname);
                tv.setText("立即登录");
                ImageView iconvip = (ImageView) findViewById(R.id.icon_vip);
                if (iconvip != null) {
                    iconvip.setVisibility(View.GONE);
                }
                TextView tvLevel = (TextView) this.findViewById(R.id.tv_level);
                if (tvLevel != null) {
                    tvLevel.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED triggers a refresh. The login, profile and VIP screens are started
        // for a result in onMenuOnclick, so returning from them with that code redraws the header.
        switch (resultCode) {
            case RESULT_CANCELED:
                refreshUserInfo();
                break;

            default:
                break;
        }
    }


    /**
     * Routes the framework's back press through the same staged exit as the back key and
     * exitToHome.
     */
    @Override
    public final void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * Sets up the layout and sliding menu before calling super.onCreate. It then wires the views,
     * sends the config and update requests, sets up push, starts the download service and
     * registers back handling.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main);


        slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
        if (slidingMenu != null) {
            slidingMenu.setMenu(R.layout.content_user_menu);

            slidingMenu.setContent(R.layout.mian_sliding_menu_frame);

            // The later setTouchModeAbove(0) call replaces this value.
            slidingMenu.setTouchModeAbove(1);
            View edgeTop = (RelativeLayout) this.findViewById(R.id.edgeTop);
            if (Build.VERSION.SDK_INT > 19) {
                if (edgeTop != null) {
                    if (Build.VERSION.SDK_INT > 19)
                        edgeTop.setFitsSystemWindows(true);
                }
            }

            slidingMenu.setSlidingEnabled(true);
            slidingMenu.setTouchModeAbove(0);

            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

            slidingMenu.setFadeEnabled(false);

            slidingMenu.setBehindScrollScale(0.05F);
            slidingMenu.setFadeDegree(0.25f);

            slidingMenu.setOnOpenListener(new OaidClient(12));

            slidingMenu.setBehindCanvasTransformer(new OaidClient(13));

            slidingMenu.setAboveCanvasTransformer(new OaidClient(14));


            // Page 0 of the above view is the menu side, so the showMenu extra opens the screen
            // with the menu showing.
            if (this.getIntent().getBooleanExtra("showMenu", false)) {
                slidingMenu.viewAbove.setCurrentItem(0, true);
            }


        }
        super.onCreate(savedInstanceState);


        // loadIndexConfig and checkAppUpdate below take the API base URL from appService, so it is
        // set before either runs.
        appService = ConfigManager.getInstance(activity);


        ImageView logo = (ImageView) this.findViewById(R.id.logo);
        if (logo != null) {
            logo.setOnClickListener(new MainClickListener(this, 0));
        }

        ImageView themes = (ImageView) this.findViewById(R.id.themes);
        if (themes != null) {
            themes.setVisibility(View.VISIBLE);

            final ImageView vertical_ellipsis = (ImageView) this.findViewById(R.id.vertical_ellipsis);
            // The overflow icon shows unless the preference was stored as false; it defaults to
            // true.
            if (SharedPrefs.getPreferenceBoolean(activity, "overflow_menu_button_001", true) && vertical_ellipsis != null) {
                vertical_ellipsis.setVisibility(View.VISIBLE);
            }

            themes.setOnClickListener(new ActionClickListener(this, vertical_ellipsis, 8));
        }


        ImageView search = (ImageView) this.findViewById(R.id.search_button);
        if (search != null) {
            search.setVisibility(View.VISIBLE);
            search.setOnClickListener(new MainClickListener(this, 1));
        }


        ImageView menu = (ImageView) this.findViewById(R.id.menu);
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            menu.setOnClickListener(new MainClickListener(this, 2));
        }

        loadIndexConfig();

        // Must run before the push setup below, which reads the currentUser set here.
        refreshUserInfo();

        try {
            // Errors as well as exceptions are caught, so a failing feedback SDK does not stop
            // onCreate.
            FeedbackAPI.init(getApplication(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // The flag limits the background user task to a single start for this activity instance.
        if (threadStarted == false) {
            UserManager userManager = UserManager.getInstance();
            new Thread(new BackgroundTask(userManager, activity, 1)).start();
            threadStarted = true;
        }

        // 个推：设置默认标签，已登录时绑定用户名别名
        String[] topics = {"defaulttopic"};
        Tag tag = new Tag();
        tag.setName(topics[0]);
        Tag[] tags = {tag};
        // The current time in milliseconds serves as the serial number for the tag and alias
        // calls.
        PushManager.getInstance().setTag(this, tags, String.valueOf(System.currentTimeMillis()));
        // An alias is bound only for a logged-in user with a non-blank username.
        if (currentUser != null && currentUser.getUsername() != null && currentUser.getUsername().trim().length() > 0) {
            PushManager.getInstance().bindAlias(this, currentUser.getUsername(), String.valueOf(System.currentTimeMillis()));
        }
        PushManager.getInstance().getClientid(this);


        checkAppUpdate();


        // The task's result is delivered through successCallback or errorCallback.
        LoadingTask loadingTask = new LoadingTask((Context) activity);
        loadingTask.listener = new ActivityTask(7, this);
        loadingTask.successCallback = new SignInResultCallback(this, 1);
        loadingTask.errorCallback = new MainErrorHandler(this, 1);
        loadingTask.start();

        try {
            serviceConnection = new ServiceConnectionDispatcher(7, this);
            try {
                // Starting the service before binding keeps it running after onDestroy unbinds, so
                // downloads can continue in the background.
                startService(new Intent(this, com.ralrofen.beautyleg.service.DownloadService.class));
                bindService(new Intent(this, com.ralrofen.beautyleg.service.DownloadService.class), serviceConnection,
                        Context.BIND_AUTO_CREATE);
                // Set only when both calls return, so onDestroy unbinds only a connection that was
                // bound.
                serviceBound = true;
            } catch (Exception e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.SpeedDialControl1);
        // If the speed dial control is missing or hidden, a warning is shown and the activity
        // finishes. finish only schedules the close, so the rest of onCreate still runs.
        if (rl == null || rl.getVisibility() != View.VISIBLE) {
            Toast.makeText(activity, this.getString(R.string.wide_ground_warning), Toast.LENGTH_LONG).show();
            this.finish();
        }


        UserManager.getInstance().getUser(activity);

        // When write access to external storage is not granted, the permissions in
        // StringUtils.PERMISSIONS are requested with request code 1.
        if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, StringUtils.PERMISSIONS, 1);
        }

        FeedbackAPI.setPermissionInterrupt("album", new PermissionInterruptDialog(this));

        // Android 13+ 注册系统返回回调
        if (Build.VERSION.SDK_INT >= 33) {
            // Registered only on API 33 and later; onDestroy unregisters it.
            backInvokedCallback = new MainBackCallback(this);
            BundleStateUtils.registerBackCallback(getOnBackInvokedDispatcher(), backInvokedCallback);
        }
    }

    @Override
    public final void onDestroy() {
        // The back callback is unregistered before super.onDestroy and the service is unbound
        // after it; each flag keeps its step from running twice.
        if (Build.VERSION.SDK_INT >= 33 && backInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
            backInvokedCallback = null;
        }
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82 is KEYCODE_MENU. When the slider holder is in the layout, it handles the key and the
        // key is consumed; otherwise the key falls through to the base class.
        if (keyCode == 82) {
            SlideHolder holder = (SlideHolder) findViewById(R.id.sliderHolder);
            if (holder != null) {
                if (holder.e()) {
                    holder.a();
                } else {
                    holder.f();
                }

                return true;
            }
        }
        // 4 is KEYCODE_BACK. It is always consumed and handled by exitOnDoubleBack, so the
        // framework's own back handling does not run for it.
        if (keyCode == 4) {
            this.exitOnDoubleBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the update check URL from the channel and package name and fills an UpdateConfig,
     * with defaults for the download directory and app key. It then sends the check, or shows a
     * toast that the app is updating when an update is already under way.
     */
    public final void checkAppUpdate() {
        String packageName = "";
        String uc = "";
        try {
            // If a lookup fails, packageName and uc stay empty and toStringOrDefault supplies
            // their defaults below.
            packageName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).packageName;
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            uc = info.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        String updateUrl = CommonUtils.concatPair(appService.getBuUrl(activity), "appUpdate.jsp?uc=[uc]&pn=[pn]&av=[av]");
        // Example: channel c1 and package p give the query uc=c1&pn=p&av=80.
        updateUrl = updateUrl.replace("[uc]", StringUtils.toStringOrDefault(uc, "unknown")).replace("[av]", "80").replace("[pn]", StringUtils.toStringOrDefault(packageName, ""));

        UpdateConfig config = new UpdateConfig(1);
        config.context = this;
        config.url = updateUrl;
        OaidClient sharedHandler = new OaidClient(15);
        // Double-checked locking sets the shared Action handler only once; a handler created by a
        // later call is discarded.
        if (Action.instance == null) {
            synchronized (Action.class) {
                if (Action.instance == null) {
                    Action.instance = sharedHandler;
                }
            }
        }
        config.httpManager = new EmptySerializable();
        // Both values are set just above, so this guard passes here; otherwise it throws with the
        // message.
        if ((MainActivity) config.context == null || TextUtils.isEmpty(config.url)) {
            throw new NullPointerException("必要参数不能为空");
        }
        // 未指定下载目录时使用内部存储下的 app_update
        if (TextUtils.isEmpty((String) config.targetPath)) {
            Context configContext = (MainActivity) config.context;
            File dir = new File(configContext.getFilesDir(), "app_update");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            config.targetPath = dir.getAbsolutePath();
        }
        PackageInfo packageInfo = null;
        // 128 is PackageManager.GET_META_DATA; a failed lookup or an absent UPDATE_APP_KEY leaves
        // appKey unset.
        if (TextUtils.isEmpty((String) config.appKey)) {
            Context configContext = (MainActivity) config.context;
            String metaAppKey;
            try {
                metaAppKey = configContext.getPackageManager().getApplicationInfo(configContext.getPackageName(), 128).metaData
                        .getString("UPDATE_APP_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                metaAppKey = null;
            }
            if (!TextUtils.isEmpty(metaAppKey)) {
                config.appKey = metaAppKey;
            }
        }

        UpdateInfoHolder updateParams = new UpdateInfoHolder(config);
        OaidClient updateCallback = new OaidClient(19);
        Context updateContext = (MainActivity) updateParams.activity;
        String appKey = (String) updateParams.appKey;
        // When either flag is set, no request is made and only the toast below is shown.
        if (!DownloadService.d && !UpdateDialogFragment.H) {
            HashMap<String, String> requestParams = new HashMap<String, String>();
            if (!TextUtils.isEmpty(appKey)) {
                requestParams.put("appKey", appKey);
            }
            try {
                packageInfo = updateContext.getPackageManager().getPackageInfo(updateContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String versionName;
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            } else {
                versionName = "";
            }
            // A debug suffix is cut at the last hyphen: 2.3.1-debug becomes 2.3.1.
            if (versionName.endsWith("-debug")) {
                versionName = versionName.substring(0, versionName.lastIndexOf('-'));
            }
            // appKey and version are sent only when non-empty.
            if (!TextUtils.isEmpty(versionName)) {
                requestParams.put("version", versionName);
            }
            String checkUrl = (String) updateParams.url;
            TaggedWrapper callback = new TaggedWrapper(updateParams, updateCallback, 10);
            GatewayHandler request = new GatewayHandler(6);
            request.target = checkUrl;
            // Parameters already on the request are kept and these are merged in; otherwise this
            // map becomes the parameter map.
            HashMap existingParams = (HashMap) request.client;
            if (existingParams != null) {
                existingParams.putAll(requestParams);
            } else {
                request.client = requestParams;
            }
            // The response goes through ConfigCallback to the TaggedWrapper that holds the update
            // parameters and callback.
            request.buildRequest().execute(new ConfigCallback(callback));
        } else {
            Toast.makeText(updateContext, "app正在更新", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Click handler for the side menu entries and header views, switching on the view id. Entries
     * that need an account send a logged-out user to the login screen with startActivityForResult,
     * so onActivityResult can redraw the header on return.
     */
    public void onMenuOnclick(View v) {

        int id = v.getId();
        Intent intent = new Intent();
        // This entry opens the VIP service screen for a logged-in user, after switching the VIP
        // label to the renewal wording.
        if (id == R.id.menu_to_favlist) {
            if (currentUser != null) {
                TextView tv = (TextView) this.findViewById(R.id.vip_label);
                tv.setText("续费VIP");

                intent = new Intent();
                intent.setClass(activity, UserVipServiceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 0);
            } else {
                intent = new Intent();
                intent.setClass(activity, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 0);
            }

        } else if (id == R.id.menu_to_findcode) {
            intent = new Intent();
            intent.setClass(activity, UserBindincodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target on the
            // back stack instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);

        } else if (id == R.id.menu_to_donwload) {
            intent = new Intent();
            intent.setClass(activity, UserDownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);

        } else if (id == R.id.menu_to_localdir) {
            intent = new Intent();
            intent.setClass(activity, LocalShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);


        } else if (id == R.id.menu_to_setting) {
            intent = new Intent();
            intent.setClass(activity, PreferenceSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            activity.startActivity(intent);

        } else if (id == R.id.menu_to_feedback) {
            try {
                FeedbackAPI.openFeedbackActivity();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_to_appupdate) {
            // A manual check follows the same path as the startup check in onCreate.
            Toast.makeText(activity, "正在检查版本更新", Toast.LENGTH_SHORT).show();
            checkAppUpdate();

        } else if (id == R.id.menu_to_about) {
            intent = new Intent();
            intent.setClass(activity, AboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        } else if (id == R.id.menu_to_favchannel) {
            if (currentUser != null) {
                intent = new Intent();
                intent.setClass(activity, UserFavActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                intent = new Intent();
                intent.setClass(activity, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 0);
            }

        } else if (id == R.id.nickname || id == R.id.user_icon) {
            if (currentUser == null) {
                intent = new Intent();
                intent.setClass(activity, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 0);
            } else {
                intent = new Intent();
                intent.setClass(activity, UserModifyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 0);
            }

        } else if (id == R.id.checkin_button) {
            // Check-in needs a username; without one the click does nothing.
            if (currentUser != null && currentUser.getUsername() != null) {
                String username = currentUser.getUsername();

                // The request runs inside a loading task that shows the waiting message; the
                // result goes to successCallback or errorCallback.
                LoadingTask loadingTask = new LoadingTask((Context) activity);
                loadingTask.message = "正在请求签到，请等待...";
                loadingTask.listener = new NetworkRequestTask(this, username, 3);
                loadingTask.successCallback = new SignInResultCallback(this, 0);
                loadingTask.errorCallback = new MainErrorHandler(this, 0);
                loadingTask.start();


            }

        }

    }


    /**
     * Asks the feedback SDK for the unread count on every resume; failures, including Errors, are
     * only logged.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            FeedbackAPI.getFeedbackUnreadCount(new TaggedWrapper(6, this));

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * Guards the single start of the background user task in onCreate.
     */
    public boolean threadStarted = false;


    /**
     * Serves pages straight from fragments and titles from indexConfigs at the same position.
     * indexConfigs must hold at least as many entries as fragments, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the stored instance, so the pager shows the same fragment objects the
            // activity keeps in fragments.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return indexConfigs.get(position).getTitle();
        }
    }

    /**
     * Set in onCreate on API 33 and later, and cleared in onDestroy after unregistering.
     */
    public MainBackCallback backInvokedCallback;


}
