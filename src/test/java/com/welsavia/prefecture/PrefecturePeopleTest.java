/*
 * Drives the app's people screens end to end under Robolectric by clicking real views, then checks
 * both what the screens show and what the server returns through AppHost.call. Navigation always
 * begins with openPerson. Each later screen is reached through launchIntent or launchNext, which
 * take the activity the previous screen started and launch it, so a click must start the expected
 * activity before either helper runs. The server helpers (character, stills, comments, comment)
 * pass the signed-in user's uid, so they read the same per-user flags, such as hasLiked and
 * isCheckIn, that the screens act on. Counts are read from the server before each action, and
 * assertions compare against them plus or minus one instead of fixed seed values.
 */
package com.welsavia.prefecture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.prefeture.PersonalPhotoActivity;
import com.welsavia.modules.prefeture.PersonalPhotoDetailActivity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.prefeture.PrePersonCommentActivity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;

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

/** J15: the people tab, a person's page with check-in, comments and likes, and his photos. */
@RunWith(RobolectricTestRunner.class)
public class PrefecturePeopleTest {

    /**
     * Runs before each test so every test starts from AppHost.freshStart; the tests rely on seeded
     * records such as characters 1 and 2 and comment 5 being present.
     */
    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void j15_aPersonFromThePeopleTabIsCheckedInCommentedAndHisStillsLiked() {
        // Check-in, comments and likes are per user, and every server helper below sends
        // UserSession's uid, so signing in must come first.
        AppHost.signIn();
        PrePersonDetailActivity person = openPerson("胡歌");
        // The hot count is read from the server before acting, so the checks are relative to it:
        // if hot is 120, the screen must then show 121 and the server must return 121.
        int hot = character("2").get("hot").getAsInt();
        List<String> texts = AppHost.screenTexts(person);
        assertTrue(texts.contains("演员"));
        assertTrue(texts.contains("琅琊榜"));
        assertTrue(texts.contains(String.valueOf(hot)));

        person.findViewById(R.id.person_sign_in).performClick();
        // The check-in is asynchronous, so waitFor polls the screen. The server is then queried
        // too, which shows the count was stored and not only redrawn.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(person).contains(String.valueOf(hot + 1))));
        assertEquals(hot + 1, character("2").get("hot").getAsInt());

        // The comment count is taken before sending, so the header must then read the count plus
        // one, e.g. 7 becomes "共8条评论".
        int comments = character("2").get("commentCount").getAsInt();
        send((EditText) person.findViewById(R.id.comment_edTxt), "胡歌的梅长苏真是经典");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(person).contains("共" + (comments + 1) + "条评论")));
        // The toast is only checked after waitFor has seen the new count, so it is the toast
        // raised by this comment.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.screenTexts(person).contains("胡歌的梅长苏真是经典"));

        RecyclerView stills = (RecyclerView) person.findViewById(R.id.person_stills_recyclerview);
        // Only the last child of the stills list carries the more_layout that opens the full photo
        // list.
        stills.getChildAt(stills.getChildCount() - 1).findViewById(R.id.more_layout).performClick();
        PersonalPhotoActivity photos = launchNext(person, PersonalPhotoActivity.class);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.recyclerView);
        // The title of the photo list holds the number of stills inside full-width brackets, and
        // the test expects 2 for this character.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(photos).contains("剧照（2）")));
        // Child 1 is the second still. The server check below expects that only index 1 is liked
        // and index 0 is not, which shows the like went to the photo that was opened.
        grid.getChildAt(1).findViewById(R.id.photo_img).performClick();
        PersonalPhotoDetailActivity gallery = launchNext(photos, PersonalPhotoDetailActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(gallery).contains("林殊")));
        ImageView like = (ImageView) gallery.findViewById(R.id.gallery_img_like);
        like.performClick();
        // A like is seen by the drawable resource that the heart ImageView was last set from,
        // which Robolectric's shadow records.
        assertTrue(AppHost.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId()
                == R.drawable.movie_praise_like_icon_selected));
        JsonArray liked = stills("2");
        assertTrue(liked.get(1).getAsJsonObject().get("hasLiked").getAsBoolean());
        assertFalse(liked.get(0).getAsJsonObject().get("hasLiked").getAsBoolean());

        // The first image_view found inside the works list must start the news detail screen with
        // id "2" as its news_detail_id extra.
        person.findViewById(R.id.person_magnum_opus_recycler).findViewById(R.id.image_view).performClick();
        assertEquals("2", launchIntent(person, PreNewsDetailActivity.class).getStringExtra("news_detail_id"));
    }

    @Test
    public void j15_allOfAPersonsCommentsAreListedLikedAndOpenTheirReplies() {
        AppHost.signIn();
        PrePersonDetailActivity person = openPerson("胡歌");
        person.findViewById(R.id.all_comment_person).performClick();
        PrePersonCommentActivity all = launchNext(person, PrePersonCommentActivity.class);
        // The expected total comes from the server list, which is capped at 100 items per page, so
        // the list title must show the same number.
        int total = comments("2").size();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("评论（" + total + "）")));
        View seeded = row(all, "梅长苏一角无人能及");
        // The like count is parsed from the row's own text, so the text must be a plain integer.
        int likes = Integer.parseInt(((TextView) seeded.findViewById(R.id.like_comment_txt)).getText().toString());

        seeded.findViewById(R.id.like_comment_layout).performClick();
        // Comment 5 is the server record behind the row. waitFor polls until its likeCount is
        // exactly one higher, and a double like would never match.
        assertTrue(AppHost.waitFor(() -> comment("5").get("likeCount").getAsInt() == likes + 1));
        assertTrue(comment("5").get("hasLiked").getAsBoolean());
        // The row is looked up again, so the check reads whichever view shows that comment now.
        assertEquals(String.valueOf(likes + 1), ((TextView) row(all, "梅长苏一角无人能及")
                .findViewById(R.id.like_comment_txt)).getText().toString());

        row(all, "梅长苏一角无人能及").findViewById(R.id.replay_item_layout).performClick();
        // Tapping the reply area must start ReplayActivity with the comment id, the character id,
        // and reply type 4. The default of 0 passed to getIntExtra makes a missing extra fail the
        // check.
        Intent reply = launchIntent(all, ReplayActivity.class);
        assertEquals("5", reply.getStringExtra("intent_reply_comment_id"));
        assertEquals("2", reply.getStringExtra("intent_reply_content_id"));
        assertEquals(4, reply.getIntExtra("intent_reply_type", 0));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aPersonIsCheckedInOnceADayEvenFromAScreenOpenedBefore() {
        AppHost.signIn();
        PrePersonDetailActivity person = openPerson("雷佳音");
        // A second detail screen for person 1 is opened from the first one, so two screens show
        // the same person at once and each keeps its own check-in state.
        PrePersonDetailActivity earlier = AppHost.launch(PrePersonDetailActivity.class,
                new Intent(person, PrePersonDetailActivity.class).putExtra("person_detail_id", "1")).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(earlier).contains("雷佳音")));
        int hot = character("1").get("hot").getAsInt();

        person.findViewById(R.id.person_sign_in).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(person).contains(String.valueOf(hot + 1))));
        // The second tap on the same screen is checked with no wait, so that screen must answer
        // "已签到" from its own state.
        person.findViewById(R.id.person_sign_in).performClick();
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());

        // The earlier screen has not seen the check-in, so its tap goes through. waitFor expects
        // the refusal toast, and the server's hot count must still be only one above the starting
        // value.
        earlier.findViewById(R.id.person_sign_in).performClick();
        assertTrue(AppHost.waitFor(() -> "今天已经打过卡了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(hot + 1, character("1").get("hot").getAsInt());
        assertTrue(character("1").get("isCheckIn").getAsBoolean());
    }

    @Test
    public void aCommentOrLikeMadeOnTheListIsCountedOnceOnThePersonAndBackFromItsReplies() {
        AppHost.signIn();
        // Two extra comments are posted through the API before any screen opens, so the total read
        // below already includes them.
        addComment("林殊少年意气");
        addComment("靖王殿下也好");
        PrePersonDetailActivity person = openPerson("胡歌");
        int total = comments("2").size();
        person.findViewById(R.id.all_comment_person).performClick();
        PrePersonCommentActivity all = launchNext(person, PrePersonCommentActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("评论（" + total + "）")));
        send((EditText) all.findViewById(R.id.comment_edTxt), "又看了一遍琅琊榜");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("评论（" + (total + 1) + "）")));
        // The person screen still exists behind the list. It is checked without waiting, so it
        // must already show the count raised by the comment sent from the list.
        assertTrue(AppHost.screenTexts(person).contains("共" + (total + 1) + "条评论"));

        row(all, "梅长苏一角无人能及").findViewById(R.id.like_comment_layout).performClick();
        assertTrue(AppHost.waitFor(() -> comment("5").get("hasLiked").getAsBoolean()));
        // The like count is captured as text once hasLiked is true on the server. It is the value
        // the row must still show after the round trip through the replies screen.
        String likes = String.valueOf(comment("5").get("likeCount").getAsInt());
        row(all, "梅长苏一角无人能及").findViewById(R.id.replay_item_layout).performClick();
        Intent toReplies = launchIntent(all, ReplayActivity.class);
        ReplayActivity replies = AppHost.launch(ReplayActivity.class, toReplies).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(replies).contains("梅长苏一角无人能及")));
        // Back on the replies screen sets its result, and the shadow records it.
        replies.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric does not deliver a finished activity's result to its caller, so the result
        // code and intent are handed to the list by hand. idle then lets the list handle them.
        shadowOf(all).receiveResult(toReplies, shadowOf(replies).getResultCode(), shadowOf(replies).getResultIntent());
        AppHost.idle();
        // An unchanged like count shows that returning from the replies screen does not add the
        // like a second time.
        assertEquals(likes, ((TextView) row(all, "梅长苏一角无人能及").findViewById(R.id.like_comment_txt)).getText().toString());
    }

    @Test
    public void onlyOnesOwnCommentOnAPersonOffersDeleteWhichRemovesItAfterConfirming() {
        AppHost.signIn();
        // The comment is posted through the API so the test holds its id. The id is used to check
        // the server no longer lists the comment after deletion.
        String id = addComment("林殊少年意气");
        int total = comments("2").size();
        // The comment list is opened directly with the character_id extra, without going through
        // openPerson.
        PrePersonCommentActivity all = AppHost.launch(PrePersonCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrePersonCommentActivity.class)
                        .putExtra("character_id", "2")).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(all).contains("林殊少年意气")));
        // The seeded comment belongs to someone else, so its delete control must be GONE. Only the
        // user's own comment shows it as VISIBLE.
        assertEquals(View.GONE, row(all, "梅长苏一角无人能及").findViewById(R.id.tv_delete).getVisibility());
        View mine = row(all, "林殊少年意气").findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, mine.getVisibility());

        mine.performClick();
        // The delete tap must show a support AlertDialog asking for confirmation. Only the
        // positive button removes the comment.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("确定删除吗？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(all).contains("林殊少年意气")));
        assertTrue(AppHost.screenTexts(all).contains("评论（" + (total - 1) + "）"));
        // No comment in the server's list may still carry the deleted id.
        for (JsonElement c : comments("2")) {
            assertFalse(id.equals(c.getAsJsonObject().get("id").getAsString()));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Main → tab 1 → the people page of its pager → the named person's page, loaded. */
    private static PrePersonDetailActivity openPerson(String name) {
        // MainActivity is launched with no intent. The prefecture tab is clicked and the main
        // looper is idled so the tab's pager is laid out before the tab strip is read.
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_prefecture).performClick();
        AppHost.idle();
        // Child 0 of tab_layout holds the tab views, and child 1 of it is asserted to be the
        // people tab before it is clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        TextView peopleTab = (TextView) tabs.getChildAt(1);
        assertEquals("人物", peopleTab.getText().toString());
        peopleTab.performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(name)));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Adapter positions are scanned from 0 until the person_name text matches.
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the named person
        // must appear among the rows already on screen.
        int position = 0;
        while (!name.equals(((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.person_name)).getText().toString())) position++;
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        PrePersonDetailActivity person = launchNext(main, PrePersonDetailActivity.class);
        // The text list is matched as one string, because the comment header embeds a varying
        // count around "条评论". Its presence shows the detail page has finished loading.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(person).toString().contains("条评论")));
        return person;
    }

    /** A comment by the logged-in user on 胡歌 (character 2); its id. */
    private static String addComment(String content) {
        // The request names character 2 and the signed-in user's uid. The response's data.id is
        // the new comment's id, as a string.
        JsonObject body = new JsonObject();
        body.addProperty("characterId", "2");
        body.addProperty("uid", UserSession.getUidString());
        body.addProperty("content", content);
        return new JsonParser().parse(AppHost.call("POST", "app/character/comment/add", body.toString()))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** The keyboard's send key on a comment box. */
    private static void send(EditText box, String text) {
        box.setText(text);
        // Calling onEditorAction with IME_ACTION_SEND is what the keyboard's send key does, so the
        // box's own action listener submits the text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static Intent launchIntent(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // claimed only once. The class name check makes sure a click opened the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T launchNext(Activity from, Class<T> type) {
        // launchNext launches the claimed intent and returns the created activity, typed as the
        // requested class.
        return AppHost.launch(type, launchIntent(from, type)).get();
    }

    /** The comment row holding the text, scrolling down to it as a person would. */
    private static View row(PrePersonCommentActivity screen, String text) {
        // Checks the rows on screen first, then scrolls by half the list's height and idles so new
        // rows bind. It does up to ten rounds, which for an 800-pixel list reaches 4000 pixels
        // down before giving up.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        for (int scrolls = 0; scrolls < 10; scrolls++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
        }
        throw new AssertionError("no row shows " + text);
    }

    private static JsonObject character(String id) {
        // The uid query parameter makes the server return the user's own isCheckIn flag along with
        // hot and commentCount.
        return new JsonParser().parse(AppHost.call("GET", "app/character/" + id + "?uid=" + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static JsonArray stills(String id) {
        // Only the first page of 10 stills is read. The index-based checks above rely on this
        // page's order.
        return new JsonParser().parse(AppHost.call("GET", "app/characters/" + id
                + "/stills/list?currentPage=1&itemsPerPage=10&uid=" + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonArray comments(String id) {
        // Reads the first page with up to 100 comments. Both the count checks and the comment
        // lookups therefore see at most 100 comments.
        return new JsonParser().parse(AppHost.call("GET", "app/character/comment/list?characterId=" + id
                + "&currentPage=1&itemsPerPage=100&uid=" + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonObject comment(String id) {
        // Looks only among character 2's comments and fails the test when the id is absent.
        for (JsonElement c : comments("2")) {
            if (id.equals(c.getAsJsonObject().get("id").getAsString())) return c.getAsJsonObject();
        }
        throw new AssertionError("no comment " + id);
    }
}
