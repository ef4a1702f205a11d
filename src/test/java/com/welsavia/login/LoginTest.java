/*
 * Runs the log-in jobs as a person would, screen by screen, against the replacement server. The
 * jobs are logging in from the Mine tab or from a screen that needs a user, third-party log-in up
 * to the platform's refusal, two-step registration with a cropped avatar, the user agreement,
 * resetting and changing the password, and binding and unbinding accounts. Each step takes the
 * intent the previous screen started, checks its class and launches it with follow; results
 * between screens are handed back by hand with receiveResult. Checks read the screens, toasts and
 * UserSession, and also call the server directly through canLogIn and data. The package-private
 * helpers are shared with LoginRulesTest.
 */
package com.welsavia.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.camera.ClipImageActivity;
import com.welsavia.modules.login.LoginActivity;
import com.welsavia.modules.login.RegisterFirstActivity;
import com.welsavia.modules.login.RegisterSecondActivity;
import com.welsavia.modules.login.ServiceAgreementActivity;
import com.welsavia.modules.security.ForgetPasswordSecondActivity;
import com.welsavia.modules.security.ForgotPasswordFirstActivity;
import com.welsavia.modules.security.ModifyPasswordSecondActivity;
import com.welsavia.modules.settings.SettingsActivity;
import com.welsavia.modules.user.UserAccountSafeActivity;
import com.welsavia.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J01–J06: log in, third-party log-in, register, agreement, reset and change password, account binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    /** Lets this test's requests end before the next test starts (their results would reach it). */
    @After
    public void quiet() {
        AppHost.settle(300);
    }

    @Test
    public void logInFromTheMineTab() {
        // The account is made and logged out before the main screen starts, so the Mine tab shows
        // the logged-out name, which leads to log-in.
        String mobile = account();
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.login_username, mobile);
        type(login, R.id.login_userpass, "123456");
        login.findViewById(R.id.login_enter).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing));
        assertEquals(1201, shadowOf(login).getResultCode());
        assertEquals(mobile, UserSession.getUser().mobile);
        // Lets the main screen's queued update run before its name view is read.
        AppHost.idle();
        assertEquals(UserSession.getUser().nickName, text(main, R.id.tv_user_name));
    }

    @Test
    public void aScreenThatNeedsAUserAsksToLogInAndComesBackWithIt() {
        String mobile = account();
        UserAccountSafeActivity safe = accountSafe();
        // With nobody logged in, the phone line shows this message instead of a number.
        assertEquals("没有登陆不能获取手机号", text(safe, R.id.phone_number_txt));
        safe.findViewById(R.id.tv_modify_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("请先登录"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Peeking leaves the for-result entry in place; its intent is needed later so
        // receiveResult can route the login result back to this screen.
        Intent toLogin = shadowOf(safe).peekNextStartedActivityForResult().intent;
        LoginActivity login = follow(safe, LoginActivity.class);
        type(login, R.id.login_username, mobile);
        type(login, R.id.login_userpass, "123456");
        login.findViewById(R.id.login_enter).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing));
        // Robolectric does not pass a result between separately launched activities, so the login
        // screen's code and intent are delivered by hand.
        shadowOf(safe).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(masked(mobile), text(safe, R.id.phone_number_txt));
    }

    @Test
    public void thirdPartyLogInRunsUpToThePlatformsRefusal() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        // The WeChat log-in is refused here; the toast names the platform and comes after a delay,
        // hence waitForToast.
        login.findViewById(R.id.wei_chat_btn).performClick();
        String refused = login.getString(R.string.tips_login_3rd_error, "微信");
        assertTrue(waitForToast(refused));
        // After the refusal the loading overlay is hidden again and nobody is logged in.
        assertEquals(View.GONE, login.findViewById(R.id.loading_layout).getVisibility());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerInTwoStepsWithACroppedAvatar() throws IOException {
        String mobile = newMobile();
        RegisterFirstActivity first = registerScreen();
        type(first, R.id.user_mobile, mobile);
        type(first, R.id.user_password, "123456");
        first.findViewById(R.id.register_getifycode).performClick();
        type(first, R.id.user_auth_code, sms(mobile));
        first.findViewById(R.id.register_agree).performClick();
        first.findViewById(R.id.register_next_step).performClick();
        // Finishing step one means the account was registered and saved as the logged-in user.
        assertTrue(AppHost.waitFor(first::isFinishing));
        assertEquals(mobile, UserSession.getUser().mobile);

        RegisterSecondActivity second = follow(first, RegisterSecondActivity.class);
        // Storage permissions are granted first so that tapping the avatar goes straight to the
        // album or camera chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        second.findViewById(R.id.user_avatar_img).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.dialog_choose_album).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album pick is answered with the photo file's uri, which makes the screen start the
        // crop screen for result.
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));

        Intent toClip = shadowOf(second).peekNextStartedActivityForResult().intent;
        ClipImageActivity clip = follow(second, ClipImageActivity.class);
        // Confirming the crop finishes with RESULT_OK; that result is then handed back through the
        // intent peeked above.
        clip.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(second).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

        type(second, R.id.user_nikename, "新来的人");
        second.findViewById(R.id.register_complete_btn).performClick();
        assertTrue(AppHost.waitFor(second::isFinishing));
        assertEquals(second.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The server's copy of the user is read directly to confirm the nickname was stored and an
        // avatar was set.
        JsonObject user = data(AppHost.call("GET", "app/user/" + UserSession.getUid(), null));
        assertEquals("新来的人", user.get("nickName").getAsString());
        assertFalse(user.get("avatar").isJsonNull());
    }

    @Test
    public void theUserAgreementOpensFromLogInAndFromRegistration() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.user_agreement_txt).performClick();
        // PRODUCTION_URL points at the replacement server, so both ways in must lead to that
        // server's agreement page. The log-in screen passes it as the cover extra, and the
        // registration path loads it in a WebView.
        String page = RetrofitClient.PRODUCTION_URL + "pc/agreement";
        assertEquals(page, shadowOf(login).getNextStartedActivity().getStringExtra("cover"));
        login.findViewById(R.id.header_action).performClick();
        RegisterFirstActivity first = follow(login, RegisterFirstActivity.class);
        first.findViewById(R.id.argeement).performClick();
        ServiceAgreementActivity agreement = follow(first, ServiceAgreementActivity.class);
        String url = shadowOf((WebView) agreement.findViewById(R.id.service_agreement_webView)).getLastLoadedUrl();
        assertEquals(page, url);
        // The page itself is served and holds the agreement text.
        assertTrue(AppHost.call("GET", "pc/agreement", null).contains("用户协议"));
    }

    @Test
    public void resetAForgottenPasswordInTwoSteps() {
        String mobile = account();
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.login_forgot_pass).performClick();
        ForgotPasswordFirstActivity first = follow(login, ForgotPasswordFirstActivity.class);
        type(first, R.id.user_mobile, mobile);
        first.findViewById(R.id.btn_to_two_step).performClick();
        ForgetPasswordSecondActivity second = follow(first, ForgetPasswordSecondActivity.class);
        type(second, R.id.user_auth_code, sms(mobile));
        type(second, R.id.user_password, "24681357");
        second.findViewById(R.id.btn_to_dont).performClick();
        // A popup marks success; one more second of main looper time runs the delayed finish of
        // both steps.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        assertTrue(canLogIn(mobile, "24681357"));
        // The new password works and the old one is refused.
        assertFalse(canLogIn(mobile, "123456"));
    }

    @Test
    public void changeThePasswordFromAccountSafety() {
        // signIn logs in without any screen, so account safety opens with the masked mobile, for
        // example 13912345678 shown as 139****5678.
        String mobile = AppHost.signIn();
        UserAccountSafeActivity safe = accountSafe();
        assertEquals(masked(mobile), text(safe, R.id.phone_number_txt));
        safe.findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordSecondActivity modify = follow(safe, ModifyPasswordSecondActivity.class);
        type(modify, R.id.modify_pwd_old, "123456");
        type(modify, R.id.modify_pwd_new, "13572468");
        modify.findViewById(R.id.header_action).performClick();
        assertTrue(AppHost.waitFor(modify::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogIn(mobile, "13572468"));
    }

    @Test
    public void unbindABoundAccountAndTryToBindAnother() {
        AppHost.signIn();
        JsonObject bind = new JsonObject();
        // The binding is made on the server before the screen starts, with openId wx- followed by
        // the uid, so the screen loads it as bound.
        bind.addProperty("uid", UserSession.getUid());
        bind.addProperty("openId", "wx-" + UserSession.getUid());
        bind.addProperty("platform", "微信");
        bind.addProperty("thirdpartNickName", "微信里的我");
        AppHost.call("POST", "app/third-part/bind", bind.toString());

        UserAccountSafeActivity safe = accountSafe();
        View wechat = safe.findViewById(R.id.wei_chat_btn);
        // The button turns selected once the screen's request for the bindings has returned.
        assertTrue(AppHost.waitFor(wechat::isSelected));
        assertEquals("微信里的我", text(safe, R.id.wei_chat_txt));
        // Clicking a bound button unbinds it: the button is deselected and the nickname hidden.
        wechat.performClick();
        assertTrue(AppHost.waitFor(() -> !wechat.isSelected()));
        assertEquals(View.GONE, safe.findViewById(R.id.wei_chat_txt).getVisibility());

        // QQ is not bound, so clicking tries to bind, which the platform refuses; the button stays
        // unselected.
        safe.findViewById(R.id.QQ_btn).performClick();
        assertTrue(waitForToast(safe.getString(R.string.tips_login_3rd_error, "QQ")));
        assertFalse(safe.findViewById(R.id.QQ_btn).isSelected());
    }

    // ---------------------------------------------------------------- helpers

    /** A registered, logged-out account (password 123456). */
    static String account() {
        // signIn registers and saves the user; clearing the session logs out locally while the
        // account stays on the server.
        String mobile = AppHost.signIn();
        UserSession.clearUser();
        return mobile;
    }

    private static int mobiles;

    /**
     * Mobiles start with 137, unlike the 139 of AppHost.signIn, so a new mobile never hits an
     * account already made there. The other 8 digits come from the microsecond clock plus a
     * counter: 123456789012 plus 1, taken modulo 100000000, gives 56789013, so the mobile is
     * 13756789013.
     */
    static String newMobile() {
        return String.format("137%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000L);
    }

    /**
     * Launches the main screen with no intent and switches to the Mine tab, running its queued
     * work.
     */
    static MainActivity mineTab() {
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.idle();
        return main;
    }

    /** Main → Mine → log in → register. */
    static RegisterFirstActivity registerScreen() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.header_action).performClick();
        return follow(login, RegisterFirstActivity.class);
    }

    /** Main → Mine → settings → account safety. */
    static UserAccountSafeActivity accountSafe() {
        MainActivity main = mineTab();
        main.findViewById(R.id.setting_layout).performClick();
        SettingsActivity settings = follow(main, SettingsActivity.class);
        settings.findViewById(R.id.tv_account_safe).performClick();
        return follow(settings, UserAccountSafeActivity.class);
    }

    /**
     * Takes the next started intent off the queue, so another follow on the same screen sees the
     * one after it. The intent's extras reach the new screen because it is launched with that
     * intent.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.launch(type, next).get();
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the first three characters and everything from index 7, so an 11-digit mobile shows
     * its last four. A mobile shorter than 7 characters throws.
     */
    static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The SMS code the server sent to the mobile, once the app's request has reached it. */
    static String sms(String mobile) {
        // A one-element array, because the lambda cannot assign a local variable.
        String[] code = new String[1];
        assertTrue(AppHost.waitFor(() -> {
            JsonObject body = new JsonParser().parse(AppHost.call("GET", "__test/sms?mobile=" + mobile, null)).getAsJsonObject();
            // A false status means no code has been sent to this mobile yet, so polling goes on.
            if (body.get("status").getAsBoolean()) code[0] = body.getAsJsonObject("data").get("code").getAsString();
            return code[0] != null;
        }));
        return code[0];
    }

    /** Waits for a toast that the screen posts with a short delay. */
    static boolean waitForToast(String text) {
        return AppHost.waitFor(() -> {
            // idle alone only runs what is already due; advancing the main looper clock by 20 ms
            // on each poll lets delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * Asks the server directly, without touching UserSession, and returns true when the log-in
     * response's status is true.
     */
    static boolean canLogIn(String mobile, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", password);
        return new JsonParser().parse(AppHost.call("POST", "app/user/login", body.toString()))
                .getAsJsonObject().get("status").getAsBoolean();
    }

    static JsonObject data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** A picture in the album, as a file uri. */
    private static Uri photo() throws IOException {
        // Saves a 200 by 200 blue bitmap as a JPEG at quality 90 to album.jpg in the cache
        // directory, replacing it on every call.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
