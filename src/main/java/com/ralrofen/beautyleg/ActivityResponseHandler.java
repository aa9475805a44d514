/*
 * Handles the results of asynchronous HTTP requests for three screens, picking the screen by the
 * kind given to the constructor and casting the stored activity to match. Kind 1 drives
 * MainActivity: onStart reveals a view, success turns the index configuration into pager fragments
 * and tabs, and failure offers a reload button. Kind 0 fills AlbumDetailActivity's header with a
 * row of three related albums, and any other kind fills SearchActivity's hot-keyword grid with
 * models. Each callback reads and writes the activity's fields and views directly, so those must
 * be set up before the response arrives.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralrofen.beautyleg.base.widget.AlbumVertical1X3;
import com.ralrofen.beautyleg.entity.IndexConfig;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.SubItem;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance serves one request; its kind and activity are fixed at construction and read by
 * every callback.
 */
public final class ActivityResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Selects the branch in every callback: 0 for album detail, 1 for the main screen, any other
     * value for search.
     */
    public final int kind;
    public final Activity activity;

    /**
     * The activity's class must match kind, because the callbacks cast it without checking; a
     * mismatch throws ClassCastException inside the callback.
     */
    public ActivityResponseHandler(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }



    private void reportError(Throwable error, String response) {
    }

    /**
     * Kind 0 does nothing on failure, so the album header keeps whatever it showed before.
     */
    @Override
    public final void onFailure(Throwable error, String response) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                // Hides the loading layer and offers a reload button, so the user is not left on a
                // blank screen.
                MainActivity mainActivity = (MainActivity) this.activity;
                Toast.makeText(mainActivity.activity, "网络不给力哦,骚年不要气馁,返回重试一下", Toast.LENGTH_SHORT).show();
                mainActivity.findViewById(R.id.default_layer).setVisibility(View.GONE);
                Button button = (Button) mainActivity.findViewById(R.id.reload);
                // The reload button is only shown and given a listener when the layout contains
                // it.
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new ActionClickListener(this, button, 9));
                }
                return;
            }
            // Every kind other than 0 and 1 ends here with a long toast on the search screen's
            // context.
            Toast.makeText(((SearchActivity) this.activity).context, "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        // Both branches call the base onStart first; only kind 1 then makes one MainActivity view
        // visible, found by a raw resource id.
        int kind = this.kind;
        if (kind != 1) {
            super.onStart();
            return;
        }
        super.onStart();
        ((MainActivity) this.activity).findViewById(2131231058).setVisibility(View.VISIBLE);
    }


    @Override
    public final void onSuccess(String response) {
        int kind = this.kind;
        // Kind 1 and the search kinds are handled in this block; kind 0 is handled in the final
        // else below.
        if (kind != 0) {
            if (kind == 1) {
                // Parses the body as a linked list of index configs; when parsing yields null,
                // only the loading layer is hidden and no pager is built.
                LinkedList parseJson = (LinkedList) JsonUtils.parseJson(response, new TypeToken<LinkedList<IndexConfig>>() {
                }.getType());
                MainActivity mainActivity = (MainActivity) this.activity;
                // The loading layer is hidden whether or not parsing succeeded.
                mainActivity.findViewById(R.id.default_layer).setVisibility(View.GONE);
                if (parseJson != null) {
                    // The parsed list replaces the activity's configs, and the loop below reads it
                    // back through that field.
                    mainActivity.indexConfigs = parseJson;
                    // Fragments are appended to the activity's list in config order, so when the
                    // list starts empty page i of the pager belongs to config i.
                    ArrayList<Fragment> fragments = mainActivity.fragments;
                    for (int index = 0; index < mainActivity.indexConfigs.size(); index++) {
                        IndexConfig indexConfig = (IndexConfig) mainActivity.indexConfigs.get(index);
                        // Types are matched by exact, case-sensitive comparison, and getType()
                        // must not return null or equals throws here.
                        if (indexConfig.getType().equals("MainIndex")) {
                            Fragment mainIndexFragment = new MainIndexActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", indexConfig.getType());
                            bundle.putString("url", indexConfig.getDataurl());
                            mainIndexFragment.setArguments(bundle);
                            fragments.add(mainIndexFragment);
                        } else if (indexConfig.getType().equals("ModelList")) {
                            Fragment modelListActivity = new ModelListActivity();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("type", "" + indexConfig.getType());
                            bundle2.putString("url", indexConfig.getDataurl());
                            modelListActivity.setArguments(bundle2);
                            fragments.add(modelListActivity);
                        } else if (indexConfig.getType().equals("GroupList")) {
                            Fragment groupListActivity = new GroupListActivity();
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("type", "" + indexConfig.getType());
                            bundle3.putString("url", indexConfig.getDataurl());
                            groupListActivity.setArguments(bundle3);
                            fragments.add(groupListActivity);
                        } else {
                            String dataurl = indexConfig.getDataurl();
                            Fragment albumListFragment = new AlbumListFragment();
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("url", dataurl);
                            albumListFragment.setArguments(bundle4);
                            fragments.add(albumListFragment);
                        }
                    }
                    // The pager gets its adapter only after the loop, once every fragment has been
                    // added.
                    mainActivity.viewPager = (ViewPager) mainActivity.findViewById(R.id.pager);
                    mainActivity.viewPager.setAdapter(mainActivity.new MyViewPagerAdapter(mainActivity.getSupportFragmentManager()));
                    mainActivity.viewPager.setCurrentItem(0);
                    TabPageIndicator tabPageIndicator = (TabPageIndicator) mainActivity.findViewById(R.id.indicator);
                    // Binding the indicator to the pager builds the tabs; the page-change listener
                    // is set on the indicator, which passes the pager's page events on to it.
                    tabPageIndicator.setViewPager(mainActivity.viewPager);
                    tabPageIndicator.setOnPageChangeListener(new MainPageChangeListener(mainActivity));
                    // The tabs are made visible only after a successful parse.
                    tabPageIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                ArrayList arrayList = null;
                int index = 0;
                // Search kinds parse the body as a plain list of Model.
                java.lang.reflect.Type type = new TypeToken<List<Model>>() {
                }.getType();
                SearchActivity searchActivity = (SearchActivity) this.activity;
                // A null parse result leaves the grid and the no-message view untouched.
                List list = (List) JsonUtils.parseJson(response, type);
                if (list != null) {
                    // An empty list leaves arrayList null; the keyword grid shows the models themselves.
                    if (list.size() > 0) {
                        // At most 15 models are kept: a list of 20 becomes a view of its first 15,
                        // and that view is what the grid adapter receives.
                        if (list.size() > 15) {
                            list = list.subList(0, 15);
                        }
                        arrayList = new ArrayList();
                        while (index < list.size()) {
                            arrayList.add(((Model) list.get(index)).getName());
                            index++;
                        }
                    }

                    // The adapter is replaced on every non-null result, including an empty list.
                    searchActivity.hotKeywordGrid.setAdapter(searchActivity.new HotKeywordAdapter(searchActivity, list));
                    // The no-message view is hidden only while the grid is visible; a hidden grid
                    // leaves it as it was.
                    if (searchActivity.hotKeywordGrid.getVisibility() == View.VISIBLE) {
                        searchActivity.findViewById(R.id.nomessage).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Kind 0 parses the body as a linked list of SubItem for the album header.
            java.lang.reflect.Type type2 = new TypeToken<LinkedList<SubItem>>() {
            }.getType();
            AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) this.activity;
            LinkedList subList = (LinkedList) JsonUtils.parseJson(response, type2);
            // A null or empty list leaves the header unchanged.
            if (subList != null && subList.size() > 0) {
                // size counts whole groups of three; one or two items give 0, so neither the row
                // nor its label appears.
                int size = subList.size() / 3;
                if (size > 0) {
                    // The row is built only for more than three items and always uses the first
                    // three; for example 7 items give a row of items 0 to 2, and the rest are not
                    // shown.
                    if (subList.size() > 3) {
                        List subList2 = subList.subList(0, 3);
                        int typeNone = AlbumDetailActivity.TYPE_NONE;
                        // Four column widths and two album paddings are taken off the screen width
                        // before it is split into three cells.
                        int columnWidth = (int) (albumDetailActivity.getResources().getDimension(R.dimen.main_column_width) * 4.0f);
                        int padding = (int) (albumDetailActivity.getResources().getDimension(R.dimen.album_padding) * 2.0f);
                        // Worked example: a 1080 px screen, a 10 px column width (40 after ×4) and
                        // a 12 px padding (24 after ×2) give (1080 − 40 − 24) / 3 = 338 px,
                        // truncated by integer division.
                        int itemWidth = (albumDetailActivity.screenWidth - columnWidth - padding) / 3;
                        double width = itemWidth;
                        Double.isNaN(width);
                        // Height is 1.5 times the width, truncated, so 338 px wide gives 507 px
                        // high, a 2:3 box.
                        int itemHeight = (int) (width * 1.5d);
                        Context context = albumDetailActivity.self;
                        // Inflates the row layout by raw resource id and hands its child views to
                        // an AlbumVertical1X3 holder, whose fields the three slots below read
                        // back.
                        View inflate = View.inflate(context, 2131361883, null);
                        AlbumVertical1X3 albumVertical1X3 = new AlbumVertical1X3(context);
                        albumVertical1X3.setAssetimg01((ImageView) inflate.findViewById(R.id.assetimg01));
                        albumVertical1X3.setAssetimg02((ImageView) inflate.findViewById(R.id.assetimg02));
                        albumVertical1X3.setAssetimg03((ImageView) inflate.findViewById(R.id.assetimg03));
                        albumVertical1X3.setTxtassetname01((TextView) inflate.findViewById(R.id.txtassetname01));
                        albumVertical1X3.setTxtassetname02((TextView) inflate.findViewById(R.id.txtassetname02));
                        albumVertical1X3.setTxtassetname03((TextView) inflate.findViewById(R.id.txtassetname03));
                        albumVertical1X3.setRlayoutshadow01((RelativeLayout) inflate.findViewById(R.id.rlayoutshadow01));
                        albumVertical1X3.setRlayoutshadow02((RelativeLayout) inflate.findViewById(R.id.rlayoutshadow02));
                        albumVertical1X3.setRlayoutshadow03((RelativeLayout) inflate.findViewById(R.id.rlayoutshadow03));
                        albumVertical1X3.setImgflag01((ImageView) inflate.findViewById(R.id.imgflag01));
                        albumVertical1X3.setImgflag02((ImageView) inflate.findViewById(R.id.imgflag02));
                        albumVertical1X3.setImgflag03((ImageView) inflate.findViewById(R.id.imgflag03));
                        albumVertical1X3.setAlbumtype_flag01((ImageView) inflate.findViewById(R.id.albumtype_flag01));
                        albumVertical1X3.setAlbumtype_flag02((ImageView) inflate.findViewById(R.id.albumtype_flag02));
                        albumVertical1X3.setAlbumtype_flag03((ImageView) inflate.findViewById(R.id.albumtype_flag03));
                        // get(0) to get(2) cannot go out of range because the sublist holds
                        // exactly three entries; a null entry skips its slot.
                        SubItem subItem = (SubItem) subList2.get(0);
                        if (subItem != null) {
                            if (albumVertical1X3.assetImage01 != null) {
                                // Every slot gets the same fixed width and height, so the three
                                // cells line up whatever the image sizes.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                                albumVertical1X3.assetImage01.setLayoutParams(layoutParams);
                                // The slot index passed here does not change what a click does;
                                // SubItemClickListener runs the same steps for every index.
                                albumVertical1X3.assetImage01.setOnClickListener(new SubItemClickListener(albumDetailActivity, subItem, 0));
                                // An image request is made only when the item has an image URL,
                                // with the default_loading drawable passed alongside it.
                                if (!StringUtils.isEmpty(subItem.getImgv_url())) {
                                    p0.g_2 request = (p0.g_2) ((p0.g_2) p0.a_2.e(albumDetailActivity.getApplicationContext()).l(subItem.getImgv_url()).b()).f(R.drawable.default_loading);
                                    request.w = e1.a_2.b();
                                    request.x(albumVertical1X3.assetImage01);
                                }
                            }
                            TextView textView = albumVertical1X3.assetNameText01;
                            if (textView != null) {
                                textView.setText(StringUtils.toStringOrDefault(subItem.getTitle(), ""));
                            }
                            View view = albumVertical1X3.shadowLayout01;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            // The album-type flag is shown only for album type 1 and hidden for
                            // any other value.
                            if (albumVertical1X3.albumTypeFlag01 != null) {
                                if (subItem.getAlbumtype() == 1) {
                                    albumVertical1X3.albumTypeFlag01.setVisibility(View.VISIBLE);
                                } else {
                                    albumVertical1X3.albumTypeFlag01.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The second slot repeats the first slot's steps with index 1 and the 02
                        // views.
                        SubItem subItem2 = (SubItem) subList2.get(1);
                        if (subItem2 != null) {
                            if (albumVertical1X3.assetImage02 != null) {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                                albumVertical1X3.assetImage02.setLayoutParams(layoutParams2);
                                albumVertical1X3.assetImage02.setOnClickListener(new SubItemClickListener(albumDetailActivity, subItem2, 1));
                                if (!StringUtils.isEmpty(subItem2.getImgv_url())) {
                                    p0.g_2 request2 = (p0.g_2) ((p0.g_2) p0.a_2.e(albumDetailActivity.getApplicationContext()).l(subItem2.getImgv_url()).b()).f(R.drawable.default_loading);
                                    request2.w = e1.a_2.b();
                                    request2.x(albumVertical1X3.assetImage02);
                                }
                            }
                            TextView textView2 = albumVertical1X3.assetNameText02;
                            if (textView2 != null) {
                                textView2.setText(StringUtils.toStringOrDefault(subItem2.getTitle(), ""));
                            }
                            View view2 = albumVertical1X3.shadowLayout02;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                            }
                            if (albumVertical1X3.albumTypeFlag02 != null) {
                                if (subItem2.getAlbumtype() == 1) {
                                    albumVertical1X3.albumTypeFlag02.setVisibility(View.VISIBLE);
                                } else {
                                    albumVertical1X3.albumTypeFlag02.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The third slot repeats the same steps with index 2 and the 03 views.
                        SubItem subItem3 = (SubItem) subList2.get(2);
                        if (subItem3 != null) {
                            if (albumVertical1X3.assetImage03 != null) {
                                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                                albumVertical1X3.assetImage03.setLayoutParams(layoutParams3);
                                albumVertical1X3.assetImage03.setOnClickListener(new SubItemClickListener(albumDetailActivity, subItem3, 2));
                                if (!StringUtils.isEmpty(subItem3.getImgv_url())) {
                                    p0.g_2 request3 = (p0.g_2) ((p0.g_2) p0.a_2.e(albumDetailActivity.getApplicationContext()).l(subItem3.getImgv_url()).b()).f(R.drawable.default_loading);
                                    request3.w = e1.a_2.b();
                                    request3.x(albumVertical1X3.assetImage03);
                                }
                            }
                            TextView textView3 = albumVertical1X3.assetNameText03;
                            if (textView3 != null) {
                                textView3.setText(StringUtils.toStringOrDefault(subItem3.getTitle(), ""));
                            }
                            View view3 = albumVertical1X3.shadowLayout03;
                            if (view3 != null) {
                                view3.setVisibility(View.VISIBLE);
                            }
                            if (albumVertical1X3.albumTypeFlag03 != null) {
                                if (subItem3.getAlbumtype() == 1) {
                                    albumVertical1X3.albumTypeFlag03.setVisibility(View.VISIBLE);
                                } else {
                                    albumVertical1X3.albumTypeFlag03.setVisibility(View.GONE);
                                }
                            }
                        }
                        ((LinearLayout) albumDetailActivity.headerView.findViewById(R.id.lastAlbums)).addView(inflate);
                    }
                    // The label is made visible for any list of at least three items.
                    albumDetailActivity.headerView.findViewById(R.id.lastAlbumsTxt).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
