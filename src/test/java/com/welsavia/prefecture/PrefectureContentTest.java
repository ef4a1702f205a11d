/*
 * Walks the prefecture tab from the main screen into a content's detail page and on to its votes,
 * reviews and photos, checking each action on screen and in the server's data. openContent sets
 * the main field that j12 needs for returning a result. follow() stores the intent it launched so
 * deliver() can hand a finished screen's result back under it, so a follow must come before the
 * deliver for that screen, and any later follow replaces it. Small JSON helpers read the server,
 * adding the signed-in uid where an endpoint needs one.
 */
package com.welsavia.prefecture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.prefeture.CommentaryListActivity;
import com.welsavia.modules.prefeture.NewsPhotoActivity;
import com.welsavia.modules.prefeture.NewsPhotoDetailActivity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.prefeture.ReleaseCommentaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12–J14: the prefecture tab's contents, their votes, film reviews and photos. */
@RunWith(RobolectricTestRunner.class)
public class PrefectureContentTest {
    /**
     * 25 characters long, above the 15-character minimum the short-review test checks.
     */
    private static final String REVIEW = "梅长苏的谋略层层递进，看得人拍案叫绝，值得再刷一遍";

    /**
     * Set by openContent and read by j12 to return the detail's result to the tab list.
     */
    private MainActivity main;
    /** The intent of the screen follow() opened last, which its result answers. */
    private Intent followed;

