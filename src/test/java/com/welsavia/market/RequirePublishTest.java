/*
 * Covers publishing a requirement and acting on its detail screen under Robolectric. One test
 * fills the publish form through its own pickers and sub-screens, then pays the margin through the
 * wallet, channel, order and password screens. Each of those screens is launched from the Intent
 * its predecessor started. The other tests create requirements with a direct POST in
 * publishOnServer and use RequireContentActivity as a visitor and as the owner. Results are
 * checked on screen and through GETs to the server. A second signIn replaces the session user; the
 * owner is restored by fetching its user record and saving it.
 */
package com.welsavia.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.fragments.RequireFragment;
import com.welsavia.modules.require.activity.ContributeActivity;
import com.welsavia.modules.require.activity.ContributePreviewActivity;
import com.welsavia.modules.require.activity.RequireAddActivity;
import com.welsavia.modules.require.activity.RequireContentActivity;
import com.welsavia.modules.require.activity.RequireDescriptionActivity;
import com.welsavia.modules.require.activity.TextContributeActivity;
import com.welsavia.modules.require.payWallet.PayWalletActivity;
import com.welsavia.modules.require.payWallet.RequireChoosePayChannel;
import com.welsavia.modules.require.payWallet.RequireEnterPaypassActivity;
import com.welsavia.modules.require.payWallet.RquireOrderInfoPay;
import com.welsavia.modules.skills.SkillsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welsavia.AppHost.next;
import static com.welsavia.AppHost.setPayPassword;
import static com.welsavia.AppHost.text;
import static com.welsavia.AppHost.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a requirement and its detail screen (the other version's marketplace). Nothing in the
 * program starts these screens, so each test starts them with the extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RequirePublishTest {

    /**
     * Resets through AppHost before every test, so each test signs in and publishes its own data.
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
    public void aRequirementIsPublishedItsMarginPaidByBalanceAndListed() {
        AppHost.signIn();
        // A test endpoint credits 100 to the user and returns the user's data, which is saved as
        // the session so the new balance is what later screens read.
        UserSession.saveUser(data(AppHost.call("POST", "__test/balance?uid=" + UserSession.getUid() + "&amount=100", null)).toString());
        // Set before paying, because the password screen below is given the same digits.
        setPayPassword("135790");
        // The margin of 30 is within the 100 just credited, so the balance can cover it.
        RequireAddActivity add = fillForm("宣传片配乐征集", "30");
        add.findViewById(R.id.btn_to_two_step).performClick();

        // The wallet is launched from the Intent that the form's submit started, once that Intent
        // appears.
        PayWalletActivity wallet = AppHost.launch(PayWalletActivity.class, waitForNext(add)).get();
        wallet.findViewById(R.id.wallet_agree_pay).performClick();
        RequireChoosePayChannel chooser = AppHost.launch(RequireChoosePayChannel.class, next(wallet)).get();
        chooser.findViewById(R.id.dialog_choice_account).performClick();
        RquireOrderInfoPay order = AppHost.launch(RquireOrderInfoPay.class, next(chooser)).get();
        order.findViewById(R.id.btn_confirm).performClick();
        RequireEnterPaypassActivity enter = AppHost.launch(RequireEnterPaypassActivity.class, waitForNext(order)).get();
        ((EditText) enter.findViewById(R.id.passwordInputView)).setText("135790");
        enter.findViewById(R.id.btn_to_three_step).performClick();
        assertTrue(AppHost.waitFor(enter::isFinishing));

        // The public list is shown by adding RequireFragment to a bare host with commitNow, then
        // waiting for the new title among its visible texts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RequireFragment list = new RequireFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list.getView()).contains("宣传片配乐征集")));
    }

    @Test
    public void aRefusedPublishShowsTheFailureToast() {
        AppHost.signIn();
        // A 22-character title and a blank margin; the test expects the failure toast, the latest
        // dialog no longer showing and no next screen started.
        RequireAddActivity add = fillForm("一二三四五六七八九十一二三四五六七八九十一二", "");
        add.findViewById(R.id.btn_to_two_step).performClick();
        assertTrue(AppHost.waitFor(() -> "发布失败，请重试!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void aVisitorCommentsAndAppliesAndTheOwnerCloses() {
        AppHost.signIn();
        // The owner's uid is kept before the next signIn replaces the session with a visitor.
        int owner = UserSession.getUid();
        // Type 1 gives the detail screen an apply button; type 2, used below, gives a contribute
        // button instead.
        int id = publishOnServer(1);
        AppHost.signIn();
        RequireContentActivity detail = openDetail(id);
        assertEquals("报名", text(detail, R.id.btn_apply));
        detail.findViewById(R.id.btn_comment).performClick();
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("什么时候交稿？");
        detail.findViewById(R.id.tv_comment).performClick();
        assertTrue(AppHost.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // setSelection(1) is repeated on each poll so the list scrolls the new comment into the
        // laid-out rows.
        assertTrue(AppHost.waitFor(() -> {
            detail.commentListView.setSelection(1);
            return AppHost.visibleTexts(detail.commentListView).contains("什么时候交稿？");
        }));
        // The bottom menu is still visible after commenting, so the apply button can be clicked
        // next.
        assertEquals(View.VISIBLE, detail.bottom_menu.getVisibility());
        detail.findViewById(R.id.btn_apply).performClick();
        assertTrue(AppHost.waitFor(() -> "已报名".equals(text(detail, R.id.btn_apply))));

        // Restores the owner by fetching its user record and saving it as the session, so the
        // detail screen opens in the owner's view.
        UserSession.saveUser(data(AppHost.call("GET", "app/user/" + owner, null)).toString());
        RequireContentActivity mine = openDetail(id);
        assertEquals("关闭需求", text(mine, R.id.header_action));
        mine.findViewById(R.id.header_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> "需求已关闭".equals(ShadowToast.getTextOfLatestToast())));
        // Closing leaves the requirement with status 2 on the server.
        assertEquals(2, data(AppHost.call("GET", "app/require/" + id + "?uid=" + owner, null)).get("status").getAsInt());
    }

    @Test
    public void aWorkIsContributedAsTextAndPreviewed() {
        AppHost.signIn();
        int id = publishOnServer(2);
        AppHost.signIn();
        RequireContentActivity detail = openDetail(id);
        assertEquals("投稿", text(detail, R.id.btn_apply));
        detail.findViewById(R.id.btn_apply).performClick();
        ContributeActivity contribute = AppHost.launch(ContributeActivity.class, waitForNext(detail)).get();
        // The grid starts with a single cell; clicking it opens a dialog whose text option leads
        // to the text contribution screen.
        assertEquals(1, contribute.mGridView.getCount());
        shadowOf(contribute.mGridView).performItemClick(0);
        AppHost.idle();
        clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文字");
        TextContributeActivity text = AppHost.launch(TextContributeActivity.class, next(contribute)).get();
        ((EditText) text.findViewById(R.id.et_text_content)).setText("短稿");
        text.findViewById(R.id.btn_confirm).performClick();
        // The two-character draft is rejected with the minimum-length toast. The second text, 12
        // characters including punctuation, passes.
        assertEquals("投稿内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.et_text_content)).setText("春眠不觉晓，处处闻啼鸟。");
        text.findViewById(R.id.btn_confirm).performClick();
        // Waits until the contribution comes back with a nonzero id before clicking the item,
        // which should then pass its text on.
        assertTrue(AppHost.waitFor(() -> contribute.artworks.size() == 1 && contribute.artworks.get(0).id != 0));
        shadowOf(contribute.mGridView).performItemClick(0);
        assertEquals("春眠不觉晓，处处闻啼鸟。", next(contribute).getStringExtra("text_content"));

        // The preview is started directly with the requirement id, and the test waits for the one
        // contributed item to appear in its grid.
        ContributePreviewActivity preview = AppHost.launch(ContributePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContributePreviewActivity.class).putExtra("requireId", id)).get();
        assertTrue(AppHost.waitFor(() -> preview.mGridView.getChildCount() == 1));
    }

    // ------------------------------------------------------------------ helpers

    /** Fills the form through its own pickers and screens; an empty margin is left blank. */
    private static RequireAddActivity fillForm(String title, String margin) {
        // The form is opened with require_type 1, then title, reward and margin are typed
        // directly.
        RequireAddActivity add = AppHost.launch(RequireAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequireAddActivity.class).putExtra("require_type", 1)).get();
        ((EditText) add.findViewById(R.id.require_title)).setText(title);
        ((EditText) add.findViewById(R.id.require_reward)).setText("500");
        ((EditText) add.findViewById(R.id.require_margin)).setText(margin);

        // The first skill is picked in SkillsActivity, and its header action returns the choice to
        // the form.
        add.findViewById(R.id.require_skills).performClick();
        SkillsActivity skills = AppHost.launch(SkillsActivity.class, next(add)).get();
        assertTrue(AppHost.waitFor(() -> skills.mListView.getCount() > 0));
        shadowOf(skills.mListView).performItemClick(0);
        skills.findViewById(R.id.header_action).performClick();
        assertTrue(text(add, R.id.require_skills).length() > 0);

        AppHost.settle(500);
        add.findViewById(R.id.require_city).performClick();
        // Accepts the city dialog as it opens, with its preset value.
        positive();
        add.findViewById(R.id.require_deadline).performClick();
        // The first NumberPicker in the deadline dialog is moved up by one before confirming.
        NumberPicker year = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        year.setValue(year.getValue() + 1);
        positive();

        add.findViewById(R.id.require_details).performClick();
        RequireDescriptionActivity details = AppHost.launch(RequireDescriptionActivity.class, next(add)).get();
        ((EditText) details.findViewById(R.id.require_details)).setText("一首一分钟的宣传片配乐，风格轻快。");
        details.findViewById(R.id.header_action).performClick();
        assertTrue(details.isFinishing());
        // City and details are checked only after the description screen has finished and handed
        // its text back.
        assertTrue(text(add, R.id.require_city).length() > 0);
        assertTrue(text(add, R.id.require_details).length() > 0);
        return add;
    }

    private static void positive() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker found, or null. A
     * matching subtree is searched twice: once to test it and once to return the result.
     */
    private static NumberPicker find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof NumberPicker) return (NumberPicker) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }

    private static void clickText(ViewGroup group, String label) {
        // Clicks every TextView whose whole text equals the label, at any depth. The scan
        // continues after a click, so each match is clicked.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) v.performClick();
            else if (v instanceof ViewGroup) clickText((ViewGroup) v, label);
        }
    }

    /** A requirement without margin (open at once) published by the signed-in user; returns its id. */
    private static int publishOnServer(int type) {
        // Starts from a fixed JSON body and adds the session uid, the type and a deadline one
        // month ahead, formatted as d/M/yyyy with no leading zeros.
        JsonObject body = new JsonParser().parse("{\"name\":\"宣传片配乐征集\",\"reward\":500,\"city\":\"北京\","
                + "\"details\":\"一首一分钟的宣传片配乐，风格轻快。\",\"skills\":[\"作曲\"],\"worksTypes\":[\"音乐\"]}").getAsJsonObject();
        body.addProperty("uid", UserSession.getUid());
        body.addProperty("type", type);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, 1);
        body.addProperty("deadline", new java.text.SimpleDateFormat("d/M/yyyy").format(c.getTime()));
        // The new requirement's id is read from the response's data object.
        return data(AppHost.call("POST", "app/require", body.toString())).get("id").getAsInt();
    }

    private static RequireContentActivity openDetail(int id) {
        // Waits for the requirement name used by publishOnServer, so openDetail only suits
        // requirements published under that name.
        RequireContentActivity detail = AppHost.launch(RequireContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequireContentActivity.class).putExtra("requireId", id)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).contains("宣传片配乐征集")));
        return detail;
    }

    private static JsonObject data(String body) {
        // Server replies wrap their payload in data; callers read status, id or user fields from
        // it.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }
}
