/*
 * Handles the HTTP response that loads a detail screen, and the mode field picks one of three host
 * activities: 0 for the album page, 1 for the photo viewer, and any other value for the GIF
 * viewer. onStart shows the loading container, onSuccess hides it and fills the screen from the
 * response, and onFailure shows a toast. In mode 0 the body is parsed into an Album, which drives
 * the header: title, badges, cover, description, model panel, the two action buttons, the like
 * count and, for type-2 albums, a paged selector, and then comments are loaded. The other modes
 * build a pager adapter from a list of URLs and restore the viewing position. Results are written
 * into public fields of the host activity, so the activity passed in must match the mode.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.WebLinkHandler;
import cn.droidlover.xrichtext.XRichText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.Gif;
import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import oaid.OaidClient;
import transform.ColorTransform;
import ui.image.ImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewPager;

/**
 * One instance serves one request; the three callbacks only read these final fields, plus whatever
 * state the host activity holds.
 */
public final class DetailLoadHandler extends AsyncHttpResponseHandler {
    /**
     * Picks the branch in every callback and the activity subclass that activity is cast to; only
     * 0 and 1 are matched, so every other value takes the GIF path.
     */
    public final int mode;
    public final Activity activity;
    /**
     * Read only in onSuccess, to look up the saved page index and to report that the album was
     * viewed.
     */
    public final long albumId;


    public DetailLoadHandler(Activity activity, long albumId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.albumId = albumId;
    }