    @Before
    public void server() {
        // Every test starts from a fresh AppHost and signs in itself.
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void j12_aContentFromTheTabIsLikedAndItsListRowLearnsIt() {
        AppHost.signIn();
        // Once loaded, the detail shows the content's description and genre.
        PreNewsDetailActivity detail = openContent("长安十二时辰");
        List<String> texts = AppHost.screenTexts(detail);
        assertTrue(texts.contains("唐朝版反恐二十四小时。"));
        assertTrue(texts.contains("古装"));

        tap(detail.findViewById(R.id.movie_like_layout));
        // After a like is sent, the like button stops being clickable, which is what the wait
        // looks for.
        assertTrue(AppHost.waitFor(() -> !detail.findViewById(R.id.movie_like_layout).isClickable()));
        JsonObject base = data("app/content/1/baseInfo");
        assertEquals(1, base.get("likeType").getAsInt());
        int likes = base.get("likeCount").getAsInt(), dislikes = base.get("dislikeCount").getAsInt();
        // The label is the like share to one decimal place. With 3 likes and 1 dislike, 3000/4 =
        // 750, rounding keeps 750, and dividing by 10.0 gives 75.0, so the label reads 喜欢 75.0%.
        assertTrue(AppHost.screenTexts(detail).contains(
                "喜欢 " + Math.round(likes * 1000.0 / (likes + dislikes)) / 10.0 + "%"));

        // Going back sets result code 1204. The test passes that result to main along with the
        // detail intent, which openContent only peeked, so it is still queued here.
        detail.onBackPressed();
        assertEquals(1204, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1204, shadowOf(detail).getResultIntent());
        AppHost.idle();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Once the result arrives, the tab's first row entity holds likeType 1.
        assertEquals(1, ((PrefectureEntity) list.getAdapter().getItem(0)).likeType);
    }

    @Test
    public void j13_aReviewWrittenFromTheDetailHeadsItsPreviewAndItsListWhichOpensReplies() {
        AppHost.signIn();
        PreNewsDetailActivity detail = openContent("琅琊榜");
        // Reviews are on the detail's second page, so it is pulled up before the count label is
        // read.
        pullUp(detail);
        // The count label must equal the server's comment count for content 2, fetched up to 100
        // at a time.
        int before = comments("2").size();
        assertTrue(AppHost.screenTexts(detail).contains("全部评论（" + before + "）"));

        ReleaseCommentaryActivity release = follow(detail, R.id.movie_edit_comment, ReleaseCommentaryActivity.class);
        ((EditText) release.findViewById(R.id.commentary_edit)).setText(REVIEW);
        // did_btn picks the watched choice, which the server stores as type 2 and the preview
        // shows with #看过# before the text.
        release.findViewById(R.id.did_btn).performClick();
        release.getHeaderAction().performClick();
        assertTrue(AppHost.waitFor(release::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new review is first in the server's list.
        JsonObject mine = comments("2").get(0).getAsJsonObject();
        assertEquals(REVIEW, mine.get("content").getAsString());
        assertEquals(2, mine.get("type").getAsInt());
        // The release screen's result reaches the detail under the intent follow() stored, after
        // which the count and the first preview row update.
        deliver(detail, release);
        assertTrue(AppHost.screenTexts(detail).contains("全部评论（" + (before + 1) + "）"));
        View first = ((RecyclerView) detail.findViewById(R.id.movie_comment_list)).getChildAt(0);
        assertEquals("#看过#" + REVIEW, ((TextView) first.findViewById(R.id.tv_message_desc)).getText().toString());

        // The count label opens the full review list, titled with the new total.
        CommentaryListActivity list = follow(detail, R.id.movie_commend_count, CommentaryListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("#不想看#十年一遇的好剧")));
        assertEquals("影评（" + (before + 1) + "）", list.getTitle());
        // The reply button on the seeded review opens the reply screen with comment id 4, content
        // id 2 and type 2 as extras.
        row(list, "#不想看#十年一遇的好剧").findViewById(R.id.tv_reply).performClick();
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("4", reply.getStringExtra("intent_reply_comment_id"));
        assertEquals("2", reply.getStringExtra("intent_reply_content_id"));
        assertEquals(2, reply.getIntExtra("intent_reply_type", 0));
    }

    @Test
    public void j14_theCoverOpensThePhotosWhoseLikeIsKeptAndReturned() {
        AppHost.signIn();
        PreNewsDetailActivity detail = openContent("长安十二时辰");
        // The cover image opens the photo list for content 1.
        NewsPhotoActivity photos = follow(detail, R.id.news_image, NewsPhotoActivity.class);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.recyclerView);
        // Photos load asynchronously, so the count in the title is checked only after the adapter
        // has grown past two items.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() > 2));
        assertTrue(AppHost.screenTexts(photos).contains("剧照（2）"));

        // Tapping the second child's image starts the gallery, which is launched from the recorded
        // intent and opens on photo two of two.
        grid.getChildAt(1).findViewById(R.id.photo_img).performClick();
        Intent open = shadowOf(photos).getNextStartedActivity();
        NewsPhotoDetailActivity gallery = AppHost.launch(NewsPhotoDetailActivity.class, open).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(gallery).contains("剧照二")));
        assertTrue(AppHost.screenTexts(gallery).contains("2/2"));
        ImageView like = (ImageView) gallery.findViewById(R.id.gallery_img_like);
        like.performClick();
        // The like icon switches to the selected drawable, checked through the resource id it was
        // created from.
        assertTrue(AppHost.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId()
                == R.drawable.movie_praise_like_icon_selected));
        // On the server only the liked photo, index 1 in the album, has hasLiked set; photo 0
        // stays false.
        assertTrue(album("1").get(1).getAsJsonObject().get("hasLiked").getAsBoolean());
        assertFalse(album("1").get(0).getAsJsonObject().get("hasLiked").getAsBoolean());

        gallery.onBackPressed();
        // Going back returns result code 12 with the like kept in intent_photo_has_like.
        assertEquals(12, shadowOf(gallery).getResultCode());
        assertTrue(shadowOf(gallery).getResultIntent().getBooleanExtra("intent_photo_has_like", false));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void oneVotePerUserLikeLocksDislikeAndASecondScreensDislikeIsRefused() {
        AppHost.signIn();
        PreNewsDetailActivity first = openContent("琅琊榜");
        // A second detail for the same content opens before any vote, so it still offers dislike
        // after the first screen likes.
        PreNewsDetailActivity second = AppHost.launch(PreNewsDetailActivity.class,
                new Intent(first, PreNewsDetailActivity.class).putExtra("news_detail_id", "2")).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(second).contains("琅琊榜")));

        tap(first.findViewById(R.id.movie_like_layout));
        assertTrue(AppHost.waitFor(() -> !first.findViewById(R.id.movie_unlike_layout).isClickable()));
        assertFalse(first.findViewById(R.id.movie_like_layout).isClickable());

        // The stale screen's dislike is refused with a toast, and the server still holds likeType
        // 1.
        tap(second.findViewById(R.id.movie_unlike_layout));
        assertTrue(AppHost.waitFor(() -> "您已经评价过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, data("app/content/2/baseInfo").get("likeType").getAsInt());

        // A third screen opened after the vote loads the like and shows dislike locked.
        PreNewsDetailActivity again = AppHost.launch(PreNewsDetailActivity.class,
                new Intent(first, PreNewsDetailActivity.class).putExtra("news_detail_id", "2")).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(again).contains("琅琊榜")));
        assertFalse(again.findViewById(R.id.movie_unlike_layout).isClickable());
    }

    @Test
    public void anEmptyOrShortReviewIsRefusedBeforeSending() {
        AppHost.signIn();
        // Launched straight to the release screen with only the content id extra.
        ReleaseCommentaryActivity release = AppHost.launch(ReleaseCommentaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseCommentaryActivity.class)
                        .putExtra("intent_key_contentId", "1")).get();
        int before = comments("1").size();
        EditText edit = (EditText) release.findViewById(R.id.commentary_edit);
        // Whitespace alone counts as empty.
        edit.setText("   ");
        release.getHeaderAction().performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        String shortOne = "  节奏很紧凑，演员都很好  ";
        edit.setText(shortOne);
        // shortOne is 15 characters raw, 11 without its two spaces on each side. The counter shows
        // 15/300, yet the send is refused as under 15, so the minimum is checked on fewer
        // characters than the raw length.
        assertTrue(AppHost.screenTexts(release).contains(shortOne.length() + "/300"));
        release.getHeaderAction().performClick();
        assertEquals("评论内容至少15个字", ShadowToast.getTextOfLatestToast());
        // After the wait, the screen is still open and content 1 has no new comment on the server.
        AppHost.settle(300);
        assertFalse(release.isFinishing());
        assertEquals(before, comments("1").size());
    }

    @Test
    public void onlyOnesOwnReviewOffersDeleteWhichRemovesItAfterConfirming() {
        AppHost.signIn();
        // A review is posted straight to the server as the signed-in user with type 0, which the
        // list shows as #想看#.
        JsonObject body = new JsonObject();
        body.addProperty("contentId", "2");
        body.addProperty("uid", UserSession.getUidString());
        body.addProperty("type", "0");
        body.addProperty("content", REVIEW);
        // The new comment's id is kept to prove later that it is gone from the server.
        String id = new JsonParser().parse(AppHost.call("POST", "app/content/filmcritic", body.toString()))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        int before = comments("2").size();
        // The list screen takes the content as JSON of a PrefectureEntity with only id and name
        // set, plus the count and iptype extras.
        PrefectureEntity entity = new PrefectureEntity();
        entity.id = "2";
        entity.name = "琅琊榜";
        CommentaryListActivity list = AppHost.launch(CommentaryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentaryListActivity.class)
                        .putExtra("prefecture_entity", new Gson().toJson(entity))
                        .putExtra("intent_comment_count", before)
                        .putExtra("intent_iptype", 1)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("#想看#" + REVIEW)));
        View mine = row(list, "#想看#" + REVIEW).findViewById(R.id.tv_delete);
        // Delete shows only on the user's own review; the seeded review keeps it GONE.
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(View.GONE, row(list, "#不想看#十年一遇的好剧").findViewById(R.id.tv_delete).getVisibility());

        row(list, "#想看#" + REVIEW).findViewById(R.id.tv_delete).performClick();
        // Delete asks first, and the dialog's text is checked before the positive button is
        // pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("确定删除吗？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(list).contains("#想看#" + REVIEW)));
        // The title count drops by one from the total taken after posting, which included this
        // review.
        assertEquals("影评（" + (before - 1) + "）", list.getTitle());
        for (JsonElement c : comments("2")) {
            assertFalse(id.equals(c.getAsJsonObject().get("id").getAsString()));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Main → tab 1 → the row of the named content → its detail screen, loaded. */
    private PreNewsDetailActivity openContent(String name) {
        // Stored in the field so a test can later deliver a result to this main screen.
        main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_prefecture).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(name)));
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The row is found by matching entity names in the adapter from index 0; the wait above
        // has already shown the name on screen.
        int row = 0;
        while (!name.equals(((PrefectureEntity) list.getAdapter().getItem(row)).name)) row++;
        list.performItemClick(list.getChildAt(row), row, row);
        // peek leaves the intent queued, so j12 can still take it from main's shadow when
        // returning the result.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(PreNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        PreNewsDetailActivity detail = AppHost.launch(PreNewsDetailActivity.class, intent).get();
        // The detail counts as loaded once the like label appears.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).toString().contains("喜欢 ")));
        return detail;
    }

    /** Scrolls the detail's first page to its end and pulls the second page (reviews, news) up. */
    private static void pullUp(PreNewsDetailActivity detail) {
        ((ScrollView) detail.findViewById(R.id.header)).fullScroll(View.FOCUS_DOWN);
        // The header scroll view is first moved to its bottom. A swipe over the pager then moves
        // up from 80% to 10% of its height in two steps; for a height of 1000, the points are 800,
        // 450 and 100.
        View pages = detail.findViewById(R.id.tb_layout);
        long t = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f, from = pages.getHeight() * 0.8f, to = pages.getHeight() * 0.1f;
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
        // The review count label filling in shows that the second page has loaded.
        assertTrue(AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.movie_commend_count)).length() > 0));
    }

    /** The review row holding the text, scrolling down to it as a person would. */
    private static View row(CommentaryListActivity screen, String text) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Checks the visible rows, then scrolls by half the list height and idles, up to ten
        // times; a text that never shows fails.
        for (int scrolls = 0; scrolls < 10; scrolls++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            list.scrollListBy(list.getHeight() / 2);
            AppHost.idle();
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a view a person can tap. */
    private static void tap(View view) {
        // Unlike a raw click, this fails on a view that is not clickable, so taps on locked vote
        // buttons are caught.
        assertTrue(view.isClickable());
        view.performClick();
    }

    /** Taps the view and launches the screen it starts. */
    private <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        tap(from.findViewById(viewId));
        // Kept in followed for deliver(); each follow replaces it.
        followed = shadowOf(from).getNextStartedActivity();
        assertNotNull(followed);
        assertEquals(type.getName(), followed.getComponent().getClassName());
        T next = AppHost.launch(type, followed).get();
        // Lets the new screen settle for 200 before the caller reads it.
        AppHost.settle(200);
        return next;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private void deliver(Activity caller, Activity finished) {
        // Passes the finished screen's result code and intent, matched to the intent follow()
        // launched.
        shadowOf(caller).receiveResult(followed, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    private static JsonObject data(String path) {
        // The uid goes after ? or & depending on whether the path already has a query, so
        // app/content/1/baseInfo becomes app/content/1/baseInfo?uid= followed by the signed-in
        // uid.
        return new JsonParser().parse(AppHost.call("GET", path + (path.contains("?") ? "&" : "?")
                + "uid=" + UserSession.getUidString(), null)).getAsJsonObject().getAsJsonObject("data");
    }

    private static JsonArray comments(String contentId) {
        // The first page of up to 100 comments for a content; no uid is sent.
        return new JsonParser().parse(AppHost.call("GET", "app/content/comment/list?contentId=" + contentId
                + "&currentPage=1&itemsPerPage=100", null)).getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonArray album(String contentId) {
        // The first 15 photos of a content's album, with the uid so that hasLiked refers to this
        // user.
        return new JsonParser().parse(AppHost.call("GET", "app/content/" + contentId
                + "/album?currentPage=1&itemsPerPage=15&uid=" + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonArray("data");
    }
}
