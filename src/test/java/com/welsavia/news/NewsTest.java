/*
 * Robolectric tests of the news flows against the test server: reading an item, posting comments
 * and replies, liking items and comments, deleting a comment, and tapping banners. Each test
 * drives the real screens with clicks and editor actions. It then checks the outcome by querying
 * the server directly through helpers such as news, item, comments, comment and recorded, which
 * read the data field of the JSON replies. Server state carries from step to step within a test,
 * so the steps depend on their order. For example, the comment posted on the detail screen is the
 * one later opened for replies.
 */
package com.welsavia.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.fragments.HomePagerFragment;
import com.welsavia.fragments.search.CommentWebFragment;
import com.welsavia.modules.information.InformationActivity;
import com.welsavia.modules.information.InformationCommentActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.user.WelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    /** J11: news tab → a news item → comment on it → more comments → reply to the comment. */
    @Test
    public void readANewsItemCommentOnItAndReplyToTheComment() {
        // Signing in first puts this uid into the detail page URL checked below.
        AppHost.signIn();
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_news).performClick();
        // The expected id and title come from the first entry of the server's feed for the
        // signed-in uid.
        JsonObject first = news().get(0).getAsJsonObject();
        String id = first.get("id").getAsString(), title = first.get("title").getAsString();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(title)));
        ListView list = (ListView) main.findViewById(R.id.pager_listView);
        // List position 1, not 0, is clicked. The URL check below requires it to open the feed's
        // first entry.
        list.performItemClick(list.getChildAt(1), 1, 1);

        // Robolectric does not start the next activity itself. The started intent is taken with
        // next and launched by hand, as at each step below.
        InformationActivity detail = AppHost.launch(InformationActivity.class, next(main)).get();
        WebView web = page(detail);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is baseUrl + h5/news/ + id + ?uid= + uid. For example, id 7 and uid 12 give
        // baseUrl + h5/news/7?uid=12.
        assertEquals(AppHost.server().baseUrl() + "h5/news/" + id + "?uid=" + UserSession.getUid(), url);
        // Fetching that same path from the server confirms the loaded page holds the title.
        assertTrue(AppHost.call("GET", url.substring(AppHost.server().baseUrl().length()), null).contains(title));
        // the bar under the page: share, the comment field and like are laid out where a person sees them
        for (int control : new int[] {R.id.img_share, R.id.comment_edTxt, R.id.img_like}) {
            View view = detail.findViewById(control);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }

        // Tapping the bar's comment field opens a popup with its own comment_edTxt and submit
        // button. The text goes into the popup field, not the bar.
        detail.findViewById(R.id.comment_edTxt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.comment_edTxt)).setText("雷佳音的新剧值得期待");
        popup.getContentView().findViewById(R.id.comment_submit).performClick();
        // The popup closing shows the post finished. The newest comment is then read as index 0 of
        // the server's list.
        assertTrue(AppHost.waitFor(() -> !popup.isShowing()));
        JsonObject comment = comments(id).get(0).getAsJsonObject();
        assertEquals("雷佳音的新剧值得期待", comment.get("content").getAsString());
        // After a post, the page is updated through a javascript: URL that calls editTotal.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:editTotal("));

        // a person taps "more comments" on the page
        String more = link(AppHost.call("GET", "h5/news/" + id, null), "check_more");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, more));
        InformationCommentActivity all = AppHost.launch(InformationCommentActivity.class, next(detail)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("雷佳音的新剧值得期待")));
        ListView rows = (ListView) all.findViewById(R.id.listView);
        // Row 0 is the newest comment, the one just posted, so this opens its replies.
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        ReplayActivity replies = AppHost.launch(ReplayActivity.class, next(all)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(replies).contains("雷佳音的新剧值得期待")));
        EditText reply = (EditText) replies.findViewById(R.id.et_comment_content);
        reply.setText("同感，已经在追了");
        // IME_ACTION_SEND submits the reply. The screen must then show the reply count, the reply
        // text after a full-width colon, and an empty field.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(replies).contains("1条回复")));
        assertTrue(AppHost.screenTexts(replies).toString().contains("：同感，已经在追了"));
        assertEquals("", reply.getText().toString());
        // The server counts one reply under the comment, so the reply was stored as a reply and
        // not as a new comment.
        assertEquals(1, comments(id).get(0).getAsJsonObject().get("replyCount").getAsInt());

        // back on the comments, a new comment is the news item's own, not a reply
        EditText box = (EditText) all.findViewById(R.id.et_comment_content);
        // The comments screen from earlier is still alive. Sending from its box must add a
        // top-level comment, which then becomes index 0 of the item's comments.
        box.setText("再来一条评论");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHost.waitFor(() -> "再来一条评论".equals(comments(id).get(0).getAsJsonObject().get("content").getAsString())));
    }

    @Test
    public void anEmptyOrTooShortCommentIsNotSent() {
        AppHost.signIn();
        // The count for news item 3 is taken first, so the final check shows nothing was added.
        int before = comments("3").size();
        InformationActivity detail = openDetail("3").get();
        detail.findViewById(R.id.comment_edTxt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View submit = popup.getContentView().findViewById(R.id.comment_submit);
        // Submitting an empty field shows no toast at all.
        submit.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.comment_edTxt)).setText("好看");
        // Two characters are still refused with a toast asking for comment content, so a minimum
        // length applies beyond the field being non-empty.
        submit.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // settle gives any late request time to finish before the popup and the count are checked.
        AppHost.settle(300);
        assertTrue(popup.isShowing());
        assertEquals(before, comments("3").size());
    }

    @Test
    public void aNewsItemIsLikedAndUnlikedAndLeavingReportsItAndTheBrowseTime() {
        AppHost.signIn();
        // The starting count is kept so that a like must raise it by exactly one and an unlike
        // must bring it back.
        int likes = item("2").get("likeCount").getAsInt();
        ActivityController<InformationActivity> controller = openDetail("2");
        InformationActivity detail = controller.get();
        detail.findViewById(R.id.img_like).performClick();
        assertTrue(AppHost.waitFor(() -> item("2").get("hasLiked").getAsBoolean()));
        assertEquals(likes + 1, item("2").get("likeCount").getAsInt());
        detail.findViewById(R.id.img_like).performClick();
        assertTrue(AppHost.waitFor(() -> !item("2").get("hasLiked").getAsBoolean()));
        assertEquals(likes, item("2").get("likeCount").getAsInt());

        // The item is liked again before leaving so the result intent reports true. This wait is
        // not asserted.
        detail.findViewById(R.id.img_like).performClick();
        AppHost.waitFor(() -> item("2").get("hasLiked").getAsBoolean());
        // Pressing back and then pausing is the leaving sequence. The result must carry
        // info_approve_status true, and the server must record a newsBrowseTime entry for this
        // item and uid.
        detail.onBackPressed();
        controller.pause();
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("info_approve_status", false));
        String uid = String.valueOf(UserSession.getUid());
        // The match runs on the serialized JSON text, so key order and the quoted newsId beside
        // the unquoted uid are part of the check.
        assertTrue(AppHost.waitFor(() -> recorded("newsBrowseTime").toString().contains(
                "\"newsId\":\"2\",\"browseTime\":")
                && recorded("newsBrowseTime").toString().contains("\"uid\":" + uid)));

        // Once signed out, a like tap must open a dialog whose positive button is the login label.
        UserSession.clearUser();
        InformationActivity guest = openDetail("2").get();
        guest.findViewById(R.id.img_like).performClick();
        assertEquals("登录", ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aCommentIsLikedFromTheNewsPageAndUnlikedFromTheCommentList() {
        AppHost.signIn();
        // The comment is posted straight to the server, and signIn is called again before the page
        // opens.
        String commentId = postComment("5", "流浪地球续集什么时候来");
        AppHost.signIn();
        InformationActivity detail = openDetail("5").get();
        WebView web = page(detail);
        // The like link is read from the page as this uid sees it, and it must point at the new
        // comment in its not-liked state.
        String like = link(AppHost.call("GET", "h5/news/5?uid=" + UserSession.getUid(), null), "like");
        assertTrue(like.contains("commentId=" + commentId + "&hasLiked=false"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, like));
        // Handling the link makes the app call changeHasLiked on the page. For example, comment id
        // 42 gives javascript:changeHasLiked(42,true).
        assertEquals("javascript:changeHasLiked(" + commentId + ",true)", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppHost.waitFor(() -> comment("5", commentId).get("hasLiked").getAsBoolean()));
        assertEquals(1, comment("5", commentId).get("likeCount").getAsInt());

        // The comments screen is opened directly with info_id, without going through the detail
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationCommentActivity.class)
                .putExtra("info_id", "5");
        InformationCommentActivity all = AppHost.launch(InformationCommentActivity.class, intent).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("流浪地球续集什么时候来")));
        // Row 0 holds the newest comment, the one posted above. Its shown count is 1 from the like
        // made on the page.
        View row = ((ListView) all.findViewById(R.id.listView)).getChildAt(0);
        TextView likes = (TextView) row.findViewById(R.id.like_comment_txt);
        assertEquals("1", likes.getText().toString());
        // Tapping the row's like layout unlikes the comment. The shown count must drop to 0 in
        // step with the server.
        row.findViewById(R.id.like_comment_layout).performClick();
        assertTrue(AppHost.waitFor(() -> !comment("5", commentId).get("hasLiked").getAsBoolean()));
        assertEquals("0", likes.getText().toString());
    }

    @Test
    public void theAuthorDeletesTheirCommentFromItsRepliesScreen() {
        AppHost.signIn();
        String commentId = postComment("4", "特效一流，值得二刷");
        // These extras open ReplayActivity straight on the new comment. Type 3 is passed as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class)
                .putExtra("intent_reply_comment_id", commentId)
                .putExtra("intent_reply_content_id", "4")
                .putExtra("intent_reply_type", 3);
        ReplayActivity replies = AppHost.launch(ReplayActivity.class, intent).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(replies).contains("特效一流，值得二刷")));
        View delete = replies.findViewById(R.id.tv_delete);
        // For the author, the delete action is visible and the report action is hidden.
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, replies.findViewById(R.id.report_tv).getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen sets a result carrying intent_reply_delete once the delete finishes.
        assertTrue(AppHost.waitFor(() -> shadowOf(replies).getResultIntent() != null));
        assertTrue(shadowOf(replies).getResultIntent().getBooleanExtra("intent_reply_delete", false));
        // Splitting on the start of the comment counts how often it appears in the list. A count
        // of zero means it is gone.
        assertEquals(0, comments("4").toString().split("特效一流").length - 1);
    }

    @Test
    public void theRepliesScreenOfACommentThatIsGoneStillCloses() {
        // The test expects the server not to know this comment id, so the screen shows the
        // missing-comment toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class)
                .putExtra("intent_reply_comment_id", "99999")
                .putExtra("intent_reply_content_id", "4")
                .putExtra("intent_reply_type", 3);
        ReplayActivity replies = AppHost.launch(ReplayActivity.class, intent).get();
        assertTrue(AppHost.waitFor(() -> "评论不存在".equals(ShadowToast.getTextOfLatestToast())));
        // Both the back key and the header back image are tried, and the activity must end up
        // finishing.
        replies.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        replies.getHeaderBackImg().performClick();
        assertTrue(replies.isFinishing());
    }

    @Test
    public void eachBannerOpensItsScreenAndTheClickIsRecorded() {
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_news).performClick();
        // Idling lets the tab's fragment transaction finish before the fragment is looked up by
        // tag.
        AppHost.idle();
        // The news tab's fragment is tab2, and the first child of its banner is the ViewPager.
        HomePagerFragment news = (HomePagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        ViewPager pager = (ViewPager) news.banner.getChildAt(0);
        // More than three pages are required so that the web, news detail and person detail
        // targets are all present.
        assertTrue(AppHost.waitFor(() -> news.banner.getVisibility() == View.VISIBLE
                && pager.getAdapter() != null && pager.getAdapter().getCount() > 3 && pager.getChildCount() > 3));
        int clicks = recorded("banner").size();
        Map<String, Intent> opened = new HashMap<>();
        // Each page is clicked and its intent is stored under its target class. A later page with
        // the same target overwrites an earlier one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = next(main);
            opened.put(intent.getComponent().getClassName(), intent);
        }
        // The web page gets the h5/banner/1 URL as its cover extra. The news and person detail
        // screens get ids 1 and 2.
        String url = AppHost.server().baseUrl() + "h5/banner/1";
        assertEquals(url, opened.get(WebViewActivity.class.getName()).getStringExtra("cover"));
        assertEquals("1", opened.get(PreNewsDetailActivity.class.getName()).getStringExtra("news_detail_id"));
        assertEquals("2", opened.get(PrePersonDetailActivity.class.getName()).getStringExtra("person_detail_id"));
        // Every click must add one banner record on the server.
        assertTrue(AppHost.waitFor(() -> recorded("banner").size() == clicks + pager.getChildCount()));

        // The header action image must be shown and must open WelfareActivity.
        View welfare = news.getHeaderActionImg();
        assertEquals(View.VISIBLE, welfare.getVisibility());
        welfare.performClick();
        assertEquals(WelfareActivity.class.getName(), next(main).getComponent().getClassName());

        WebViewActivity web = AppHost.launch(WebViewActivity.class, opened.get(WebViewActivity.class.getName())).get();
        // The WebView is found by walking the decor view tree, not by a view id.
        assertEquals(url, shadowOf(findWeb(web.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(AppHost.call("GET", "h5/banner/1", null).contains("新用户福利"));
    }

    private static ActivityController<InformationActivity> openDetail(String newsId) {
        // The item, as the signed-in user sees it, is passed serialized in infor_data, so the
        // detail screen starts from the feed's data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("infor_data", item(newsId).toString());
        return AppHost.launch(InformationActivity.class, intent);
    }

    /** Posts a comment as the signed-in user straight to the server; returns its id. */
    private static String postComment(String newsId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", String.valueOf(UserSession.getUid()));
        body.addProperty("newsId", newsId);
        body.addProperty("content", content);
        return new JsonParser().parse(AppHost.call("POST", "app/news/comment/add", body.toString()))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** A news item of the feed as the signed-in user sees it. */
    private static JsonObject item(String newsId) {
        // Only the first page of ten items is searched, so an id beyond it raises AssertionError.
        for (JsonElement e : news()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(newsId)) return e.getAsJsonObject();
        }
        throw new AssertionError("no news " + newsId);
    }

    private static JsonObject comment(String newsId, String commentId) {
        // Only the first page of ten comments is searched.
        for (JsonElement e : comments(newsId)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(commentId)) return e.getAsJsonObject();
        }
        throw new AssertionError("no comment " + commentId);
    }

    private static JsonArray recorded(String name) {
        // Returns the statistics entries the server recorded under the given name.
        return new JsonParser().parse(AppHost.call("GET", "__test/statistics?name=" + name, null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    /**
     * Searches depth-first and returns the first WebView found, or null if the tree has none.
     */
    private static WebView findWeb(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWeb(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns. It gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The WebView the detail screen's CommentWebFragment shows the news page in. */
    private static WebView page(InformationActivity detail) {
        // The cast fails if the fragment in R.id.container is not a CommentWebFragment.
        CommentWebFragment fragment = (CommentWebFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        return fragment.getAgentWeb().getWebCreator().get();
    }

    /** The first app:// link of the given type on a served page. */
    private static String link(String html, String type) {
        Matcher m = Pattern.compile("href=\"(app://[^\"]*type=" + type + "[^\"]*)\"").matcher(html);
        assertTrue(m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static JsonArray news() {
        // The uid is sent so fields such as hasLiked and likeCount reflect the signed-in user.
        return new JsonParser().parse(AppHost.call("GET", "app/news/list?currentPage=1&itemsPerPage=10&uid="
                + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonArray comments(String newsId) {
        // Returns the first ten comments of the item for the current uid, newest first as the
        // tests above rely on.
        return new JsonParser().parse(AppHost.call("GET", "app/news/comment/list?newsId=" + newsId
                + "&currentPage=1&itemsPerPage=10&uid=" + UserSession.getUidString(), null)).getAsJsonObject().getAsJsonArray("data");
    }
}
