/*
 * Drives a requirement through its order stages under Robolectric. Direct MarketApi calls move it
 * to a given stage, then clicks on the app's screens move it further, and detail() checks the
 * server's record. Before each test, setup signs in two fresh accounts and keeps their JSON. as()
 * switches between them by saving that JSON into UserSession, so which account acts at any moment
 * depends on the order of helper calls. The UI helpers row, tap and stars poll through
 * AppHost.waitFor until asynchronous replies have redrawn the views they look for.
 */
package com.welsavia.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.api.MarketApi;
import com.welsavia.common.adapters.FragmentListPagerAdapter;
import com.welsavia.common.utils.UserSession;
import com.welsavia.fragments.message.RequireMessageFragment;
import com.welsavia.modules.message.CommentsActivity;
import com.welsavia.modules.require.activity.ApplyListActivity;
import com.welsavia.modules.require.activity.RequireCommentsActivity;
import com.welsavia.modules.user.AppealActivity;
import com.welsavia.modules.user.UserRequiresActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A requirement's orders: picking a creator (ApplyListActivity), my requirements
 * (UserRequiresActivity: complete, appeal, rate), requirement messages (RequireMessageFragment:
 * accept, refuse) and rating from a message (CommentsActivity). Nothing in the program starts
 * these, so the tests start them with the extras their code reads; the requirements behind them
 * are moved on through the app's own MarketApi calls as publisher and creator.
 */
@RunWith(RobolectricTestRunner.class)
public class RequireOrdersTest {
    /**
     * Serialized user JSON captured right after each sign-in; as() writes it back to act as that
     * user, and field() reads members such as uid and nickName from it.
     */
    private String publisher;
    private String creator;

    @Before
    public void server() {
        // Creator signs in first and publisher second, so the publisher is the session user when
        // each test body starts.
        AppHost.freshStart();
        creator = account();
        publisher = account();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void thePublisherPicksACreatorAmongTheApplicants() {
        // Stage 1 means the creator has applied, and requirement() leaves the publisher logged in,
        // as the choosing screen needs.
        int id = requirement(1);
        ApplyListActivity list = AppHost.launch(ApplyListActivity.class,
                new Intent().putExtra("requireId", id).putExtra("type", 1)).get();
        // Finds the applicant row by the creator's nickname, selects its radio button and submits
        // the choice.
        View row = row(list.mListView, field(creator, "nickName"));
        row.findViewById(R.id.radio_btn).performClick();
        list.btn_choice.performClick();
        assertTrue(AppHost.waitFor(() -> "已选定".equals(ShadowToast.getTextOfLatestToast())));
        // Choosing an applicant moves the requirement to status 3, the same stage requirement(3)
        // reaches through the API.
        assertEquals(3, detail(id).get("status").getAsInt());
        // The row is looked up again on every poll rather than reusing row, because the list can
        // rebuild its child views after the choice.
        assertTrue(AppHost.waitFor(() -> row(list.mListView, field(creator, "nickName"))
                .findViewById(R.id.already_apply).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theCreatorDeliversAndThePublisherConfirmsReceipt() {
        // Starts with the creator already chosen. The creator delivers here, and the publisher
        // confirms below on a second screen.
        int id = requirement(3);
        UserRequiresActivity mine = myRequires(creator);
        // The creator's list needs this click before the delivery button is looked for; the
        // publisher's list below is used without it.
        mine.mTvAcceptRequire.performClick();
        tap(mine, "完成交稿");
        // Delivery and receipt each ask for confirmation in an AlertDialog, which confirm()
        // accepts.
        confirm();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(mine).contains("已交稿")));
        assertEquals(6, detail(id).get("status").getAsInt());

        // Switches the session back to the publisher before opening that user's own list.
        UserRequiresActivity theirs = myRequires(publisher);
        tap(theirs, "确认收稿");
        confirm();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(theirs).contains("交易成功")));
        assertEquals(4, detail(id).get("status").getAsInt());
    }

