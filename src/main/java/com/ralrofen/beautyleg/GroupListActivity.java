/*
 * Fragment that lists theme groups in a ListView with a footer view, sizing items from the screen
 * width. onViewCreated sets up the adapter, footer and click dispatcher, shows the progress view
 * and starts a SearchTask. The viewLoadStarted flag makes the onResume that follows skip a second
 * search; on later resumes a search runs only while the adapter is still empty.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrofen.beautyleg.base.activity.BaseFragment;
import com.ralrofen.beautyleg.service.ConfigManager;

import java.util.ArrayList;

/**
 * 美腿主题
 */
public class GroupListActivity extends BaseFragment {
    public MultiModeListAdapter adapter;
    public int columnWidth;
    public int itemHeight;
    /**
     * getActivity() returns null while the fragment is not yet attached, so this starts null and
     * is reassigned in onCreate.
     */
    public FragmentActivity hostActivity = getActivity();
    public ListView listView;
    public View footerView = null;
    public ConfigManager serviceManager;
    public View rootView;
    private boolean viewLoadStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        serviceManager = ConfigManager.getInstance(hostActivity);
        // Four columns with 10 px reserved: a screenWidth of 1080 gives (1080 - 10) / 4 = 267, and
        // itemHeight 267 * 3 / 2 = 400 after integer division.
        columnWidth = (screenWidth - 10) / 4;
        itemHeight = columnWidth * 3 / 2;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group, container, false);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Consumes the flag set in onViewCreated, so the resume right after view creation does not
        // start a duplicate search.
        if (viewLoadStarted) {
            viewLoadStarted = false;
        } else if (adapter.getCount() == 0) {
            new SearchTask(3, this).execute(new Integer[0]);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.grid);
        if (listView != null) {
            adapter = new MultiModeListAdapter(this, hostActivity, new ArrayList());
            listView.setAdapter(adapter);
            footerView = View.inflate(hostActivity, R.layout.home_footview, null);
            listView.setFooterDividersEnabled(false);
            listView.addFooterView(footerView);
            listView.setOnItemClickListener(new ItemClickDispatcher(2, this));

        }
        // The progress view is shown before the search starts.
        rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        viewLoadStarted = true;
        new SearchTask(3, this).execute(new Integer[0]);
    }
}
