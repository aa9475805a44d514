/*
 * Lets the Enter key in the search box run the same search as the search button.
 */
package com.ralrofen.beautyleg;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public final class SearchKeyListener implements View.OnKeyListener {

    public final SearchActivity activity;
    public final Button searchButton;

    public SearchKeyListener(SearchActivity activity, Button searchButton) {
        this.activity = activity;
        this.searchButton = searchButton;
    }
    
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // With text present, only the key-down event triggers the search, so one press searches
        // once. With an empty box, the toast appears for each Enter event, down or up.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (activity.searchBox.getText() != null && activity.searchBox.getText().length() != 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.searchClickListener.onClick(searchButton);
                    return false;
                }
            } else {
                Toast.makeText(activity.context, "请输入搜索关键词", Toast.LENGTH_LONG).show();
            }
        }
        // Returning false in every case leaves the key event to the view's default handling.
        return false;
    }
}
