/*
 * Shows the GIFs of one online album in a swipeable pager and fetches the album detail from the
 * server. onCreate reads the album id, name, position, hd flag and optional Album object, either
 * from the intent or from the saved Bundle, and ends the activity when the id is not positive. It
 * then calls loadDetail, which signs and sends a detail.jsp request whose response goes to a
 * DetailLoadHandler. The viewed position is stored per album id on pause, destroy and state
 * saving, and the volume keys page with wraparound.
 */
package com.ralrofen.beautyleg;

import android.annotation.TargetApi;
import android.content.Intent;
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

import com.loopj.android.http.RequestParams;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Gif;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import app.dialog.ClickHandler;

import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewPager;

public class OnlineImageDetail4GIFActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    public PhotoViewPager viewPager;

    public PagerState pagerState;

    public TranslateAnimation topInAnimation, topOutAnimation, bottomInAnimation, bottomOutAnimation;

    /**
     * Album being shown; a value of 0 or below ends onCreate early.
     */
    public long albumId;

    public String albumName;

    /**
     * Taken from the passed Album only when its GIF list has items; otherwise it stays null.
     */
    public List<Gif> gifList;

    public Album album = null;

    public Gif gif = null;

    /**
     * Current page index, -1 when unknown; it is stored only when it lies strictly between the
     * first and last page.
     */
    public int position = -1;

    public ActivityMessageHandler uiHandler;

    /** The detail.jsp response handler, kept because the HTTP client holds it only weakly. */
    public DetailLoadHandler detailHandler;

    public final OnlineImageDetail4GIFActivity context = this;

    public final int pageLimit = 5;

    public boolean barsVisible = true;

    public ConfigManager configManager;

    /**
     * Quality flag that is sent with the detail request and signed with it; it defaults to 1 when
     * read from the intent.
     */
    public int hd;

    public static final int NO_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Obtained first, before the window flags and layout are set.
        configManager = ConfigManager.getInstance(context);

        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_image_detail_4gif);
        super.onCreate(savedInstanceState);

        getIntent().getFlags();

        // The intent is read only when there is no saved Bundle, so a recreated activity uses its
        // saved values rather than the original extras.
        if (savedInstanceState == null && this.getIntent() != null) {
            // Defaults are id 0, which fails the check below, position -1 and hd 1; the 'type'
            // extra is read but not kept.
            albumId = this.getIntent().getLongExtra("id", 0);
            albumName = this.getIntent().getStringExtra("albumname");
            // 图片位置
            position = this.getIntent().getIntExtra("position", -1);
            // 是否高清
            hd = this.getIntent().getIntExtra("hd", 1);
            // 类别
            this.getIntent().getIntExtra("type", 3);
            this.album = (Album) this.getIntent().getSerializableExtra("album");
        } else if (savedInstanceState != null) {
            // restore image data
            albumId = savedInstanceState.getLong("id");
            albumName = savedInstanceState.getString("albumname");
            position = savedInstanceState.getInt("position", -1);
            hd = savedInstanceState.getInt("hd");
            savedInstanceState.getInt("type");
            this.album = (Album) savedInstanceState.getSerializable("album");
        }

        // onCreate ends here when there is no valid album id.
        if (albumId <= 0) {
            Toast.makeText(context, "图片在专辑不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A passed Album supplies gifList only if its list has items; an empty or null list leaves
        // gifList null.
        if (album != null) {
            List albumGifs = album.getGifList();
            if (albumGifs != null && albumGifs.size() > 0) {
                gifList = album.getGifList();
            }
        }

        SharedPrefs.getPageCount(context, albumId);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        viewPager = (PhotoViewPager) findViewById(R.id.detail_photo_view);

        // An 'extra_image' of -1, the default, keeps the pager's current item.
        int extraImage = getIntent().getIntExtra("extra_image", -1);
        if (extraImage != -1) {
            viewPager.setCurrentItem(extraImage);
        }

        viewPager.setOnPageChangeListener(new GifPageChangeListener(this));

        // 加载当前组图
        loadDetail(albumId);

        // The overflow icon hands its clicks to a ClickHandler with code 12 bound to this
        // activity.
        ImageView b = (ImageView) findViewById(R.id.ic_listview_overflow);
        if (b != null) {
            b.setOnClickListener(new ClickHandler(12, this));
        }

        ImageView back = (ImageView) findViewById(2131230814);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) findViewById(R.id.txt_album_title);
        if (title != null) {
            title.setText(albumName);
        }

        // Each bar slides by its own height in 300 ms: the top bar runs between -1 and 0, and the
        // bottom bar runs between 1 and 0.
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

        uiHandler = new ActivityMessageHandler(1, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // With 10 pages, positions 1 to 8 are saved for albumId, while 0, 9 or the -1 default
        // clear its entry; nothing happens while pagerState is null or empty.
        if (pagerState != null && pagerState.count > 0) {
            if (position < pagerState.count - 1 && position > 0) {
                SharedPrefs.setPageCount(position, albumId, context);
            } else {
                SharedPrefs.clearPageCount(context, albumId);
            }
        }

        setResult(RESULT_CANCELED);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.getFlags();

    }

    @Override
    public final void onPause() {
        super.onPause();

        // Same save-or-clear rule as onDestroy, applied on each pause.
        if (pagerState != null && pagerState.count > 0) {
            if (position < pagerState.count - 1 && position > 0) {
                SharedPrefs.setPageCount(position, albumId, context);
            } else {
                SharedPrefs.clearPageCount(context, albumId);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Only positive or non-null values are written. Missing keys read back as 0 or null on
        // restore, except a missing position, which comes back as -1.
        if (albumId > 0) {
            outState.putLong("id", albumId);
        }

        // Only a positive position is written, and then the same save-or-clear rule as onPause
        // runs, so a position on the last page clears the album's entry.
        if (position > 0) {
            outState.putInt("position", position);

            if (pagerState != null && pagerState.count > 0) {
                if (position < pagerState.count - 1 && position > 0) {
                    SharedPrefs.setPageCount(position, albumId, context);
                } else {
                    SharedPrefs.clearPageCount(context, albumId);
                }
            }
        }

        if (albumName != null) {
            outState.putString("albumname", albumName);
        }

        if (album != null) {
            outState.putSerializable("album", album);
        }

        if (hd > 0) {
            outState.putInt("hd", hd);
        }

        // Super is called last, after all album keys have been put into outState.
        super.onSaveInstanceState(outState);
    }

    // 音量键切换图片
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1)
                        % viewPager.getAdapter().getCount(), true);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() - 1 + viewPager.getAdapter().getCount())
                        % viewPager.getAdapter().getCount(), true);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final GifSlideshowHandler playHandler = new GifSlideshowHandler(this, 0);

    public final GifSlideshowHandler pauseHandler = new GifSlideshowHandler(this, 1);

    /**
     * Synchronized on the activity, so concurrent calls build and send their requests one at a
     * time.
     */
    private synchronized void loadDetail(long id) {

        // 图片请求map
        final RequestParams map = new RequestParams();
        // 获取组图请求
        map.put("id", id + "");
        // start is not sent as a parameter but is part of the signed text; ps asks for up to 1000
        // items in a single page.
        int start = 0;
        int pagesize = 1000;
        map.put("ps", pagesize + "");
        map.put("hd", hd + "");

        // 签名
        long t = System.currentTimeMillis();
        // The text to sign joins t, id, hd, start and pagesize as decimal strings: t=5, id=42,
        // hd=1 gives '5'+'42'+'1'+'0'+'1000' = '542101000', which StringUtils.sign turns into cs.
        String s = t + String.valueOf(id) + String.valueOf(hd)
                + String.valueOf(start) + String.valueOf(pagesize);

        String cs = StringUtils.sign(context, s);

        // The same t and cs are sent as query parameters, and cs is repeated in the csk header, so
        // all of them must come from this one call.
        map.put("t", t + "");
        map.put("cs", cs + "");

        // 设备用户信息
        String utoken = UserManager.getInstance().getUserToken(context);

        map.put("utoken", utoken);

        String sid = UserManager.getInstance().getSessionId(context);

        HashMap headmap = new HashMap();
        // kd carries the isNotVip result converted to text.
        headmap.put("kd", "" + UserManager.getInstance().isNotVip(context));
        headmap.put("utoken", utoken);
        headmap.put("sid", sid);
        headmap.put("csk", cs);
        headmap.put("avc", "80");
        // The handler is stored in detailHandler in the same expression that passes it, and it is
        // built with the album id.
        HttpUtils.getWithHeaders(configManager
                .getBuUrl(context) + "detail.jsp", map, headmap, detailHandler = new DetailLoadHandler(this, id, 2));

    }

    @Override
    @TargetApi(11)
    public void onClick(View v) {
        // Every click becomes message 0 and is handed directly to handleMessage instead of being
        // queued.
        Message msg = Message.obtain();
        msg.what = 0;
        uiHandler.handleMessage(msg);
    }

}
