/*
 * Tests message handling: unread counts and badges, system messages, comment-reply messages and
 * push notifications. The tests rely on the data a fresh AppHost start provides: a newly signed-in
 * user has three unread system messages, one of them titled WELCOME. Push tests pass a message
 * fetched from the server to PushAgent.deliver, run the resulting PushIntentService with
 * Robolectric and read the posted notifications from the shadow NotificationManager. Screens are
 * opened by clicking, taking the started intent from the shadow and launching it with AppHost.
 */
package com.welsavia.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.pushservice.PushIntentService;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.message.MessageActivity;
import com.welsavia.modules.message.SystemMessageActivity;
import com.welsavia.modules.message.UserCommentMessageActivity;
import com.welsavia.modules.settings.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Title of one seeded system message. It locates that message's row and is also the title of
     * push message "1".
     */
    private static final String WELCOME = "欢迎使用";

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void aSystemMessageOpensItsPageAndIsCountedAsRead() {
        AppHost.signIn();
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        MessageActivity messages = openMessages(main);
        SystemMessageActivity system = openFrom(messages, R.id.msg_system_layout, SystemMessageActivity.class);
        ListView list = system.findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(system).contains(WELCOME)));
        int row = rowOf(list, WELCOME);
        // The red dot marks the message as unread before it is opened.
        assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.red_img).getVisibility());

        list.performItemClick(list.getChildAt(row), row, row);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it after the wait.
        assertTrue(AppHost.waitFor(() -> shadowOf(system).peekNextStartedActivity() != null));
        Intent page = shadowOf(system).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppHost.server().baseUrl() + "h5/banner/1", page.getStringExtra("cover"));
        assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.red_img).getVisibility());
        // Reading one of the three unread system messages leaves 2. The server, the message screen
        // and the main badge must all show that number.
        assertEquals(2, unread().get("sysMessageCount").getAsInt());
        assertEquals("2", ((TextView) messages.findViewById(R.id.msg_system_txt)).getText().toString());
        TextView badge = main.findViewById(R.id.red_circle);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aCommentMessageOpensItsThreadOrIsAnsweredInPlace() {
        String newsId = "1";
        AppHost.signIn();
        int first = UserSession.getUid();
        AppHost.signIn();
        int second = UserSession.getUid();
        AppHost.signIn();
        // Three sign-ins make three users, and the last one, me, stays current. The thread built
        // below is: mine ← direct (first) ← myReply (me) ← second's reply.
        int me = UserSession.getUid();
        String mine = comment(me, newsId, "我的第一条评论", null);
        String direct = comment(first, newsId, "直接回复你的评论", mine);
        String myReply = comment(me, newsId, "我在楼里的回复", direct);
        comment(second, newsId, "回复你楼里的话", myReply);

        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        UserCommentMessageActivity comments = openFrom(openMessages(main), R.id.msg_comment_layout,
                UserCommentMessageActivity.class);
        ListView list = comments.findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(comments).toString().contains("直接回复你的评论")));
        // Opening the comment messages must bring the server's comment unread count to 0.
        assertEquals(0, unread().get("messageCount").getAsInt());

        // A reply inside a thread opens the thread.
        list.getChildAt(rowOf(list, "回复你楼里的话")).performClick();
        Intent thread = shadowOf(comments).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(mine, thread.getStringExtra("intent_reply_comment_id"));
        assertEquals(newsId, thread.getStringExtra("intent_reply_content_id"));
        assertEquals(3, thread.getIntExtra("intent_reply_type", -1));
        ReplayActivity replay = AppHost.launch(ReplayActivity.class, thread).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(replay).contains("我的第一条评论")));

        // A reply to my first-level comment is answered here.
        View row = list.getChildAt(rowOf(list, "直接回复你的评论"));
        // direct answers my first-level comment, so clicking it opens the reply box in place
        // instead of starting a screen. The hint names the row's user.
        row.performClick();
        EditText box = comments.findViewById(R.id.comment_ed_txt);
        View replyBox = (View) box.getParent();
        assertEquals(View.VISIBLE, replyBox.getVisibility());
        assertEquals("回复 " + ((TextView) row.findViewById(R.id.tv_user_name)).getText() + "：",
                box.getHint().toString());
        box.setText("谢谢你的回复呀");
        // Sending comes from the keyboard's send action, not from a button. After the success
        // toast, the reply must be listed under mine and the box hidden again.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHost.waitFor(() -> "回复评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.call("GET", "app/news/reply_comment/list?newsId=" + newsId + "&commentId=" + mine
                + "&currentPage=1&itemsPerPage=20", null).contains("谢谢你的回复呀"));
        assertEquals(View.GONE, replyBox.getVisibility());
    }

    @Test
    public void aPushMessageWithAUrlOpensItsPage() {
        Notification notification = push("1");
        assertEquals(WELCOME, shadowOf(notification).getContentTitle());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(AppHost.server().baseUrl() + "h5/banner/1", target.getStringExtra("cover"));
        assertTrue(AppHost.launch(WebViewActivity.class, target).get().getWindow().getDecorView().isShown());

        // A second push keeps its own page, and the first one its own.
        Set<String> pages = new HashSet<>();
        // The same push payload with banner/1 replaced by banner/2 is sent. Two distinct cover
        // extras prove the second notification did not overwrite the first one's intent.
        for (Notification each : deliver(message("1").replace("banner/1", "banner/2"), 2)) {
            pages.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("cover"));
        }
        assertEquals(2, pages.size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theUnreadCountsAreFetchedAtTheStartAndReadingCommentsKeepsTheSystemOnes() {
        AppHost.signIn();
        int other = UserSession.getUid();
        AppHost.signIn();
        // Another user replies to my comment, giving me one unread comment on top of the three
        // system messages.
        comment(other, "1", "回复你的评论", comment(UserSession.getUid(), "1", "我的评论", null));
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.idle();
        TextView badge = main.findViewById(R.id.red_circle);
        // The badge must read 4, that is three system messages plus one comment.
        assertTrue(AppHost.waitFor(() -> badge.isShown() && "4".equals(badge.getText().toString())));

        MessageActivity messages = openMessages(main);
        assertEquals("3", ((TextView) messages.findViewById(R.id.msg_system_txt)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.msg_comment_txt)).getText().toString());
        openFrom(messages, R.id.msg_comment_layout, UserCommentMessageActivity.class);
        // After the comment list is opened, the badge must drop to 3 and only the system count
        // stays visible.
        assertTrue(AppHost.waitFor(() -> "3".equals(badge.getText().toString())));
        assertTrue(badge.isShown());
        assertEquals(View.GONE, messages.findViewById(R.id.msg_comment_txt).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.msg_system_txt).getVisibility());
    }

    @Test
    public void aPushMessageWithoutAUrlOpensTheMineTab() {
        Notification notification = push("2");
        assertEquals("福利上新", shadowOf(notification).getContentTitle());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // Push "2" has no url, so its intent opens MainActivity with get_msg_intent set to 1. That
        // must select the mine tab.
        assertEquals(1, target.getIntExtra("get_msg_intent", 0));
        MainActivity main = AppHost.launch(MainActivity.class, target).get();
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
    }

    @Test
    public void theReadMarkStaysWithTheUserAndOnlyOnTheMessageRead() {
        AppHost.signIn();
        SystemMessageActivity system = AppHost.launch(SystemMessageActivity.class, null).get();
        ListView list = system.findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(system).contains(WELCOME)));
        int row = rowOf(list, WELCOME);
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(AppHost.waitFor(() -> shadowOf(system).peekNextStartedActivity() != null));

        SystemMessageActivity again = AppHost.launch(SystemMessageActivity.class, null).get();
        ListView relisted = again.findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(again).contains(WELCOME)));
        // Relisted, only the row already read loses its red dot, and the other two keep theirs.
        // The loop checks three children.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == rowOf(relisted, WELCOME) ? View.GONE : View.VISIBLE,
                    relisted.getChildAt(i).findViewById(R.id.red_img).getVisibility());
        }
        // A newly signed-in user must still have all three unread, so the read mark belongs to the
        // user who read it.
        AppHost.signIn();
        assertEquals(3, unread().get("sysMessageCount").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** Personal tab → message_layout → MessageActivity. */
    private static MessageActivity openMessages(MainActivity main) {
        // The mine tab has to be shown, and pending work run, before message_layout can be
        // clicked.
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.message_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.launch(MessageActivity.class, next).get();
    }

    /**
     * Clicks the view with the id row on from, asserts that the started intent targets type, and
     * launches that screen from it.
     */
    private static <T extends android.app.Activity> T openFrom(android.app.Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.launch(type, next).get();
    }

    /**
     * Searches only the child views present in the list, so the index returned is a child index.
     * Failing tests name the missing text.
     */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).toString().contains(text)) return i;
        }
        throw new AssertionError(text + " not listed");
    }

    /** The server's unread counts of the logged-in user. */
    private static JsonObject unread() {
        // Reads the unread counts object, with sysMessageCount and messageCount, for the current
        // user.
        return data(AppHost.call("GET", "app/message/" + UserSession.getUid() + "/count", null)).getAsJsonObject();
    }

    /**
     * uid goes out as a string. commentId is sent only when replying, so a null replyTo makes a
     * first-level comment. The new comment's id is returned.
     */
    private static String comment(int uid, String newsId, String content, String replyTo) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", String.valueOf(uid));
        body.addProperty("newsId", newsId);
        body.addProperty("content", content);
        if (replyTo != null) body.addProperty("commentId", replyTo);
        return data(AppHost.call("POST", "app/news/comment/add", body.toString())).getAsJsonObject()
                .get("id").getAsString();
    }

    private static com.google.gson.JsonElement data(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().get("data");
    }

    /** The server's push for a system message, delivered to the app; the notification it shows. */
    private static Notification push(String messageId) {
        // Delivers a single message and expects it to be the only notification.
        return deliver(message(messageId), 1).get(0);
    }

    private static String message(String messageId) {
        // Fetches the payload the server would push for messageId, as JSON text.
        return data(AppHost.call("GET", "__test/push?messageId=" + messageId, null)).toString();
    }

    /** A push message delivered to the app; all the notifications shown, this one the last of count. */
    private static List<Notification> deliver(String message, int count) {
        Context app = RuntimeEnvironment.getApplication();
        // deliver must accept the message. The intent it starts must target PushIntentService,
        // which is then built and run with startCommand.
        assertTrue(PushAgent.getInstance(app).deliver(message));
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildService(PushIntentService.class, delivered).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // count is the total of notifications posted so far, not just those from this call, which
        // is why the second push in aPushMessageWithAUrlOpensItsPage passes 2.
        assertTrue(AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() == count));
        return shadowOf(manager).getAllNotifications();
    }
}
