/*
 * Covers the daily sign-in. Logging in must record today's check-in, and the sign-in page must
 * show the reward, the day strip, the calendar popup and the rules page. A task finished from its
 * detail page pays out through a reward popup, and a second login on the same day adds nothing.
 * logIn goes through the login gate dialog and LoginActivity, then waits until the server's
 * check-in list is non-empty. The server checks use the data helper, which returns the response's
 * data element.
 */
package com.welsavia.signin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.information.InformationActivity;
import com.welsavia.modules.login.LoginActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.signIn.SignInActivity;
import com.welsavia.modules.signIn.SignTaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: daily sign-in (done on logging in), the sign-in page with its calendar, tasks and rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void loggingInSignsTodayWhichTheSignInPageMarksWithItsReward() {
        String mobile = AppHost.signIn();
        // signIn returns the account's mobile number. The session is then cleared, so tapping
        // sign-in must open the login gate and start no activity, as the assertNull checks.
        UserSession.clearUser();
        MainActivity main = mineTab();
        main.findViewById(R.id.sign_in_layout).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        logIn(main, mobile);

        main.findViewById(R.id.sign_in_layout).performClick();
        SignInActivity signIn = AppHost.launch(SignInActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // After logging in, the page must state today's reward and tomorrow's.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(signIn).contains("今日获得1部落币,明日可领取2部落币")));
        // The page must also show 21, the same total the third test reads as totalMoney after one
        // sign-in.
        assertTrue(AppHost.screenTexts(signIn).contains("21"));
        RecyclerView days = (RecyclerView) signIn.findViewById(R.id.signin_date_recyler);
        // Child 0 of the day strip is today, marked with the reward icon. Child 1 shows tomorrow's
        // reward as "+2".
        View today = days.getChildAt(0);
        assertEquals("今天", ((TextView) today.findViewById(R.id.item_signin_date)).getText().toString());
        assertEquals(View.VISIBLE, today.findViewById(R.id.item_signin_money_img).getVisibility());
        assertEquals("+2", ((TextView) days.getChildAt(1).findViewById(R.id.item_signin_money_txt)).getText().toString());

        signIn.findViewById(R.id.sign_in_img).performClick();
        // The calendar is the application's latest popup window, and its content must repeat the
        // reward line.
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(calendar.isShowing());
        assertTrue(AppHost.visibleTexts(calendar.getContentView()).contains("今日获得1部落币,明日可领取2部落币"));
        calendar.getContentView().findViewById(R.id.signin_calendar_close).performClick();

        signIn.findViewById(R.id.sign_in_rule).performClick();
        Intent rules = shadowOf(signIn).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("签到规则", rules.getStringExtra("title"));
        // The rules open in WebViewActivity. The WebView is found by walking the decor view, and
        // its last loaded URL must be the server's base URL plus the rules page path.
        String page = shadowOf(webView(AppHost.launch(WebViewActivity.class, rules).get().getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(AppHost.server().baseUrl() + "h5/sign_in_rule.html", page);
        assertTrue(AppHost.call("GET", "h5/sign_in_rule.html", null).contains("1、2、3、4、5、6、10部落币"));
    }

    @Test
    public void aTaskDoneFromItsDetailPaysWithTheRewardPopup() {
        AppHost.signIn();
        MainActivity main = mineTab();
        main.findViewById(R.id.sign_in_layout).performClick();
        SignInActivity signIn = AppHost.launch(SignInActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // The page must first show "(0/2)", the count that reads "(1/2)" after the comment at the
        // end of this test.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(signIn).contains("(0/2)")));
        signIn.findViewById(R.id.base_info_layout).performClick();
        SignTaskDetailActivity task = AppHost.launch(SignTaskDetailActivity.class, shadowOf(signIn).getNextStartedActivity()).get();
        assertTrue(AppHost.screenTexts(task).containsAll(Arrays.asList("评论资讯", "已完成0/10，还剩10次", "去评论资讯")));
        task.findViewById(R.id.sign_detail_finish_btn).performClick();
        // The task's button must start MainActivity and finish the sign-in page. After idling, the
        // news tab must be selected.
        assertEquals(MainActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        AppHost.idle();
        assertTrue(main.findViewById(R.id.main_tab_news).isSelected());

        ListView news = (ListView) main.findViewById(R.id.pager_listView);
        // Waits until the adapter holds more items than its headers and footers, and at least two
        // children are laid out, so child 1 exists to be clicked.
        assertTrue(AppHost.waitFor(() -> news.getChildCount() > 1 && news.getAdapter()
                .getCount() > news.getHeaderViewsCount() + news.getFooterViewsCount()));
        news.performItemClick(news.getChildAt(1), 1, 1);
        InformationActivity detail = AppHost.launch(InformationActivity.class, shadowOf(main).getNextStartedActivity()).get();
        detail.findViewById(R.id.comment_edTxt).performClick();
        // Tapping the comment box opens an input popup, which is the latest popup at that moment.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.comment_edTxt)).setText("这部剧的服化道很用心");
        input.getContentView().findViewById(R.id.comment_submit).performClick();
        // The popup after submitting counts as the reward once it differs from the input popup.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != input));
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reward.isShowing());
        assertEquals("+3帑银", ((TextView) reward.getContentView().findViewById(R.id.signin_money)).getText().toString());

        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.sign_in_layout).performClick();
        SignInActivity again = AppHost.launch(SignInActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // Reopening the sign-in page must show both task counters raised by one.
        assertTrue(AppHost.waitFor(() -> "(1/2)".equals(((TextView) again.findViewById(R.id.every_info_comment_txt)).getText().toString())));
        assertEquals("(1/10)", ((TextView) again.findViewById(R.id.base_info_comment_txt)).getText().toString());
    }

    @Test
    public void loggingInAgainTheSameDayDoesNotSignOrPayTwice() {
        String mobile = AppHost.signIn();
        UserSession.clearUser();
        MainActivity main = mineTab();
        main.findViewById(R.id.sign_in_layout).performClick();
        logIn(main, mobile);
        // The uid is read while still logged in, because the next line clears the session.
        String uid = UserSession.getUidString();
        UserSession.clearUser();
        main.findViewById(R.id.sign_in_layout).performClick();
        logIn(main, mobile);
        // The second login waits only for the existing check-in, so a fixed settle gives any
        // further requests time to land before the server is read.
        AppHost.settle(300);

        JsonObject info = data("app/user/tribeMoney?uid=" + uid).getAsJsonObject();
        // After two logins, the total must still be 21 and the check-in list must hold a single
        // entry.
        assertEquals(21, info.get("totalMoney").getAsInt());
        assertEquals(1, data("app/user/checkin/list?uid=" + uid).getAsJsonArray().size());
    }

    /** Lets the popup and panel animations end, so no frame is left pending for the next test. */
    @After
    public void endAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView found, or null if the tree has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    private static MainActivity mineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("get_msg_intent", 1);
        return AppHost.launch(MainActivity.class, intent).get();
    }

    /** The log-in gate: its dialog, then LoginActivity; returns once today's sign-in is in. */
    private static void logIn(MainActivity main, String mobile) {
        // The session is cleared before this runs, so the latest dialog must be the login gate.
        // Its positive button starts LoginActivity from main.
        android.support.v7.app.AlertDialog gate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = AppHost.launch(LoginActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ((EditText) login.findViewById(R.id.login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_userpass)).setText("123456");
        // The password typed must match the account that AppHost.signIn created. The helper then
        // waits until login finishes.
        login.findViewById(R.id.login_enter).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing));
        String uid = UserSession.getUidString();
        // Today's check-in is made on login but arrives later, so the helper waits until the
        // server lists at least one.
        assertTrue(AppHost.waitFor(() -> data("app/user/checkin/list?uid=" + uid).getAsJsonArray().size() > 0));
    }

    private static com.google.gson.JsonElement data(String path) {
        // Returns only the data element of a GET response, for the caller to read as an object or
        // an array.
        return new JsonParser().parse(AppHost.call("GET", path, null)).getAsJsonObject().get("data");
    }
}