    @Test
    public void aRequirementInProgressIsAppealedFromTheListAndTheAppealForm() {
        // The publisher appeals from the list; the creator then files the full appeal form.
        int id = requirement(3);
        UserRequiresActivity mine = myRequires(publisher);
        tap(mine, "申诉");
        // Checked right after the tap: once the appeal is made, the delivery action is no longer
        // on the publisher's screen.
        assertFalse(AppHost.screenTexts(mine).contains("完成交稿"));
        assertTrue(AppHost.waitFor(() -> "申诉已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(detail(id).get("hasAppealed").getAsBoolean());

        // The appeal form is started directly with the requirement id as the creator.
        as(creator);
        AppealActivity form = AppHost.launch(AppealActivity.class, new Intent().putExtra("requireId", id)).get();
        ((EditText) form.findViewById(R.id.et_appeal_content)).setText("创作人迟迟收不到回复，请平台介入");
        ((EditText) form.findViewById(R.id.et_contact_people)).setText("张三");
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("13900000000");
        // Clears the toast left by the list appeal, so the assertion below can only see the toast
        // from this submit.
        ShadowToast.reset();
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.waitFor(form::isFinishing));
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedRequirementIsRatedFromMyRequirements() {
        // Stage 4 means the requirement is received; the creator rates it from the list.
        int id = requirement(4);
        UserRequiresActivity mine = myRequires(creator);
        mine.mTvAcceptRequire.performClick();
        tap(mine, "评价");
        // The rating screen is not started by Robolectric; its Intent is taken from the shadow and
        // launched here so its extras reach it unchanged.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals("complete", intent.getStringExtra("type"));
        RequireCommentsActivity rate = AppHost.launch(RequireCommentsActivity.class, intent).get();
        stars(rate.mRbImpression, 5);
        rate.mBtnComments.performClick();
        assertTrue(AppHost.waitFor(rate::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Once rated, the rating action disappears from the list.
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(mine).contains("评价")));
        assertTrue(detail(id).get("hasAppraised").getAsBoolean());
    }

    @Test
    public void invitationsAreAcceptedAndRefusedFromTheRequirementMessages() {
        as(creator);
        // The creator publishes a service; its id is what the publisher's invitations reference.
        String service = api().publishService(field(creator, "uid"), body("name", "海报设计",
                "rewardDesc", "按张计费", "desc", "为影视作品设计宣传海报")).toBlocking().first().id;
        // The published counter gives these two names the suffixes 1 and 2, which the rows are
        // found by below.
        int first = requirement(0);
        int second = requirement(0);
        // Sent while logged in as the publisher, because requirement() always returns in that
        // session.
        for (int id : new int[]{first, second}) api().inviteRequire(service, field(publisher, "uid"), "" + id).toBlocking().first();

        as(creator);
        RequireMessageFragment messages = messages();
        // Accepts the second invitation and refuses the first. row() matches by substring, so each
        // suffix picks out a single row among these two.
        row(messages.mListView, "邀请你参与需求《为新片拍摄宣传海报2").findViewById(R.id.tv_accept_info).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(messages.mListView).contains("已接受邀请")));
        row(messages.mListView, "邀请你参与需求《为新片拍摄宣传海报1").findViewById(R.id.tv_refuse_info).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(messages.mListView).contains("已拒绝邀请")));
        as(publisher);
        // Accepting makes the creator an applicant, so only the second requirement has one entry
        // in its apply list.
        assertEquals(1, api().getApplyList(second, new HashMap<>()).toBlocking().first().size());
        assertEquals(0, api().getApplyList(first, new HashMap<>()).toBlocking().first().size());
    }

    @Test
    public void theCreatorRatesFromTheMessageAskingForIt() {
        int id = requirement(4);
        as(creator);
        RequireMessageFragment messages = messages();
        // The message asking for a rating starts CommentsActivity; its Intent is captured and
        // launched as in the list-rating test.
        row(messages.mListView, "交易成功，请评价").findViewById(R.id.tv_accept_info).performClick();
        Intent intent = shadowOf(messages.getActivity()).getNextStartedActivity();
        CommentsActivity rate = AppHost.launch(CommentsActivity.class, intent).get();
        stars(rate.mRbProducts, 4);
        rate.mBtnComments.performClick();
        assertTrue(AppHost.waitFor(rate::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(messages.mListView).contains("已评价")));
        assertTrue(detail(id).get("hasAppraised").getAsBoolean());
    }

    // ------------------------------------------------------------------ helpers

    private static String account() {
        // Signs in a new account through AppHost and serializes the resulting session user with
        // Gson so it can be restored later.
        AppHost.signIn();
        return new Gson().toJson(UserSession.getUser());
    }

    private static void as(String user) {
        // Every identity switch in these tests goes through here, by saving the JSON kept from
        // account().
        UserSession.saveUser(user);
    }

    private static String field(String user, String name) {
        // Parses the stored JSON on each call; getAsString also renders a numeric member such as
        // uid as its digits.
        return new JsonParser().parse(user).getAsJsonObject().get(name).getAsString();
    }

    private static MarketApi api() {
        return ApiClient.getInstance().getRequireApi();
    }

    private static Map<String, Object> body(Object... pairs) {
        // Arguments alternate key and value, for example body("applyId", 7) gives {applyId=7} and
        // body() an empty map. An odd count throws at pairs[i + 1], and a key that is not a String
        // fails the cast.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Suffix counter for requirement names. JUnit makes a new instance for each test, so numbering
     * restarts at 1 in every test.
     */
    private int published;

    /**
     * A requirement of the publisher's, open (0: nobody applied; 1: the creator applied), or moved
     * on to creator chosen (3), works delivered (6) or received (4). Ends logged in as publisher.
     */
    private int requirement(int status) {
        // Each stage adds one more call to the previous one and returns early at the asked status,
        // so requirement(4) publishes, applies, chooses, delivers and receives. Status 6 falls
        // through without the receive call.
        as(publisher);
        int id = api().publishRequire(body("type", 1, "name", "为新片拍摄宣传海报" + (++published),
                "skills", Arrays.asList("摄影"), "reward", 100, "city", "上海", "deadline", "1/1/2099",
                "details", "为新片拍摄一组宣传海报，三张")).toBlocking().first().id;
        if (status == 0) return id;
        as(creator);
        api().applyRequire(id, body()).toBlocking().first();
        as(publisher);
        if (status == 1) return id;
        // The creator is the only applicant, so the first entry of the apply list is the one to
        // choose.
        int applyId = api().getApplyList(id, body()).toBlocking().first().get(0).applyId;
        api().submitApply(id, body("applyId", applyId)).toBlocking().first();
        if (status == 3) return id;
        as(creator);
        // Delivery and receipt share one complete method that takes the endpoint path; the body's
        // uid key carries the requirement id as a string.
        api().complete("/app/require/complete", body("uid", "" + id)).toBlocking().first();
        as(publisher);
        if (status == 4) api().complete("/app/require/receive", body("uid", "" + id)).toBlocking().first();
        return id;
    }

    private static JsonObject detail(int id) {
        // Raw GET through AppHost with the current session's uid; returns the response's data
        // object, which holds status, hasAppealed and hasAppraised.
        return new JsonParser().parse(AppHost.call("GET", "app/require/" + id + "?uid=" + UserSession.getUid(), null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static UserRequiresActivity myRequires(String user) {
        // Switches the session first, then opens the list with that user's uid as the extra.
        as(user);
        return AppHost.launch(UserRequiresActivity.class, new Intent().putExtra("uid", field(user, "uid"))).get();
    }

    /** Hosted in a pager as the message tabs (MessageFragment) host their pages. */
    private static RequireMessageFragment messages() {
        // Hosts the fragment the way the message tabs do: a ViewPager in a bare FragmentActivity,
        // given an id because a pager adapter adds its fragments into the pager's id. idle() then
        // lets the fragment attach and build its views.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.viewPager);
        host.setContentView(pager);
        RequireMessageFragment fragment = new RequireMessageFragment();
        pager.setAdapter(new FragmentListPagerAdapter(host.getSupportFragmentManager(),
                Collections.<Fragment>singletonList(fragment)));
        AppHost.idle();
        return fragment;
    }

    private static View row(ListView list, String text) {
        // The one-element array lets the lambda store its match. Only current child rows are
        // scanned, and the last row whose visible text contains the substring wins. The assertion
        // fails if no row appears before waitFor gives up.
        View[] found = new View[1];
        assertTrue(AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String t : AppHost.visibleTexts(list.getChildAt(i))) if (t.contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Clicks the shown view with this text once it is there. */
    private static void tap(Activity activity, String text) {
        // findViewsWithText matches substrings and ignores case. The list is filtered down to
        // shown views whose whole text equals the label, and the first one left is clicked.
        ArrayList<View> views = new ArrayList<>();
        assertTrue(AppHost.waitFor(() -> {
            activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            views.removeIf(v -> !v.isShown() || !text.equals(((TextView) v).getText().toString()));
            return !views.isEmpty();
        }));
        views.get(0).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void stars(View bar, int count) {
        // Aims at the middle of the chosen star on a five-star bar. For example, 4 stars on a bar
        // 500 wide gives x = 500 × 3.5 / 5 = 350. A single ACTION_UP at y = 1 sets the rating.
        float x = bar.getWidth() * (count - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
