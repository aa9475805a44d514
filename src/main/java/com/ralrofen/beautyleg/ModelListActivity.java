/*
 * Sets up a grid fragment that lists model covers from a list URL, page by page. onCreate reads
 * the 'url' and 'flag' arguments, resets the paging fields and works out the cover width and the
 * request URL. onCreateView inflates the layout. onViewCreated then wires the grid, its adapter,
 * the click listeners and the footer views before it starts the first SearchTask.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrofen.beautyleg.base.activity.BaseFragment;
import com.ralrofen.beautyleg.service.ConfigManager;

import app.text.CommonUtils;
import app.gesture.ActivityMessageHandler;
import app.dialog.ClickHandler;

import java.util.ArrayList;

public class ModelListActivity extends BaseFragment {

    public GridView gridView;
    public View rootView;
    public FragmentActivity hostActivity;
    public static final int DEFAULT_STATE = 0;
    /**
     * Width given to each cover, set in onCreate from the screen width.
     */
    public int coverWidth;
    /**
     * Request template for the listing: either the 'url' argument, or the configured base URL plus
     * modelList.jsp. The [uc], [w] and [h] placeholders are left unreplaced here.
     */
    public String listUrl;

    /**
     * Copied from the 'flag' argument; the value 'userfav' turns on long-click handling for the
     * grid.
     */
    public String flag;
    public LinearLayout footerLayout;
    public ProgressBar loadingBar;
    public TextView loadingText;
    /**
     * Paging offset and page size, which onCreate resets to 0 and 30 each time the fragment is
     * created.
     */
    public int start = 0;
    public int pageSize = 30;
    public boolean loading = false;

    public MultiModeListAdapter adapter;

    public ConfigManager configManager;

    /**
     * Constructing the fragment also builds an ActivityMessageHandler with code 7 bound to this
     * instance, without keeping it in a field.
     */
    public ModelListActivity() {
        new ActivityMessageHandler(7, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 计算封面宽度
        coverWidth = (screenWidth - 12) / 3;

        hostActivity = getActivity();

        configManager = ConfigManager.getInstance(hostActivity);

        String url = null;

        pageSize = 30;
        start = 0;

        // 'url' and 'flag' are read without a check, so the fragment must be created with an
        // arguments Bundle.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        flag = bundle.getString("flag");

        // 获取base url
        if (url != null && url.trim().length() > 0) {
            listUrl = url;
        } else {
            listUrl = CommonUtils.concatPair(configManager.getBuUrl(hostActivity),
                    "modelList.jsp?uc=[uc]&w=[w]&h=[h]");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridView) rootView.findViewById(R.id.grid);

        if (gridView != null) {
            // The adapter starts with an empty list and is given both this fragment and the host
            // activity.
            adapter = new MultiModeListAdapter(this, hostActivity, new ArrayList());

            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ItemClickDispatcher(4, this));
            // Calling equals on the literal keeps a null flag from throwing; any value other than
            // 'userfav' leaves long clicks unhandled.
            if ("userfav".equals(flag)) {
                gridView.setOnItemLongClickListener(new ItemLongClickListener(2, this));
            }
        }

        // The network error view is made visible before the first search is started.
        rootView.findViewById(R.id.internet_error).setVisibility(View.VISIBLE);

        Button reloadButton = (Button) rootView.findViewById(R.id.load_again);
        // The reload button hands its clicks to a ClickHandler with code 11 bound to this
        // fragment.
        reloadButton.setOnClickListener(new ClickHandler(11, this));

        footerLayout = (LinearLayout) rootView.findViewById(R.id.footer);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
        loadingText = (TextView) rootView.findViewById(R.id.loading_txt);

        // 开始搜索
        new SearchTask(4, this).execute(1);

    }

}
