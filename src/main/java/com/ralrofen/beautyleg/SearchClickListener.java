/*
 * Handles the search screen's buttons by action code. Action 0 searches for the typed keyword, and
 * 1 empties the box and results, showing hot keywords and reloading history. Any other code asks
 * for confirmation before clearing search history. The search and clear branches both reset page
 * to 1 and type to -1 and empty the album adapter, so each new search starts from the first page.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.dialog.ActionDialog;
import com.ralrofen.beautyleg.utils.StringUtils;

public final class SearchClickListener implements View.OnClickListener {
	
	public final int action;
	public final SearchActivity activity;

	public SearchClickListener(SearchActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:
			if (activity.searchBox != null) {
				if (activity.albumAdapter != null) {
					activity.albumAdapter.clear();
					activity.albumAdapter.notifyDataSetChanged();
				}
				activity.page = 1;
				activity.type = -1;
				
				activity.keyword = activity.searchBox.getText().toString();
				// A keyword that is blank after trimming shows a prompt and the hot keyword grid
				// instead of searching.
				if (activity.keyword.trim().length() > 0) {
					activity.findViewById(R.id.search_clear_iv).setVisibility(View.VISIBLE);
					activity.albumGrid.setVisibility(View.VISIBLE);
					// The cursor goes to the trimmed length, so for "abc " it lands at 3.
					activity.searchBox.setSelection(activity.keyword.trim().length());
					// SearchTask kind 5 is run with argument 1, the same value as the page just
					// reset.
					SearchTask search = new SearchTask(5, activity);
					search.execute(1);
					
				} else {
					Toast.makeText(activity.context, "请输入搜索关键词", Toast.LENGTH_LONG).show();
					activity.albumGrid.setVisibility(View.GONE);
					activity.hotKeywordGrid.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.search_clear_iv).setVisibility(View.GONE);
				}
				// History is saved for any text that StringUtils.isEmpty accepts, checked
				// separately from the trimmed test above.
				if (!StringUtils.isEmpty(activity.searchBox.getText().toString())) {
					activity.saveHistory("history", activity.searchBox);
				}
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						activity.searchBox.getWindowToken(), 0);
			}
			break;
		case 1:
			EditText keywordEdit = (EditText) activity.findViewById(R.id.searchbox_et);
			// Clearing happens only while results are shown. If the album grid is hidden, the
			// click does nothing.
			if (keywordEdit != null && activity.albumGrid != null && activity.albumGrid.getVisibility() == View.VISIBLE) {
				if (activity.albumAdapter != null) {
					activity.albumAdapter.clear();
					activity.albumAdapter.notifyDataSetChanged();
				}
				activity.page = 1;
				activity.type = -1;
				
				keywordEdit.setText("");
				activity.albumGrid.setVisibility(View.GONE);
				activity.hotKeywordGrid.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.search_clear_iv).setVisibility(View.GONE);
				activity.loadHistory("history", activity.searchBox);
			}
			break;
			
		default:
			ActionDialog confirmDialog = new ActionDialog(activity.context);
			confirmDialog.title = "提示";
			confirmDialog.scrollHeight = 200;
			confirmDialog.message = "是否清除搜索历史？";
			String ok = activity.getString(R.string.common_ok);
			// The positive button runs DeferredActionTask kind 5 with this listener, and the
			// negative one uses DialogButtonListener kind 7.
			confirmDialog.positiveListener = new DeferredActionTask(5, this);
			confirmDialog.positiveText = ok;
			String cancel = activity.getString(R.string.common_cancel);
			confirmDialog.negativeListener = new DialogButtonListener(7);
			confirmDialog.negativeText = cancel;
			confirmDialog.show();
			break;

		}

	}
}
