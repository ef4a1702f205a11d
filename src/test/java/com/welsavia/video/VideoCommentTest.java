/*
 * Tests commenting on a video: writing a comment in the page's popup, the length check, replying
 * through the reply screen, liking, deleting and paging through the all-comments screen. Each test
 * starts from a fresh server and a phone that VideoHost sets up on Wi-Fi, then acts on the screens
 * and checks both what they show and what the server lists. The comments helper reads up to 100
 * root comments in one page, newest first, and most checks compare against it. Rows of the
 * comments panel are found by scrolling it with panelRow, since a RecyclerView only holds the rows
 * it has laid out.
 */
package com.welsavia.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.video.VideoCommentActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: commenting on a video, replying, liking and deleting comments, and the all-comments screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {

    @Before
    public void server() {
        AppHost.freshStart();
        VideoHost.freshPhoneOnWifi();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void aCommentWrittenOnAVideoPageShowsInItsComments() {
        AppHost.signIn();
        // The count is taken from the server before posting, so the wait below can check for
        // exactly one new comment.
        int before = comments("3").size();
        VideoPlayDetailActivity screen = VideoHost.openVideo("流浪地球");
        PopupWindow popup = commentPopup(screen);
        ((EditText) popup.getContentView().findViewById(R.id.comment_edTxt)).setText("看完还想再看一遍");
        popup.getContentView().findViewById(R.id.comment_submit).performClick();

        assertTrue(AppHost.waitFor(() -> comments("3").size() == before + 1));
        // The server lists comments newest first, so the new comment must be at index 0.
        assertEquals("看完还想再看一遍", comments("3").get(0).getAsJsonObject().get("content").getAsString());
        // The popup closes after sending, and the new comment shows in row 2 of the page's list
        // once it is scrolled into view.
        assertTrue(AppHost.waitFor(() -> !popup.isShowing() && showsRow(screen, 2, "看完还想再看一遍")));
        // The count shown on the page must match the video's comCount field from the server's
        // details.
        assertEquals(String.valueOf(details("3").get("comCount").getAsInt()),
                ((TextView) screen.findViewById(R.id.txt_comment_count)).getText().toString());
    }

    @Test
    public void anEmptyOrTooShortCommentIsNotSent() {
        AppHost.signIn();
        int before = comments("3").size();
        VideoPlayDetailActivity screen = VideoHost.openVideo("流浪地球");
        PopupWindow popup = commentPopup(screen);
        EditText input = popup.getContentView().findViewById(R.id.comment_edTxt);
        View submit = popup.getContentView().findViewById(R.id.comment_submit);

        submit.performClick();
        // Submitting with no text shows no toast at all, so an empty comment is dropped silently.
        assertNull(ShadowToast.getTextOfLatestToast());
        input.setText("好看");
        submit.performClick();
        // Two characters are too short: this gives a toast, while the popup stays open and nothing
        // reaches the server.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Gives any request three hundred milliseconds to run before checking that none was sent.
        AppHost.settle(300);
        assertTrue(popup.isShowing());
        assertEquals(before, comments("3").size());
    }

    @Test
    public void replyingFromTheCommentsPanelOpensTheReplyScreenWithThatComment() {
        // No user signs in here, since opening the reply screen only needs the comments panel.
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        String first = comments("1").get(0).getAsJsonObject().get("content").getAsString();
        String firstId = comments("1").get(0).getAsJsonObject().get("id").getAsString();
        screen.findViewById(R.id.layout_comment_count).performClick();
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, first)));

        // Tapping the row's reply area starts the reply screen, with the comment's id, the video
        // id, a reply type of 1 and the comment itself as a JSON string.
        row(screen, first).findViewById(R.id.replay_item_layout).performClick();
        Intent reply = VideoHost.started(screen, ReplayActivity.class);
        assertEquals(firstId, reply.getStringExtra("intent_reply_comment_id"));
        assertEquals("1", reply.getStringExtra("intent_reply_content_id"));
        assertEquals(1, reply.getIntExtra("intent_reply_type", -1));
        assertEquals(first, new JsonParser().parse(reply.getStringExtra("intent_reply_comment_entity"))
                .getAsJsonObject().get("content").getAsString());

        // The reply screen reports that the comment was deleted there: the panel drops it.
        shadowOf(screen).receiveResult(reply, 0, new Intent().putExtra("intent_reply_delete", true));
        assertNull(panelRow(screen, first));
    }

    @Test
    public void aCommentWrittenAfterOpeningARepliesScreenIsNotAReply() {
        AppHost.signIn();
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        String first = comments("1").get(0).getAsJsonObject().get("content").getAsString();
        screen.findViewById(R.id.layout_comment_count).performClick();
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, first)));
        row(screen, first).findViewById(R.id.replay_item_layout).performClick();
        // An empty result, with nothing deleted, returns from the reply screen to the page.
        shadowOf(screen).receiveResult(VideoHost.started(screen, ReplayActivity.class), 0, new Intent());

        screen.findViewById(R.id.comment_edit_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment_edTxt)).setText("长安城的夜景太美了");
        popup.findViewById(R.id.comment_submit).performClick();
        // The new comment must come first among the root comments, which shows it was not saved as
        // a reply to the comment opened before.
        assertTrue(AppHost.waitFor(() -> "长安城的夜景太美了".equals(comments("1").get(0).getAsJsonObject().get("content").getAsString())));
    }

    @Test
    public void likingACommentCountsOnceAndUnlikingTakesItBack() {
        AppHost.signIn();
        // Posts as the signed-in user, so the comment starts with no likes.
        String text = postAs(String.valueOf(UserSession.getUid()), "1", "张小敬太帅了");
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        screen.findViewById(R.id.layout_comment_count).performClick();
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, text)));
        assertEquals("0", likesShown(screen, text));

        row(screen, text).findViewById(R.id.like_comment_layout).performClick();
        // The shown count changes at once, with no wait, before the server records the like.
        assertEquals("1", likesShown(screen, text));
        // The server count is checked separately and may lag behind the screen.
        assertTrue(AppHost.waitFor(() -> commentLikes("1", text) == 1));

        AppHost.settle(500);
        AppHost.allowClicks();
        row(screen, text).findViewById(R.id.like_comment_layout).performClick();
        assertEquals("0", likesShown(screen, text));
        assertTrue(AppHost.waitFor(() -> commentLikes("1", text) == 0));
    }

    @Test
    public void onlyOnesOwnCommentCanBeDeleted() {
        AppHost.signIn();
        String mine = postAs(String.valueOf(UserSession.getUid()), "1", "第二集的反转没想到");
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        screen.findViewById(R.id.layout_comment_count).performClick();
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, mine)));
        String others = "节奏太紧凑了，一集接一集停不下来！";
        // The other comment comes from the server's own data, and its delete control stays hidden
        // because it belongs to someone else.
        assertEquals(View.GONE, row(screen, others).findViewById(R.id.tv_delete).getVisibility());

        AppHost.allowClicks();
        row(screen, mine).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting goes through a confirmation dialog, and only its positive button sends the
        // request.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> panelRow(screen, mine) == null));
        // Besides leaving the panel, the comment must be gone from the server's list, while the
        // other comment's row stays.
        assertEquals(-1, indexOf(comments("1"), mine));
        assertNotNull(row(screen, others));
    }

    @Test
    public void theAllCommentsScreenPagesOnToTheLastPage() {
        AppHost.signIn();
        String uid = String.valueOf(UserSession.getUid());
        List<String> posted = new ArrayList<>();
        // Twelve comments are posted, enough that some sit past the all-comments screen's first
        // page.
        for (int i = 1; i <= 12; i++) posted.add(postAs(uid, "2", "第" + i + "条：梅长苏好样的"));
        // The total comes from the one 100-item page that comments reads, so it stays correct
        // while the video has at most 100 root comments.
        int total = comments("2").size();
        VideoPlayDetailActivity screen = VideoHost.openVideo("琅琊榜");
        screen.findViewById(R.id.img_comment_count).performClick();
        Intent all = VideoHost.started(screen, VideoCommentActivity.class);
        assertEquals("2", all.getStringExtra("video_id"));

        VideoCommentActivity list = AppHost.launch(VideoCommentActivity.class, all).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The all-comments screen reports its total in a toast, and the text must match the
        // server's count.
        assertTrue(AppHost.waitFor(() -> ("评论（" + total + "）").equals(ShadowToast.getTextOfLatestToast())));
        // After the first load, not all posted comments are shown and the end-of-list text is
        // absent, so there are more pages.
        assertFalse(VideoHost.showsScrolling(list, rows, posted));
        assertFalse(VideoHost.shows(list, "没有更多数据了"));

        swipeToEnd(rows);
        // Each poll swipes again, so every page in turn is asked for until the end-of-list text
        // shows, and by then all twelve comments have been loaded.
        assertTrue(AppHost.waitFor(() -> { swipeToEnd(rows); return VideoHost.shows(list, "没有更多数据了"); }));
        assertTrue(VideoHost.showsScrolling(list, rows, posted));
    }

    /** Taps the page's comment field, which opens the comment popup. */
    private static PopupWindow commentPopup(VideoPlayDetailActivity screen) {
        screen.findViewById(R.id.comment_edTxt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Whether a row of the video page's list shows this text once scrolled to. */
    private static boolean showsRow(VideoPlayDetailActivity screen, int row, String text) {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollToPosition(row);
        AppHost.idle();
        return VideoHost.shows(screen, text);
    }

    /** The comments panel's row showing this text, scrolled to. */
    private static View row(VideoPlayDetailActivity screen, String text) {
        View row = panelRow(screen, text);
        assertNotNull(text, row);
        return row;
    }

    /** The comments panel's row showing this text, found by scrolling the panel; null if none. */
    private static View panelRow(VideoPlayDetailActivity screen, String text) {
        // Fifty milliseconds lets the main looper run the pending layout before rows are looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets a pending frame lay the list out
        RecyclerView panel = screen.findViewById(R.id.recycler_view);
        View view = VideoHost.find(panel, text);
        // Scrolls to each adapter position in turn until the text is found; if no row shows it the
        // result stays null.
        for (int i = 0; view == null && i < panel.getAdapter().getItemCount(); i++) {
            panel.scrollToPosition(i);
            AppHost.idle();
            view = VideoHost.find(panel, text);
        }
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static String likesShown(VideoPlayDetailActivity screen, String text) {
        return ((TextView) row(screen, text).findViewById(R.id.like_comment_txt)).getText().toString();
    }

    /** A swipe to the end of the list, which lets it settle (and so ask for the next page). */
    private static void swipeToEnd(RecyclerView rows) {
        // Scrolls smoothly to the last item, then a second of looper time lets the scroll finish
        // and the list settle.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Posts a comment on the server as the given user; returns its text. */
    private static String postAs(String uid, String videoId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("videoId", videoId);
        body.addProperty("content", content);
        AppHost.call("POST", "app/video/comments/add", body.toString());
        return content;
    }

    private static JsonObject details(String id) {
        return new JsonParser().parse(AppHost.call("GET", "app/video/details?id=" + id, null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The video's root comments, newest first, as the server lists them. */
    private static JsonArray comments(String videoId) {
        // Asks for the first page of 100 items; comments beyond that are not included.
        return new JsonParser().parse(AppHost.call("GET",
                "app/video/comment/list?currentPage=1&itemsPerPage=100&videoId=" + videoId, null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static int indexOf(JsonArray comments, String content) {
        for (int i = 0; i < comments.size(); i++) {
            if (content.equals(comments.get(i).getAsJsonObject().get("content").getAsString())) return i;
        }
        // -1 means no root comment has exactly this text.
        return -1;
    }

    private static int commentLikes(String videoId, String content) {
        JsonArray all = comments(videoId);
        // If the text is missing, indexOf gives -1 and the array lookup throws instead of
        // returning a count.
        return all.get(indexOf(all, content)).getAsJsonObject().get("likeCount").getAsInt();
    }
}
