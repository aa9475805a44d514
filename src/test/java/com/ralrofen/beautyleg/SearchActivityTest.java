/*
 * Exercises the search screen against the backend: hot keyword taps, the search box with its
 * button and the Enter key, the stored keyword history, the overflow menu's filter and order rows,
 * paging, and opening a result. Each test opens the screen through open, which installs the app
 * host and clears the searchkeywords preferences, so no history from an earlier test is read. The
 * results helper waits for the expected count with the loading bar gone, then reads album names in
 * adapter order, so every list comparison also checks ordering.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.Album;

/** Search: hot keywords, the search box and its history, filter, order, paging and a tapped result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** The search screen as the main screen's search button opens it, with no history. */
    private static SearchActivity open() {
        AppHost.install();
        // commit writes synchronously, so the history is gone before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("searchkeywords", 0).edit().clear().commit();
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** The names shown once the results hold count albums. */
    private static List<String> results(SearchActivity search, int count) {
        // Both conditions are needed: after ordering, the count is 2 both before and after the new
        // search, so only the hidden progress bar mainload_pb shows that the new order has
        // arrived.
        assertTrue(AppHost.waitFor(() -> search.albumAdapter != null && search.albumAdapter.getCount() == count
                && search.findViewById(R.id.mainload_pb).getVisibility() == View.GONE, 20));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((Album) search.albumAdapter.getItem(i)).getAlbumname());
        }
        return names;
    }

    private static void search(SearchActivity search, String keyword) {
        // Sets the text and taps the search button, the same path a user takes; an empty keyword
        // also goes this way, to reach the prompt.
        search.searchBox.setText(keyword);
        search.findViewById(R.id.searchbox_btn).performClick();
    }

    private static String history() {
        // History is one comma-separated string under the key history, newest first, e.g.
        // "Amy,街拍"; null once it is cleared.
        return RuntimeEnvironment.getApplication().getSharedPreferences("searchkeywords", 0).getString("history", null);
    }

    /** Opens the overflow menu and clicks its row. */
    private static void menu(SearchActivity search, int row) {
        // The menu opens as a dialog, so its row is looked up in the latest dialog rather than in
        // the activity.
        search.findViewById(R.id.overflow_menu_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
    }

    @Test
    public void hotKeywordTapSearchesItAndKeepsItInTheHistory() {
        SearchActivity search = open();
        // The backend serves five hot keywords; position 0 is tapped once they are shown.
        assertTrue(AppHost.waitFor(() -> search.hotKeywordGrid.getAdapter() != null && search.hotKeywordGrid.getAdapter().getCount() == 5, 20));
        search.hotKeywordGrid.performItemClick(null, 0, 0);
        assertEquals(List.of("室内写真 09", "新人写真 07", "会员写真 06", "清新写真 01"), results(search, 4));
        // The tapped keyword was 写真, as the saved history shows, and the hot keyword grid is
        // hidden once results are shown.
        assertEquals("写真", history());
        assertEquals(View.GONE, search.hotKeywordGrid.getVisibility());
    }

    @Test
    public void searchBoxSearchesKeepsTheNewestKeywordFirstAndATapOpensAnAlbum() {
        SearchActivity search = open();
        search(search, "");
        // An empty keyword only shows a prompt; nothing is searched.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        search(search, "街拍");
        assertEquals(List.of("城市街拍 02"), results(search, 1));
        search.searchBox.setText("Amy");
        // Enter key-up in the box searches as the button does.
        search.searchBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("室内写真 09", "动图精选 03", "清新写真 01"), results(search, 3));
        // Newest keyword first: Amy was searched after 街拍.
        assertEquals("Amy,街拍", history());
        // loadHistory fills the box's dropdown: the clear-history row at 0, then the keywords
        // newest first, so the older 街拍 is at 2.
        search.loadHistory("history", search.searchBox);
        assertEquals("-清除历史记录-", search.searchBox.getAdapter().getItem(0));
        assertEquals("街拍", search.searchBox.getAdapter().getItem(2));

        // Position 1 of the current Amy results opens the detail screen for album id 3.
        search.albumGrid.getRefreshableView().performItemClick(null, 1, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3L, intent.getLongExtra("id", 0));

        search.searchBox.setText("-清除历史记录-");
        // Picks dropdown row 0 with the clear-history text in the box; the history key is removed,
        // so history() reads null.
        search.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("搜索历史已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(null, history());
    }

    @Test
    public void filterAndOrderFromTheMenuSearchAgain() {
        SearchActivity search = open();
        search(search, "Amy");
        results(search, 3);
        // filter_pic narrows Amy's three albums to two; order_click then searches again in another
        // order, which swaps these two.
        menu(search, R.id.filter_pic);
        assertEquals(List.of("室内写真 09", "清新写真 01"), results(search, 2));
        menu(search, R.id.order_click);
        assertEquals(List.of("清新写真 01", "室内写真 09"), results(search, 2));
        menu(search, R.id.filter_video);
        // filter_video leaves no results; showedToast checks every toast shown, so the end-of-list
        // toast is found even if others follow it.
        results(search, 0);
        assertTrue(ShadowToast.showedToast("已至尾页，暂无更多内容"));
    }

    @Test
    public void resultsPageUntilAShortPage() {
        SearchActivity search = open();
        // With pages of three, 写真's four albums come as a full page of three and then a short page
        // of one, which ends paging: hasMore is false with page at 2 or more.
        search.pageSize = 3;
        search(search, "写真");
        assertTrue(AppHost.waitFor(() -> !search.hasMore && search.page >= 2, 20));
        assertEquals(List.of("室内写真 09", "新人写真 07", "会员写真 06", "清新写真 01"), results(search, 4));
    }
}