    /**
     * Shows the loading container before the request runs.
     */
    @Override
    public void onStart() {
        // Each case casts to the activity type for its mode, so an activity of another type throws
        // ClassCastException here.
        switch (this.mode) {
            case(0) :
            {
                super.onStart();
                AlbumDetailActivity context= (AlbumDetailActivity) activity;
                context.findViewById(R.id.detail_load_container).setVisibility(View.VISIBLE);
                break;
            }
            case(1) :
            {
                super.onStart();
                OnlineImageDetailActivity context= (OnlineImageDetailActivity) activity;
                context.findViewById(R.id.detail_load_container).setVisibility(View.VISIBLE);
                break;
            }
            default:
            {
                super.onStart();
                OnlineImageDetail4GIFActivity context= (OnlineImageDetail4GIFActivity) activity;
                context.findViewById(R.id.detail_load_container).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets the raw response body; each mode hides the loading container whatever the outcome, and
     * builds the rest of the screen only when its data is non-null and non-empty.
     */
    @Override
    public void onSuccess(String content) {
        switch (this.mode) {
            case(0) :
            {
                AlbumDetailActivity context= (AlbumDetailActivity) activity;
                final AlbumDetailActivity self = context.self;

                // If the parse gives null, only the loading container is hidden, because
                // everything below sits inside the null check.
                context.album = (Album) JsonUtils.fromJson(content,new TypeToken<Album>(){}.getType());

                context.findViewById(R.id.detail_load_container).setVisibility(View.GONE);
                if (context.album != null) {
                    // 专辑名称
                    TextView album_title_cn = (TextView) context.findViewById(R.id.detail_title);
                    if ((album_title_cn != null) && (null != context.album.getAlbumname())) {
                        album_title_cn.setText(context.album.getAlbumname());
                    }
                    // Any vip value of 1 or more shows the badge; the code only ever makes the
                    // icon visible, so in every other case the layout's default state stays.
                    if (context.album.getVip() >= 1) {
                        ImageView detail_vip_icon = (ImageView) context.headerView.findViewById(R.id.detail_vip_icon);
                        if (detail_vip_icon != null) {
                            detail_vip_icon.setVisibility(View.VISIBLE);
                            detail_vip_icon.setImageResource(R.drawable.detail_vip);
                        }
                    }

                    // Types 1 and 2 get the video badge and type 3 the GIF badge; type 0 gets
                    // neither.
                    if ((context.album.getType() == 1) || (context.album.getType() == 2)) {
                        ImageView detail_video_icon = (ImageView) context.headerView.findViewById(R.id.detail_video_icon);
                        if (detail_video_icon != null) {
                            detail_video_icon.setVisibility(View.VISIBLE);
                            detail_video_icon.setImageResource(R.drawable.detail_video);
                        }
                    }

                    if (context.album.getType() == 3) {
                        ImageView detail_gif_icon = (ImageView) context.headerView.findViewById(R.id.detail_gif_icon);
                        if (detail_gif_icon != null) {
                            detail_gif_icon.setVisibility(View.VISIBLE);
                            detail_gif_icon.setImageResource(R.drawable.detail_gif);
                        }
                    }

                    // 专辑多页模式
                    if (context.album.getType() == 2) {
                        LinearLayout detail_pages_pager = (LinearLayout) context.headerView.findViewById(R.id.detail_pages_pager);
                        detail_pages_pager.setVisibility(View.VISIBLE);
                        // Gives the pager the numeric id 1 so the BELOW rule added a few lines
                        // down can place the list container under it; the two values must stay
                        // equal.
                        detail_pages_pager.setId(1);

                        RelativeLayout detail_single_view_container = (RelativeLayout) context.headerView.findViewById(R.id.detail_single_view_container);
                        detail_single_view_container.setVisibility(View.GONE);

                        LinearLayout detail_list_view_container = (LinearLayout) context.headerView.findViewById(R.id.detail_list_view_container);
                        // These new params replace the container's layout-file params, so the list
                        // fills the space below the pager.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.BELOW,1); // 在id为detail_pages_pager下方
                        detail_list_view_container.setLayoutParams(layoutParams);
                    }
                    // 封面
                    ImageView detail_thumb = (ImageView) context.headerView.findViewById(R.id.detail_thumb);
                    if (detail_thumb != null) {
                        // Builds the cover image request with a loading placeholder and an error
                        // placeholder, then binds it to detail_thumb; the casts bring each chained
                        // result back to p0.g_2.
                        p0.g_2 requestBuilder = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(context.getApplicationContext())
                                .l(context.album.getThumbpicurl())
                                .b())
                                .j(R.drawable.default_loading_image_bg))
                                .f(R.drawable.default_error_image_bg);
                        requestBuilder.w = e1.a_2.b();
                        requestBuilder.x(detail_thumb);

                        // AlbumDetailClickListener is keyed by an int: 2 for the cover, 3 for the
                        // description, 4 for the model panel, 5 or 0 for the left button and 1 for
                        // the right button.
                        detail_thumb.setOnClickListener(new AlbumDetailClickListener(this,2));
                    }

                    // 专辑简介(作品简介)
                    XRichText detail_description = (XRichText) context.headerView.findViewById(R.id.detail_description);
                    if (detail_description != null) {
                        // A description made only of whitespace counts as empty and hides the
                        // view.
                        if ((context.album.getDescription() != null) && (new String(context.album.getDescription().trim()).length() > 0)) {
                            detail_description.setVisibility(View.VISIBLE);
                            // Both fields are assigned before the text is passed to b, so they are
                            // already set for that call.
                            detail_description.b = new WebLinkHandler(1,this);
                            detail_description.c = new OaidClient(8);
                            detail_description.b(context.album.getDescription());

                            detail_description.setOnClickListener(new AlbumDetailClickListener(this,3));
                        }else {
                            detail_description.setVisibility(View.GONE);
                        }
                    }
                    //模特信息
                    if (context.album.getModel() != null) {
                        // Builds English name, Chinese name, then description, one per line; names
                        // A and B with description C give "英文名：A\n中文名：B\nC". A null part is
                        // appended as the text null.
                        StringBuilder modelname = new StringBuilder();
                        String model_english_name = "英文名：" + context.album.getModel().getName() + "\n";
                        modelname.append(model_english_name);
                        String model_chinese_name = "中文名：" + context.album.getModel().getNamecn() + "\n";
                        modelname.append(model_chinese_name);
                        String modelInfoDescription = modelname + context.album.getModel().getDescription();
                        TextView modelInfoTextView = (TextView) context.headerView.findViewById(R.id.model_info);
                        if (modelInfoTextView != null) {
                            modelInfoTextView.setText(modelInfoDescription);
                            //异步渲染模特介绍
                            if ((context.album.getModel().getDescription()!= null) && (new String(context.album.getModel().getDescription().trim()).length() > 0)) {
                                // The plain text is set first, and only a non-blank model
                                // description causes an ImageTask with the same text to be queued
                                // on the view.
                                Runnable imageTask = new ImageTask(this,modelInfoTextView,modelInfoDescription,2);
                                modelInfoTextView.post(imageTask);
                            }

                        }

                        //模特封面
                        ImageView directoryCoverImageView = (ImageView) context.headerView.findViewById(R.id.model_directory_cover);
                        RelativeLayout modelInfoLayout = (RelativeLayout)context.headerView.findViewById(R.id.topic_model_layout);
                        // A missing or blank cover image hides the whole model panel, including
                        // its click target.
                        if ((context.album.getModel().getCoverimage() == null) || (new String(context.album.getModel().getCoverimage().trim()).length() <= 0)) {
                            modelInfoLayout.setVisibility(View.GONE);
                        } else {
                            modelInfoLayout.setVisibility(View.VISIBLE);
                            // Uses the same request chain as the album cover, plus a
                            // ColorTransform built from #ccffffff (white with alpha 0xcc), and one
                            // placeholder for both loading and error.
                            p0.g_2 requestBuilder = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(context.getApplicationContext())
                                    .l(context.album.getModel().getCoverimage())
                                    .s(new ColorTransform(Color.parseColor("#ccffffff")), true))
                                    .j(R.drawable.default_mine_image_bg))
                                    .f(R.drawable.default_mine_image_bg);
                            requestBuilder.w = e1.a_2.b();
                            requestBuilder.x(directoryCoverImageView);

                            modelInfoLayout.setOnClickListener(new AlbumDetailClickListener(this,4));
                        }

                        //模特作品数量
                        TextView modelAlbumsCountTextView = (TextView) context.headerView.findViewById(R.id.model_picture_count);
                        // A count of 12 shows "12专辑"; a count of 0 or less shows the generic
                        // "更多专辑" label instead.
                        if (context.album.getModel().getAlbumcount() > 0) {
                            modelAlbumsCountTextView.setText(context.album.getModel().getAlbumcount() + "专辑");
                        } else {
                            modelAlbumsCountTextView.setText("更多专辑");
                        }
                    }

                    // The left button needs worktype 0 or 1. Within that, type 3 needs a non-empty
                    // GIF list, other non-zero types need a non-empty play list, and type 0 needs
                    // at least one photo definition string. Every unmet case disables the button.
                    Button cacheButton = (Button) context.headerView.findViewById(R.id.detail_left_button);
                    if (cacheButton != null) {
                        if ((context.album.getWorktype() == 0) || (context.album.getWorktype() == 1)) {

                            if ((null == context.album)||(context.album.getType() != 0)) {
                                if ((context.album != null)&&(context.album.getType() == 3)) {
                                    if ((context.album.getGifList() == null) || (context.album.getGifList().size() == 0)){
                                        cacheButton.setEnabled(false);
                                    }else{
                                        cacheButton.setOnClickListener(new AlbumDetailClickListener(this,5));
                                    }

                                }else {
                                    if ((context.album!=null)&&(context.album.getVideoList4Play()!=null)&&(context.album.getVideoList4Play().size() > 0)) {
                                        cacheButton.setOnClickListener(new AlbumDetailClickListener(this,0));
                                    }else {
                                        cacheButton.setEnabled(false);
                                    }
                                }
                            }else if (null != context.album) {
                                // The photo definition list becomes the choices handed to
                                // AlbumDetailDialogListener, which is created with mode 1 for this
                                // button.
                                String[] digestArray = AlbumDetailActivity.toStringArray(context,context.album.getPhotoDefList());

                                if (digestArray.length == 0) {
                                    cacheButton.setEnabled(false);
                                }else {
                                    cacheButton.setOnClickListener(new AlbumDetailDialogListener(this,digestArray,1));
                                }
                            }
                        } else {
                            cacheButton.setEnabled(false);
                        }
                    }

                    // The right button needs worktype 0 or 2. Types 1 and 2 need a non-empty
                    // download list, while types 0 and 3 use the photo definition choices with
                    // dialog mode 0.
                    Button downloadButton = (Button) context.headerView.findViewById(R.id.detail_right_button);
                    if (downloadButton != null) {
                        if ((context.album.getWorktype() == 0) || (context.album.getWorktype() == 2)) {

                            if ((null == context.album)||(context.album.getType() != 0 && context.album.getType() != 3)) {
                                if ((context.album!=null)&&(context.album.getVideoList4Down()!=null)&&(context.album.getVideoList4Down().size() > 0)) {
                                    downloadButton.setOnClickListener(new AlbumDetailClickListener(this,1));
                                }else {
                                    downloadButton.setEnabled(false);
                                }
                            }else if (null != context.album) {
                                String[] digestArray = AlbumDetailActivity.toStringArray(context,context.album.getPhotoDefList());
                                if (digestArray.length == 0) {
                                    downloadButton.setEnabled(false);
                                }else {
                                    downloadButton.setOnClickListener(new AlbumDetailDialogListener(this,digestArray,0));
                                }
                            }
                        } else {

                            downloadButton.setEnabled(false);
                        }

                    }

                    // 作品赞的总数
                    Button zanButton = (Button) context.headerView.findViewById(R.id.detail_album_up_cnt);
                    if (zanButton != null) {
                        // A like count of 0 shows the word 赞 instead of a number.
                        if (context.album.getZan() > 0) {
                            zanButton.setText(new StringBuilder().append(context.album.getZan()).toString());
                        } else {
                            zanButton.setText("赞");
                        }
                        // ActionClickListener gets the button itself and code 1 here; in paged
                        // mode below it is given the album and code 2.
                        zanButton.setOnClickListener(new ActionClickListener(this, zanButton, 1));
                    }
                    // 标志专辑已阅览
                    StringUtils.reportAlbumStats(0,albumId,self);
                    // 专辑多页模式
                    if (context.album.getType() == 2) {
                        // Type-2 albums split their items into pages of 10, keyed by 1-based range
                        // labels in insertion order.
                        List<AlbumItem> items = context.album.getItemList();

                        int groupSize = 10;
                        Map<String, List<AlbumItem>> map = new LinkedHashMap<String, List<AlbumItem>>();
                        int pageSize = 0;
                        // Ceiling division: 25 items give 25/10 + 1 = 3 pages, and 20 items give
                        // exactly 2; an empty list gives 0 pages and an empty map.
                        if ((items.size() % groupSize) == 0) {
                            pageSize = items.size()/groupSize;
                        } else {
                            pageSize = items.size()/groupSize + 1;
                        }
                        List<AlbumItem> temp = null;
                        for (int i=0; i<pageSize; i++) {
                            // The last page runs to the end of the list, so 25 items give the keys
                            // 1-10, 11-20 and 21-25. Each subList is a view backed by items.
                            if (i == (pageSize-1)) {
                                temp = items.subList(i*groupSize,items.size());
                                map.put((i*groupSize+1)+"-"+items.size(), temp);
                            } else {
                                temp = items.subList(i*groupSize, (i+1)*groupSize);
                                map.put((i*groupSize+1)+"-"+((i+1)*groupSize), temp);
                            }
                        }

                        LinearLayout detail_pages_pager = (LinearLayout) context.headerView.findViewById(R.id.detail_pages_pager);
                        if (detail_pages_pager != null) {
                            detail_pages_pager.setVisibility(View.VISIBLE);
                        }

                        int optionSize = map.size();
                        LinearLayout pageOptions = (LinearLayout) context.headerView.findViewById(R.id.detail_page_options);
                        // Page options are built only while the container has fewer children than
                        // there are pages; when it already holds enough, this block is skipped,
                        // arrow handling included.
                        if ((pageOptions != null) && (pageOptions.getChildCount() < optionSize)) {
                            Set<String> keySet = map.keySet();
                            View vegetableView = null;
                            if (map.size() > 0) {

                                // In paged mode both header buttons are re-enabled and get new
                                // listeners, which overrides any disabling or listener set above.
                                Button leftButton = (Button) context.headerView.findViewById(R.id.detail_left_button);
                                leftButton.setEnabled(true);
                                leftButton.setOnClickListener(new AlbumDetailClickListener2(context,6)); // 左侧按钮点击事件

                                Button rightButton = (Button) context.headerView.findViewById(R.id.detail_right_button);
                                rightButton.setEnabled(true);
                                rightButton.setOnClickListener(new ActionClickListener(context, context.album, 2));

                                int i = 0;
                                // Every SelectionClickListener gets this same map of label to row,
                                // and it holds all rows once the loop ends.
                                HashMap<String, View> foreStates = new HashMap<String, View>();
                                for (String txtStr : keySet) {
                                    List<AlbumItem> queryUrls = map.get(txtStr);

                                    vegetableView = View.inflate(self, R.layout.layout_detail_page_item, null);
                                    TextView textView = (TextView) vegetableView.findViewById(R.id.detail_page_item_txt);
                                    if (textView != null) {
                                        textView.setText(txtStr);

                                        View divid_bar = vegetableView.findViewById(R.id.detail_page_item_divid_bar);
                                        if (divid_bar != null) {
                                            foreStates.put(txtStr, vegetableView);
                                            // The first page's items are shown at once and its
                                            // divider is made visible; i counts only rows that
                                            // have a divider bar.
                                            if (i == 0) {
                                                context.showRelatedAlbums(queryUrls);
                                                divid_bar.setVisibility(View.VISIBLE);
                                            }
                                            i++;
                                        }
                                        View.OnClickListener tagListener = new SelectionClickListener(context,queryUrls,txtStr,foreStates);

                                        textView.setOnClickListener(tagListener);
                                        pageOptions.addView(vegetableView);
                                    }
                                }
                            }

                            // 预览左右箭头的显示与否
                            ImageView leftArrow = (ImageView) context.headerView.findViewById(R.id.detail_page_left_arrow);
                            ImageView rightArrow = (ImageView) context.headerView.findViewById(R.id.detail_page_right_arrow);
                            // Arrows show only with 6 or more page options; for example 55 items
                            // give 6 options, so they appear.
                            if (pageOptions.getChildCount() < 6) {
                                leftArrow.setVisibility(View.GONE);
                                rightArrow.setVisibility(View.GONE);
                            } else {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            }

                            HorizontalScrollView dailyScrollView = (HorizontalScrollView) context.headerView.findViewById(R.id.detail_page_horizontal_scrollview);
                        }
                    }

                    // 评论加载
                    AlbumDetailActivity.loadComments(context,0);
                }
                break;
            }
            case(1) :
            {
                OnlineImageDetailActivity context= (OnlineImageDetailActivity) activity;
                OnlineImageDetailActivity self = context.activity;

                // A parse exception is ignored, and since the assignment then does not happen,
                // photos keeps its earlier value.
                try {
                    context.photos = (List) JsonUtils.fromJson(content,new TypeToken<List<Photo>>(){}.getType());
                } catch (Exception e) {
                }

                // If a body of more than 8 non-blank characters did not give a photo list, it is
                // read as an object and its msg is toasted; a missing msg key throws
                // JSONException, which is only printed.
                if ((null != content) && (new String(content.trim()).length()> 8)) {
                    if (null == context.photos) {
                      try {
                          JSONObject jsonObject = new JSONObject(content);

                          String msg = jsonObject.getString("msg");

                          Toast.makeText(self,msg, Toast.LENGTH_LONG).show();
                       }catch(JSONException e){

                           e.printStackTrace();
                       }
                    }
                }

                context.findViewById(R.id.detail_load_container).setVisibility(View.GONE);
                // A null or empty list leaves the screen with just the container hidden.
                if ((null != context.photos)&&(context.photos.size() != 0)) {
                    // Thumbnail URLs are added in photo order, so pager page i matches
                    // photos.get(i).
                    ArrayList<String> paths = new ArrayList<String>();

                    for (int i = 0; i < context.photos.size(); i++) {
                        paths.add(context.photos.get(i).getThumbpicurl());
                    }

                    context.navigator = new PagerState(context, context.getSupportFragmentManager(), paths);
                    context.viewPager = (PhotoViewPager)context.findViewById(R.id.detail_photo_view);
                    context.viewPager.setAdapter(context.navigator);
                    context.viewPager.setPageMargin(80);
                    // Keeps up to two pages on each side of the current one alive.
                    context.viewPager.setOffscreenPageLimit(2);
                    /**
                     * 读取当前专辑收看过的页面序号
                     */
                    int current = SharedPrefs.getPageCount(self,albumId);
                    // 优先使用当前位置
                    if (context.position >= 0) {
                        // A position of 0 or more already set on the activity overrides the saved
                        // index; -1 means none was given, and it is also what triggers the resume
                        // toast below.
                        current = context.position;
                    }
                    // 非首页
                    if (current > 0) {
                        // 提示用户上次查看的位置
                        if (context.position == -1) {
                            // The index is shown 1-based, so a saved index of 4 reads as photo 5.
                            Toast.makeText(self, "上次收看到第" + (current + 1) + "张", Toast.LENGTH_SHORT).show();
                        }
                        // 当前页/总页数
                        TextView pageIndex = (TextView) context.findViewById(R.id.page_index);
                        if (pageIndex != null) {
                            // An index past the end is shown as 1, to match the fallback to photo
                            // 0 below; with 3 photos and index 5 the text is "1/" followed by the
                            // adapter count.
                            final String pageNumber = ((context.photos.size() > current ? current : 0) + 1) + "/" + context.viewPager.getAdapter().getCount();
                            pageIndex.setText(pageNumber);
                        }
                        if ((null != context.photos) && (context.photos.size() > 0)) {
                            if (context.photos.size() > current) {
                                context.currentPhoto = context.photos.get(current);
                            } else {
                                current = 0;
                                context.currentPhoto = context.photos.get(current);
                            }
                        }
                        // The clamped index is stored in position before the pager moves, so both
                        // agree on the current photo.
                        context.position = current;
                        context.viewPager.setCurrentItem(current);
                    } else {
                        // A saved index of 0 or a negative one both start at the first photo,
                        // without a toast.
                        current = 0;
                        // 当前页/总页数
                        TextView pageIndex = (TextView) context.findViewById(R.id.page_index);
                        if (pageIndex != null) {
                            final String pageNumber = "1" + "/" + context.viewPager.getAdapter().getCount();
                            pageIndex.setText(pageNumber);
                        }
                        if ((null != context.photos) && (context.photos.size() > 0)) {
                            context.currentPhoto = context.photos.get(current);
                        }
                        context.position = current;
                    }
                    // 标志专辑已阅览
                    StringUtils.reportAlbumStats(0,albumId,self);
                }
                break;
            }
            default:
            {
                OnlineImageDetail4GIFActivity context= (OnlineImageDetail4GIFActivity) activity;
                OnlineImageDetail4GIFActivity self = context.context;
                // Nothing is parsed in this mode; the GIF list must already be on the activity,
                // and the body is read for a msg only when that list is null.
                if ((null != content) && (new String(content.trim()).length()> 8)) {
                    if (null == context.gifList) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            String msg = jsonObject.getString("msg");

                            Toast.makeText(self, msg, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {

                            e.printStackTrace();
                       }
                    }
                }

                context.findViewById(R.id.detail_load_container).setVisibility(View.GONE);
                if ((null != context.gifList)&&(context.gifList.size() != 0)) {
                    ArrayList<String> paths = new ArrayList<String>();

                    for (int i = 0; i < context.gifList.size(); i++) {
                        // Each GIF's video URL is used as its page source, in list order.
                        paths.add(context.gifList.get(i).getVideoUrl());
                    }

                    context.pagerState = new PagerState(context, context.getSupportFragmentManager(), paths);
                    context.viewPager = (PhotoViewPager)context.findViewById(R.id.detail_photo_view);
                    context.viewPager.setAdapter(context.pagerState);
                    context.viewPager.setPageMargin(80);
                    context.viewPager.setOffscreenPageLimit(2);

                    /**
                     * 读取当前专辑收看过的页面序号
                     */
                    int current = SharedPrefs.getPageCount(self,albumId);
                    // 优先使用当前位置
                    if (context.position >= 0) {
                        current = context.position;
                    }
                    // 非首页
                    if (current > 0) {
                        // 提示用户上次查看的位置
                        if (context.position == -1) {
                            Toast.makeText(self, "上次收看到第" + (current + 1) + "张", Toast.LENGTH_SHORT).show();
                        }
                        // 当前页
                        TextView currentIndex = (TextView) context.findViewById(R.id.page_index);
                        if (currentIndex != null) {
                            // Only the 1-based current index goes here; the total is written
                            // separately to page_count as "/N".
                            final String currentNumber = "" + ((context.gifList.size() > current ? current : 0) + 1);
                            currentIndex.setText(currentNumber);
                        }
                        if ((null != context.gifList) && (context.gifList.size() > 0)) {
                            // Falls back to 0 when the index is past the end, for example index 3
                            // with 3 GIFs.
                            if (context.gifList.size() <= current) {
                                current = 0;
                            }
                            context.gif = context.gifList.get(current);
                        }
                        context.position = current;
                        context.viewPager.setCurrentItem(current);
                    } else {
                        current = 0;
                        // 当前页
                        TextView currentIndex = (TextView) context.findViewById(R.id.page_index);
                        if (currentIndex != null) {
                            final String currentNumber = "1";
                            currentIndex.setText(currentNumber);
                        }
                        if ((null != context.gifList) && (context.gifList.size() > 0)) {
                            context.gif = context.gifList.get(current);
                        }
                        context.position = current;
                    }
                    // 总页数
                    TextView pageCountTextView = (TextView )context.findViewById(R.id.page_count);
                    if (pageCountTextView != null) {
                        final String pageCountText = "/"+context.viewPager.getAdapter().getCount();
                        pageCountTextView.setText(pageCountText);
                    }
                    // 当前动图描述
                    TextView descText = (TextView) context.findViewById(R.id.pager_desc);
                    if (descText!= null) {
                        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
                        // gif was set in both branches above because the list is non-empty here,
                        // so this shows the current page's description.
                        descText.setText(context.gif.getDescription());
                    }
                    // 标志专辑已阅览
                    StringUtils.reportAlbumStats(0,albumId,self);
                }
            }
        }
    }

    /**
     * Every failure shows the same short toast through the mode's activity; the loading container
     * shown in onStart is not hidden here.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        switch (this.mode) {
            case(0) :
            {
                // Each mode uses a context field of its own activity for the toast: self, activity
                // or context.
                Toast.makeText(((AlbumDetailActivity)activity).self, "网络不给力哦,骚年不要气馁,返回重试一下", Toast.LENGTH_SHORT).show();
                break;
            }
            case(1) :
            {
                Toast.makeText(((OnlineImageDetailActivity)activity).activity, "网络不给力哦,骚年不要气馁,返回重试一下", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
            {
                Toast.makeText(((OnlineImageDetail4GIFActivity)activity).context, "网络不给力哦,骚年不要气馁,返回重试一下", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
