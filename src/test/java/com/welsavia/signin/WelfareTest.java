/*
 * Drives the welfare flow through real screens under Robolectric, against the test server that
 * AppHost starts fresh before each test and leaves after it. The main path grants coins through a
 * test endpoint, opens a good from the goods grid, checks its detail page, then picks and saves an
 * address, confirms with a voice code read back from the server and checks the balance and the
 * exchange list. The private helpers reach the welfare screen through the main screen and open a
 * good by its shown name. The server's JSON is read through AppHost.call and Gson, and most checks
 * wait on AppHost.waitFor because requests finish asynchronously.
 */
package com.welsavia.signin;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.fragments.search.CommentWebFragment;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.signIn.AddressActivity;
import com.welsavia.modules.signIn.EditAddressActivity;
import com.welsavia.modules.signIn.ExchangeDetailActivity;
import com.welsavia.modules.signIn.ExchangeListActivity;
import com.welsavia.modules.user.WelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: welfare goods exchanged for 部落币 (a shipped good needs an address and a voice code), my exchanges, my welfare. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    /** Lets the panel and popup animations end, so no frame is left pending for the next test. */
    @After
    public void endAnimations() {
        // Advances the paused main looper's clock by one second, which runs every task posted with
        // a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aGoodIsExchangedForAnAddressAndListedInMyExchanges() {
        String mobile = AppHost.signIn();
        String uid = UserSession.getUidString();
        // Tops up the signed-in user's coins through a test-only endpoint; without it the exchange
        // is refused, as tooFewCoinsRefuseTheExchange shows.
        AppHost.call("POST", "__test/tribeMoney?uid=" + uid + "&amount=60", null);
        WelfareActivity welfare = welfare();
        ExchangeDetailActivity detail = AppHost.launch(ExchangeDetailActivity.class, openGood(welfare, "剧组周边帆布袋")).get();
        WebView web = ((CommentWebFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container))
                .getAgentWeb().getWebCreator().get();
        // The detail page shows its content in a WebView; stripping the server's base URL from the
        // last loaded URL gives a path that AppHost.call can fetch to check the page names the
        // good.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(AppHost.call("GET", page.substring(AppHost.server().baseUrl().length()), null).contains("剧组周边帆布袋"));

        detail.findViewById(R.id.exchange_btn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the wait does not use it up
        // before getNextStartedActivity reads it.
        assertTrue(AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent choose = shadowOf(detail).getNextStartedActivity();
        // An extra of 1 opens the address list in its choosing mode rather than for plain editing.
        assertEquals(1, choose.getIntExtra("intent_choose_address", -1));
        AddressActivity addresses = AppHost.launch(AddressActivity.class, choose).get();
        addresses.findViewById(R.id.add_address_btn).performClick();
        EditAddressActivity edit = AppHost.launch(EditAddressActivity.class, shadowOf(addresses).getNextStartedActivity()).get();
        ((EditText) edit.findViewById(R.id.edit_adr_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.edit_adr_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.edit_adr_address)).setText("北京市海淀区中关村大街1号");
        edit.getHeaderAction().performClick();
        // Saving the new address closes the edit screen, and in choosing mode it also closes the
        // address list, handing the address back to the detail screen.
        assertTrue(AppHost.waitFor(edit::isFinishing));
        assertTrue(addresses.isFinishing());

        // Once an address is chosen, a shipped good still needs a voice code, so its entry area
        // must now be visible.
        View voice = detail.findViewById(R.id.verify_voice_layout);
        assertEquals(View.VISIBLE, voice.getVisibility());
        detail.findViewById(R.id.verify_send_btn).performClick();
        assertTrue(AppHost.waitFor(() -> "语音验证码已发送，请注意接听".equals(ShadowToast.getTextOfLatestToast())));
        // The code is read back from the test server's record of the voice message sent to the
        // signed-in mobile number.
        String code = data("__test/sms?kind=voice&mobile=" + mobile).getAsJsonObject().get("code").getAsString();
        ((EditText) detail.findViewById(R.id.verify_edit)).setText(code);
        detail.findViewById(R.id.verify_confirm_btn).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow success = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A shipped good has no card number: the popup keeps its own text, not the voice-code one.
        assertEquals("兑换成功，我们会尽快发货", ((TextView) success.getContentView().findViewById(R.id.success_iv_content)).getText().toString());
        success.getContentView().findViewById(R.id.success_btn).performClick();
        assertTrue(detail.isFinishing());
        // If the account held no coins before the grant, 60 coins less the good's price leaves 10,
        // so the price charged was 50.
        assertEquals(10, data("app/user/tribeMoney?uid=" + uid).getAsJsonObject().get("totalMoney").getAsInt());

        // The welfare screen's first fragment holds the header, and its action opens the list of
        // the user's exchanges.
        welfare.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.header_action).performClick();
        ExchangeListActivity exchanges = AppHost.launch(ExchangeListActivity.class, shadowOf(welfare).getNextStartedActivity()).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(exchanges).contains("剧组周边帆布袋")));
    }

    @Test
    public void myWelfareOpensTheWelfarePage() {
        AppHost.signIn();
        WelfareActivity welfare = welfare();
        welfare.findViewById(R.id.tv_mine_welfare).performClick();
        AppHost.idle();
        assertTrue(welfare.findViewById(R.id.tv_mine_welfare).isSelected());
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(welfare).contains("新人专享礼包")));
        // The list of the user's welfare sits in the welfare screen's second fragment, at index 1.
        ListView list = (ListView) welfare.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(welfare).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web screen gets the welfare item as a string extra, and the test only checks that it
        // contains the item's name.
        assertTrue(page.getStringExtra("key_welfare").contains("新人专享礼包"));
    }

    @Test
    public void tooFewCoinsRefuseTheExchange() {
        AppHost.signIn();
        ExchangeDetailActivity detail = AppHost.launch(ExchangeDetailActivity.class, openGood(welfare(), "剧组周边帆布袋")).get();
        detail.findViewById(R.id.exchange_btn).performClick();
        // Without the coin grant the balance does not cover the price: a toast refuses, no address
        // screen starts and the voice-code area stays hidden.
        assertTrue(AppHost.waitFor(() -> "部落币不足".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(View.GONE, detail.findViewById(R.id.verify_voice_layout).getVisibility());
    }

    /** Main[Personal] → welfare_txt; returns once the goods are shown. */
    private static WelfareActivity welfare() {
        // Opens the main screen with the get_msg_intent extra set to 1 before tapping its welfare
        // entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("get_msg_intent", 1);
        MainActivity main = AppHost.launch(MainActivity.class, intent).get();
        main.findViewById(R.id.welfare_txt).performClick();
        WelfareActivity welfare = AppHost.launch(WelfareActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // Waits for a known good to be shown, so callers can search the grid at once.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(welfare).contains("剧组周边帆布袋")));
        return welfare;
    }

    /** Clicks the good with this name in the goods grid and returns the detail screen's intent. */
    private static Intent openGood(WelfareActivity welfare, String name) {
        // Only rows the RecyclerView has laid out are children, so a good beyond them is not found
        // and the method fails with an AssertionError.
        RecyclerView grid = (RecyclerView) welfare.findViewById(R.id.listView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Rows without a goods layout give null and are skipped.
            View item = grid.getChildAt(i).findViewById(R.id.sign_goods_layout);
            if (item != null && AppHost.visibleTexts(item).contains(name)) {
                item.performClick();
                return shadowOf(welfare).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    private static JsonElement data(String path) {
        // Returns the "data" member of the JSON response, or null when the response has none.
        return new JsonParser().parse(AppHost.call("GET", path, null)).getAsJsonObject().get("data");
    }
}
