/*
 * Each test starts with a logged-out user and uses the backend shared by the whole class. It
 * reaches the detail screen through openFromList, which builds AlbumListActivity for a group,
 * waits for its adapter, taps a position and replays the started intent into AlbumDetailActivity.
 * Server effects are checked by fetching the backend's JSP paths directly with get. Screen effects
 * are read from views, toasts and dialogs, polled with AppHost.waitFor because loading is
 * asynchronous. Comment tests create their own data through commentAdd.jsp before opening the
 * screen.
 */
package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.dialog.ActionDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;

/**
 * The album detail screen, opened from an album list's item as the user does: the header, the
 * model block, related albums, favourite and like, the left button's play choices (a video, an
 * episode of the grid through albumDetailVideoUrl.jsp, a video known only by its page, which the
 * XML video resolver turns into its address) and the comments with their hot and new sections,
 * paging, posting with an emoji, reply, like and more replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlbumDetailTest.ShadowXml.class)
public class AlbumDetailTest {

    /** Android parses XML with its native Expat, which Robolectric lacks: the JDK's SAX parser does it. */
    @Implements(android.util.Xml.class)
    public static class ShadowXml {
        @Implementation
        public static void parse(InputStream in, android.util.Xml.Encoding encoding, org.xml.sax.ContentHandler handler) throws Exception {
            javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
            // With namespace awareness on, the handler's startElement receives namespace URIs and
            // local names.
            factory.setNamespaceAware(true);
            org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new org.xml.sax.InputSource(in));
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void noUser() {
        AppHost.install();
        // Logging out before each test means the favourite and comment tests take the no-user path
        // unless they call login.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** Opens the group's album list and taps its album at position, as the user does. */
    static AlbumDetailActivity openFromList(long groupId, int position) {
        AlbumListActivity host = Robolectric.buildActivity(AlbumListActivity.class, new Intent().putExtra("groupid", groupId)).setup().get();
        // The fragment is looked up by its class's simple name, which is the tag it is added
        // under.
        AlbumListFragment list = (AlbumListFragment) host.getSupportFragmentManager().findFragmentByTag(AlbumListFragment.class.getSimpleName());
        // Waiting for a count above position means the tapped row exists; for example, position 3
        // waits for at least 4 items.
        assertTrue(AppHost.waitFor(() -> list.adapter.getCount() > position, 10));
        // getRefreshableView is the grid inside the pull-to-refresh wrapper, and the click is
        // performed on that grid.
        list.gridView.getRefreshableView().performItemClick(null, position, 0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // album is filled once the detail data has arrived, so callers can read it as soon as this
        // returns.
        assertTrue(AppHost.waitFor(() -> detail.album != null, 10));
        return detail;
    }

    /** A user that the app keeps as logged in (the login itself is the account screens' job). */
    static void login(String username) {
        User user = new User();
        user.setUsername(username);
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** The stand-in's base URL (set for the whole JVM; AppHost.backend is per test sandbox). */
    static String base() {
        return System.getProperty(backend.BackendServer.PROPERTY);
    }

    /**
     * Reads a backend path as UTF-8 text, which the tests then search for JSON fragments such as
     * "\"zan\":4,".
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(base() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks item of the list dialog that the tap opened (the progress dialog is an AlertDialog too). */
    private static void choose(int item) {
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 5));
        // clickOnItem on the shadow fires the list's item click, as a tap on that row would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static Intent started(AlbumDetailActivity detail) {
        assertTrue(AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 10));
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void listItemOpensTheAlbumWithBadgeModelDescriptionLikesAndRelatedAlbums() {
        // Group 1, position 1 is "会员写真 06". The badge, model block and like count checked below
        // come from that album's backend data.
        AlbumDetailActivity detail = openFromList(1, 1);
        View header = detail.headerView;
        assertEquals("会员写真 06", text(detail.getWindow().getDecorView(), R.id.detail_title));
        assertEquals(View.VISIBLE, header.findViewById(R.id.detail_vip_icon).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.detail_gif_icon).getVisibility());
        assertEquals("英文名：Cathy\n中文名：凯西\n视频模特", text(header, R.id.model_info));
        assertEquals("2专辑", text(header, R.id.model_picture_count));
        assertTrue(AppHost.screenText(header).contains("VIP专享写真"));
        assertEquals("2", text(header, R.id.detail_album_up_cnt));
        // Related albums arrive later than the rest of the header, so their title is polled for
        // while the other fields are read at once.
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(header).contains("室内写真 09"), 5));
        assertTrue(AppHost.screenText(header).contains("相关专辑"));

        header.findViewById(R.id.topic_model_layout).performClick();
        Intent models = shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), models.getComponent().getClassName());
        // The model block opens the album list filtered by modelid 3.
        assertEquals(3L, models.getLongExtra("modelid", 0));
    }

    @Test
    public void anIntentWithoutAnAlbumIdClosesTheScreen() {
        // With no "id" extra, the screen shows the toast and finishes during setup, so no waiting
        // is needed.
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, new Intent().putExtra("albumname", "x")).setup().get();
        assertEquals("图片专辑不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouriteAsksForLoginThenIsKeptOnTheServerAndCanBeCancelled() throws Exception {
        AlbumDetailActivity detail = openFromList(1, 3);
        View favourite = detail.findViewById(R.id.album_detail_download);
        // A first tap with no user gives a toast and the login screen instead of a request.
        favourite.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("friend");
        favourite.performClick();
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5));
        // The favourite is checked in the server's list for user friend, not only by the toast.
        assertTrue(get("user/favAlbum.jsp?action=list&un=friend").contains("\"albumname\":\"城市街拍 02\""));

        favourite.performClick();
        // A second tap on an album already kept asks for confirmation in an ActionDialog that
        // names the album.
        ActionDialog confirm = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消作品收藏：城市街拍 02", confirm.message);
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(AppHost.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertEquals("[]", get("user/favAlbum.jsp?action=list&un=friend"));
    }

    @Test
    public void aLikeCountsOnceOnTheServer() throws Exception {
        AlbumDetailActivity detail = openFromList(1, 2);
        Button like = detail.headerView.findViewById(R.id.detail_album_up_cnt);
        assertEquals("3", like.getText().toString());
        like.performClick();
        // Two taps must count once: the server value starts at 3, must reach 4 and must stay
        // there.
        like.performClick();
        assertTrue(AppHost.waitFor(() -> {
            try {
                return get("albumDetail.jsp?id=3").contains("\"zan\":4,");
            } catch (Exception e) {
                return false;
            }
        }, 5));
        // This wait always runs its full second, giving a second like request time to land before
        // the count is read again.
        AppHost.waitFor(() -> false, 1);
        assertTrue(get("albumDetail.jsp?id=3").contains("\"zan\":4,"));
    }

    @Test
    public void aVideoPlaysInThePlayerInTheChosenQuality() {
        AlbumDetailActivity detail = openFromList(2, 2);
        assertEquals(View.VISIBLE, detail.headerView.findViewById(R.id.detail_video_icon).getVisibility());
        detail.headerView.findViewById(R.id.detail_left_button).performClick();
        // On a video album the left button opens a quality list, and item 0 is the first quality.
        AlertDialog qualities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("标清", qualities.getListView().getAdapter().getItem(0));
        shadowOf(qualities).clickOnItem(0);
        Intent play = started(detail);
        assertEquals(HardVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives exactly one url, built on the backend base, plus the video key for
        // this album and quality.
        assertEquals(Arrays.asList(base() + "media/a4_0_1.mp4"), play.getStringArrayListExtra("urls"));
        assertEquals("4_0", play.getStringExtra("videokey"));
    }

    @Test
    public void anEpisodeOfTheGridPlaysThroughItsVideoAddressQuery() {
        AlbumDetailActivity detail = openFromList(3, 1);
        GridView episodes = detail.headerView.findViewById(R.id.related_album_grid);
        // Group 3's album at position 1 has three episodes, and the page label shows the range
        // 1-3.
        assertEquals("1-3", text(detail.headerView, R.id.detail_page_item_txt));
        assertEquals(3, episodes.getAdapter().getCount());
        // getView builds the second cell directly, so its button can be clicked without laying out
        // the grid.
        View second = episodes.getAdapter().getView(1, null, episodes);
        assertEquals("第2集 夏", text(second, R.id.album_item_button));
        second.findViewById(R.id.album_item_button).performClick();
        // After choice 1 the player gets the .m3u8 address of episode 2, and a display name
        // joining the album and episode names with an underscore.
        choose(1);
        Intent play = started(detail);
        assertEquals(Arrays.asList(base() + "media/a5_2_2.m3u8"), play.getStringArrayListExtra("urls"));
        assertEquals("5_2", play.getStringExtra("videokey"));
        assertEquals("四季连载 05_第2集 夏", play.getStringExtra("displayname"));
    }

    @Test
    public void aVideoKnownByItsPageIsResolvedByTheVideoAddressService() {
        AlbumDetailActivity detail = openFromList(2, 1);
        // The second video's videoUrl is empty, so its address can only come from the XML
        // resolver, which ShadowXml lets run.
        assertEquals("", detail.album.getVideoList4Play().get(1).getVideoUrl());
        detail.headerView.findViewById(R.id.detail_left_button).performClick();
        choose(1);
        Intent play = started(detail);
        assertEquals(new ArrayList<>(Arrays.asList(base() + "media/a8_0_2.m3u8")), play.getStringArrayListExtra("urls"));
    }

    /** The comment list's rows, laid out tall enough to show them all. */
    private static String comments(AlbumDetailActivity detail) {
        // Measuring and laying out the list at exactly 480 by 20000 pixels gives it room to create
        // rows for all the comments these tests load, so screenText sees them all.
        detail.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        detail.listView.layout(0, 0, 480, 20000);
        return AppHost.screenText(detail.listView);
    }

    @Test
    public void commentsShowHotAndNewSectionsWithReplies() {
        AlbumDetailActivity detail = openFromList(1, 4);
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() > 0, 5));
        String rows = comments(detail);
        // The hot section must come before the new section in the rendered rows.
        assertTrue(rows, rows.indexOf("热门评论") < rows.indexOf("最新评论"));
        assertTrue(rows, rows.contains("共2条评论"));
        // The row's text keeps the raw {f001} token, which is what screenText reads.
        assertTrue(rows, rows.contains("很好看{f001}"));
        assertTrue(rows, rows.contains("演示用户朋友:谢谢分享"));
        assertTrue(rows, rows.contains("期待下一组"));
    }

    @Test
    public void aCommentWithAnEmojiIsPostedByALoggedInUser() throws Exception {
        AlbumDetailActivity detail = openFromList(3, 0);
        // Send with no user opens an ActionDialog asking the user to log in instead of posting.
        detail.findViewById(R.id.message_send).performClick();
        assertEquals("您尚未登录,请先登录...", ((ActionDialog) ShadowDialog.getLatestDialog()).message);

        login("demo");
        detail.findViewById(R.id.editbox_close).performClick();
        android.support.v4.view.ViewPager faces = detail.findViewById(R.id.vpFaceTextSwitch);
        // The face pager's first page is a GridView held in the adapter's views list. Clicking its
        // item at position 3 puts {f003} into the input ahead of the typed character.
        GridView firstPage = (GridView) ((AlbumDetailActivity.ViewPagerAdapter) faces.getAdapter()).views.get(0);
        firstPage.performItemClick(null, 3, 3);
        detail.commentInput.append("好");
        assertEquals("{f003}好", detail.commentInput.getText().toString());
        detail.findViewById(R.id.message_send).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog
                && "评论发表成功".equals(((ActionDialog) ShadowDialog.getLatestDialog()).message), 5));
        // The post is checked in the server's top-level comments for object 7 with otype 0.
        assertTrue(get("comment/commentList.jsp?action=findParent&oid=7&otype=0").contains("\"content\":\"{f003}好\""));
        assertTrue(comments(detail).contains("{f003}好"));
    }

    @Test
    public void aReplyIsPostedUnderTheTappedComment() throws Exception {
        login("demo");
        AlbumDetailActivity detail = openFromList(1, 4);
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() > 0, 5));
        comments(detail);
        // The row at child index 1 must hold friend's comment, which the next line confirms before
        // replying.
        View friendsRow = detail.listView.getChildAt(1);
        assertTrue(AppHost.screenText(friendsRow).contains("很好看{f001}"));
        // Tapping the reply area fills the input with a reply prefix naming the comment's author.
        friendsRow.findViewById(R.id.reply_area).performClick();
        assertEquals("回复朋友 : ", detail.commentInput.getText().toString());
        detail.commentInput.append("同感");
        detail.findViewById(R.id.message_send).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog
                && "评论发表成功".equals(((ActionDialog) ShadowDialog.getLatestDialog()).message), 5));
        // The reply is looked up among comment 1's children, which shows it was posted with parent
        // id 1.
        String replies = get("comment/commentList.jsp?action=findChild&pid=1");
        assertTrue(replies, replies.contains("\"content\":\"同感\""));
    }

    @Test
    public void eachPostedCommentAddsToTheTotal() throws Exception {
        get("comment/commentAdd.jsp?action=add&oid=9&otype=0&username=friend&content=a");
        get("comment/commentAdd.jsp?action=add&oid=9&otype=0&username=friend&content=b");
        login("demo");
        AlbumDetailActivity detail = openFromList(1, 0);
        // The two setup requests already created comments for object 9, so the count starts at 2
        // and the total reads 2.
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() == 2, 5));
        assertTrue(comments(detail).contains("共2条评论"));
        for (String content : new String[] {"一", "二"}) {
            // The previous dialog is kept, so the wait only passes on a new success dialog;
            // otherwise the second post would match the first post's dialog at once.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            detail.findViewById(R.id.close_reply_btn).performClick();
            detail.commentInput.append(content);
            detail.findViewById(R.id.message_send).performClick();
            assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ActionDialog
                    && "评论发表成功".equals(((ActionDialog) ShadowDialog.getLatestDialog()).message), 5));
        }
        String rows = comments(detail);
        // Two posts on top of two existing comments give a total of 4.
        assertTrue(rows, rows.contains("共4条评论"));
    }

    @Test
    public void aCommentIsLikedOncePerDevice() throws Exception {
        AlbumDetailActivity detail = openFromList(1, 4);
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() > 0, 5));
        comments(detail);
        View row = detail.listView.getChildAt(1);
        String before = text(row, R.id.clap_count);
        row.findViewById(R.id.clap_layout).performClick();
        // One tap raises the shown count by one at once, for example from 5 to 6, and the second
        // tap is refused with a toast.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(row, R.id.clap_count));
        row.findViewById(R.id.clap_layout).performClick();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> {
            try {
                // The server's useful value for comment 1 must equal the shown count, so the count
                // went up on the server too.
                return get("comment/commentList.jsp?action=findParent&oid=1&otype=0").contains("\"id\":1,\"parentid\":0,\"useful\":" + (Integer.parseInt(before) + 1));
            } catch (Exception e) {
                return false;
            }
        }, 5));
    }

    @Test
    public void moreRepliesAndMoreCommentsLoadOnRequest() throws Exception {
        // Creates 25 top-level comments on oid 10 with otype 3. A first load of 20 then leaves 5
        // for the next page.
        for (int i = 1; i <= 25; i++) {
            get("comment/commentAdd.jsp?action=add&oid=10&otype=3&username=friend&content=c" + i);
        }
        // Seven replies go to the comment that lastCommentId finds. The thread shows five of them
        // until more is tapped: r5 is shown and r6 is not.
        for (int i = 1; i <= 7; i++) {
            get("comment/commentAdd.jsp?action=add&oid=10&otype=3&username=demo&content=r" + i + "&parentid=" + lastCommentId());
        }
        AlbumDetailActivity detail = openFromList(2, 0);
        // The first load stops at 20 comments.
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() == 20, 5));
        comments(detail);
        View thread = detail.listView.getChildAt(1);
        assertTrue(AppHost.screenText(thread).contains("r5"));
        assertFalse(AppHost.screenText(thread).contains("r6"));
        thread.findViewById(R.id.more_reply_layout).performClick();
        assertTrue(AppHost.waitFor(() -> comments(detail).contains("r7"), 5));

        // The list's scroll listener is called directly. An onScroll whose visible count equals
        // the total, followed by the idle state, stands for reaching the end.
        android.widget.AbsListView.OnScrollListener scroll = scrollListener(detail.listView);
        scroll.onScroll(detail.listView, 0, detail.listView.getCount(), detail.listView.getCount());
        scroll.onScrollStateChanged(detail.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(AppHost.waitFor(() -> detail.commentAdapter.getCount() == 25, 5));
        // The newline keeps c10 to c19 from matching "c1", which only arrives with the second
        // page.
        assertTrue(comments(detail).contains("c1\n"));
    }

    private static String lastCommentId() throws Exception {
        String list = get("comment/commentList.jsp?action=findParent&oid=10&otype=3&rows=1");
        // The regex keeps only the digits of the first id after "data":[{, from the single entry
        // that rows=1 asks for.
        return list.replaceAll("(?s).*?\"data\":\\[\\{\"id\":(\\d+).*", "$1");
    }

    /** The listener the list reports a scroll to (the user's scroll to the end of the list). */
    private static android.widget.AbsListView.OnScrollListener scrollListener(android.widget.ListView list) throws Exception {
        // AbsListView has no public getter for its scroll listener, so its private field is read
        // by reflection.
        java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        return (android.widget.AbsListView.OnScrollListener) field.get(list);
    }
}
