/*
 * Exercises the wallet and pay-password screens end to end under Robolectric against a test
 * server. Each test signs in and shapes the account on the server through helper calls. It then
 * clicks through the screens, launching each next screen from the Intent the previous one asked
 * for (next or waitForNext). Checks cover both what the screens show and the user record the
 * server now holds. The first group walks flows that succeed. The second group checks refusals and
 * that the balance stays as it was. orderIntent supplies the requirement and "account" channel
 * that the payWallet screens read.
 */
package com.welsavia.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.paypass.SetPayPasswordActivity;
import com.welsavia.modules.paypass.SetPayPasswordSecondActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.require.payWallet.PayWalletActivity;
import com.welsavia.modules.require.payWallet.RequireChoosePayChannel;
import com.welsavia.modules.require.payWallet.RequireEnterPaypassActivity;
import com.welsavia.modules.require.payWallet.RquireOrderInfoPay;
import com.welsavia.modules.wallet.AccountPaymentActivity;
import com.welsavia.modules.wallet.MyWalletActivity;
import com.welsavia.modules.wallet.WithdrawalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welsavia.AppHost.next;
import static com.welsavia.AppHost.setPayPassword;
import static com.welsavia.AppHost.text;
import static com.welsavia.AppHost.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet (J25) and pay password (J26), with the pay chain of modules/require/payWallet. Nothing in
 * the program starts MyWalletActivity or PayWalletActivity, so these tests start there.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The application context is used as the source of the Intents these tests build.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theWalletShowsTheBalanceAndTheAccountHistory() {
        AppHost.signIn();
        // The balance is set before the withdrawal is posted, so the server has 100 to take 30
        // from.
        setBalance(100);
        JsonObject w = new JsonObject();
        w.addProperty("uid", UserSession.getUid());
        w.addProperty("amount", 30);
        w.addProperty("acctNo", "6222000011112222");
        w.addProperty("username", "张三");
        AppHost.call("POST", "app/deal/withdraw", w.toString());

        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class, null).get();
        // The history loads asynchronously, so the test waits until both the "提现" entry and its "-
        // 30元" amount show.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(wallet).contains("提现")
                && AppHost.screenTexts(wallet).contains("- 30元")));
        // The available balance should be 100 minus the 30 withdrawn, which is 70.
        assertEquals("70", text(wallet, R.id.wallet_available));
    }

    @Test
    public void aTopUpGoesToPingppWhichAnswersUnpaid() {
        AppHost.signIn();
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class, null).get();
        wallet.findViewById(R.id.wallet_pay_btn).performClick();
        // next(wallet) is the Intent the top-up button asked to start. The payment screen is
        // launched from it by hand.
        AccountPaymentActivity pay = AppHost.launch(AccountPaymentActivity.class, next(wallet)).get();

        ((EditText) pay.findViewById(R.id.pay_money)).setText("50");
        pay.findViewById(R.id.choose_channel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_choice_wechat).performClick();
        AppHost.idle();
        // Choosing a channel should close the choice dialog and write the channel's name into the
        // button.
        assertFalse(dialog.isShowing());
        assertEquals("微信", text(pay, R.id.choose_channel));

        pay.findViewById(R.id.btn_confirm_payment).performClick();
        // waitForNext is used here, not next, because confirming likely goes through the server
        // before the cashier Intent is started.
        Intent cashier = waitForNext(pay);
        assertEquals(PaymentActivity.class.getName(), cashier.getComponent().getClassName());
        // Only create() runs. The result code and Intent that PaymentActivity sets are then handed
        // back to pay as its activity result, standing in for the return from the payment screen.
        PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, cashier).create().get();
        shadowOf(pay).receiveResult(cashier, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        assertEquals("支付失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        // A fresh account's balance is expected to be 0. It stays 0, so the unpaid answer credited
        // nothing.
        assertEquals(0, user().get("balance").getAsInt());
    }

    @Test
    public void aWithdrawalIsAppliedForFromTheWallet() {
        // signIn returns the account's mobile number, which the withdrawal screen should prefill.
        String mobile = AppHost.signIn();
        setBalance(100);
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class, null).get();
        wallet.findViewById(R.id.wallet_withdrawal_btn).performClick();
        Intent intent = next(wallet);
        // The wallet passes the available amount on as an int extra. This should equal the balance
        // of 100.
        assertEquals(100, intent.getIntExtra("available", 0));
        WithdrawalActivity withdraw = AppHost.launch(WithdrawalActivity.class, intent).get();
        assertEquals(mobile, text(withdraw, R.id.edTxt_withdrawal_mobile));

        fillWithdrawal(withdraw, "40");
        withdraw.findViewById(R.id.btn_withdrawal_apply).performClick();
        assertTrue(AppHost.waitFor(withdraw::isFinishing));
        assertEquals("申请提现成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        // The amount is taken off when the withdrawal is applied for: 100 − 40 = 60.
        assertEquals(60, user().get("balance").getAsInt());
    }

    @Test
    public void aPayPasswordIsSetInTwoStepsFromThePayScreen() {
        AppHost.signIn();
        // The account has no pay password yet, so confirming an account payment should prompt for
        // one.
        RquireOrderInfoPay order = AppHost.launch(RquireOrderInfoPay.class, orderIntent(RquireOrderInfoPay.class)).get();
        order.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先设置支付密码", ((TextView) prompt.findViewById(R.id.warning_msg)).getText().toString());
        prompt.findViewById(R.id.dialog_enter).performClick();

        SetPayPasswordActivity first = AppHost.launch(SetPayPasswordActivity.class, next(order)).get();
        first.findViewById(R.id.register_getifycode).performClick();
        // smsCode returns null until the server has a code for this mobile, so this waits for the
        // request to arrive.
        assertTrue(AppHost.waitFor(() -> smsCode() != null));
        ((EditText) first.findViewById(R.id.user_mobile_ifycode)).setText(smsCode());
        ((EditText) first.findViewById(R.id.user_password)).setText("246810");
        first.findViewById(R.id.header_action).performClick();

        SetPayPasswordSecondActivity second = AppHost.launch(SetPayPasswordSecondActivity.class, next(first)).get();
        ((EditText) second.findViewById(R.id.user_password)).setText("246810");
        second.findViewById(R.id.header_action).performClick();
        assertTrue(AppHost.waitFor(second::isFinishing));
        // Finishing the second step should also close the first, so both steps leave the stack
        // together.
        assertTrue(first.isFinishing());
        // The flag must be set both in the local session copy and on the server.
        assertTrue(UserSession.getUser().havaPayPass);
        assertTrue(user().get("havaPayPass").getAsBoolean());
    }

    @Test
    public void aRequiresMarginIsPaidFromTheBalance() {
        AppHost.signIn();
        setPayPassword("135790");
        setBalance(100);
        PayWalletActivity wallet = AppHost.launch(PayWalletActivity.class, orderIntent(PayWalletActivity.class)).get();
        // The total shown is the requirement's margin of 30 set in orderIntent.
        assertTrue(AppHost.screenTexts(wallet).contains("总计：30元"));
        wallet.findViewById(R.id.wallet_agree_pay).performClick();
        RequireChoosePayChannel chooser = AppHost.launch(RequireChoosePayChannel.class, next(wallet)).get();
        chooser.findViewById(R.id.dialog_choice_account).performClick();
        RquireOrderInfoPay order = AppHost.launch(RquireOrderInfoPay.class, next(chooser)).get();
        // The order screen shows the balance for the "account" channel, here the 100 set above.
        assertEquals("账户余额100元", text(order, R.id.dialog_order_channel));
        order.findViewById(R.id.btn_confirm).performClick();

        RequireEnterPaypassActivity enter = AppHost.launch(RequireEnterPaypassActivity.class, waitForNext(order)).get();
        ((EditText) enter.findViewById(R.id.passwordInputView)).setText("135790");
        enter.findViewById(R.id.btn_to_three_step).performClick();
        assertTrue(AppHost.waitFor(enter::isFinishing));
        assertTrue(order.isFinishing());
        // A successful payment should close the whole chain: the password screen, the order screen
        // and the wallet.
        assertTrue(wallet.isFinishing());
        JsonObject user = user();
        assertEquals(70, user.get("balance").getAsInt());
        // The margin moves from balance to deposit: 100 − 30 = 70 left, and 30 held.
        assertEquals(30, user.get("deposit").getAsInt());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aWrongPayPasswordIsRefusedAndTheBoxesCleared() {
        AppHost.signIn();
        setPayPassword("135790");
        setBalance(100);
        // The password screen is launched directly with the order Intent, skipping the earlier
        // screens.
        RequireEnterPaypassActivity enter = AppHost.launch(RequireEnterPaypassActivity.class, orderIntent(RequireEnterPaypassActivity.class)).get();
        ((EditText) enter.findViewById(R.id.passwordInputView)).setText("111111");
        enter.findViewById(R.id.btn_to_three_step).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The error shows in a plain dialog's android.R.id.message, not in the custom warning_msg
        // layout that the alert prompts use.
        assertEquals("支付密码错误，请重新输入", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", text(enter, R.id.passwordInputView));
        assertFalse(enter.isFinishing());
        assertEquals(100, user().get("balance").getAsInt());
    }

    @Test
    public void tooLowABalanceOffersATopUp() {
        AppHost.signIn();
        setPayPassword("135790");
        // A balance of 10 is below the margin of 30, so the payment cannot go through.
        setBalance(10);
        RequireEnterPaypassActivity enter = AppHost.launch(RequireEnterPaypassActivity.class, orderIntent(RequireEnterPaypassActivity.class)).get();
        ((EditText) enter.findViewById(R.id.passwordInputView)).setText("135790");
        enter.findViewById(R.id.btn_to_three_step).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，请先充值", ((TextView) prompt.findViewById(R.id.warning_msg)).getText().toString());
        prompt.findViewById(R.id.dialog_enter).performClick();
        // Accepting the prompt should start the top-up screen, while the balance stays at 10.
        assertEquals(AccountPaymentActivity.class.getName(), next(enter).getComponent().getClassName());
        assertEquals(10, user().get("balance").getAsInt());
    }

    @Test
    public void payPasswordsThatDifferAreNotSent() {
        AppHost.signIn();
        // The first step moves on without the code being checked, so the code typed here is never
        // verified.
        SetPayPasswordActivity first = AppHost.launch(SetPayPasswordActivity.class, null).get();
        ((EditText) first.findViewById(R.id.user_mobile_ifycode)).setText("1234");
        ((EditText) first.findViewById(R.id.user_password)).setText("123456");
        first.findViewById(R.id.header_action).performClick();
        SetPayPasswordSecondActivity second = AppHost.launch(SetPayPasswordSecondActivity.class, next(first)).get();
        ((EditText) second.findViewById(R.id.user_password)).setText("654321");
        second.findViewById(R.id.header_action).performClick();
        // Nothing is expected to happen, so there is nothing to wait for. settle gives any
        // asynchronous work time to show its toast before the checks.
        AppHost.settle(300);
        assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertFalse(user().get("havaPayPass").getAsBoolean());
    }

    @Test
    public void moreThanIsAvailableCannotBeWithdrawn() {
        AppHost.signIn();
        setBalance(50);
        // The available amount, 50, is passed directly as the extra. The requested 80 is above it.
        WithdrawalActivity withdraw = AppHost.launch(WithdrawalActivity.class,
                new Intent(app, WithdrawalActivity.class).putExtra("available", 50)).get();
        fillWithdrawal(withdraw, "80");
        withdraw.findViewById(R.id.btn_withdrawal_apply).performClick();
        AppHost.settle(300);
        assertEquals("您输入的提款金额大于您的可用余额", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertEquals(50, user().get("balance").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** Sets the balance on the server and refreshes the signed-in copy, as the mine tab does. */
    private static void setBalance(int amount) {
        // The test endpoint returns the updated user under "data". Saving it keeps UserSession's
        // balance in step with the server.
        String body = AppHost.call("POST", "__test/balance?uid=" + UserSession.getUid() + "&amount=" + amount, null);
        UserSession.saveUser(new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").toString());
    }

    private static String smsCode() {
        JsonObject r = new JsonParser().parse(AppHost.call("GET", "__test/sms?mobile=" + UserSession.getUser().mobile, null)).getAsJsonObject();
        // This returns null while "data" is missing or not an object, which lets callers poll with
        // waitFor.
        return r.has("data") && r.get("data").isJsonObject() ? r.getAsJsonObject("data").get("code").getAsString() : null;
    }

    private static JsonObject user() {
        // Reads the user record as the server holds it, independent of the local UserSession copy.
        return new JsonParser().parse(AppHost.call("GET", "app/user/" + UserSession.getUid(), null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private Intent orderIntent(Class<? extends Activity> screen) {
        RequireEntity require = new RequireEntity();
        require.id = 7;
        require.type = 1;
        require.name = "宣传片配乐";
        // A margin of 30 is the amount every payment test here expects to be charged or shown.
        require.margin = 30;
        // The deadline is three days from now in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000.
        // The L makes the last product a long before it is added.
        require.deadline = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        return new Intent(app, screen).putExtra("require", require).putExtra("channel", "account");
    }

    /**
     * The card fields take fixed values, so only the amount differs between tests.
     */
    private static void fillWithdrawal(WithdrawalActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.edTxt_withdrawal_card_number)).setText("6222000011112222");
        ((EditText) withdraw.findViewById(R.id.edTxt_withdrawal_card_username)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.edTxt_withdrawal_apply_money)).setText(amount);
    }
}
