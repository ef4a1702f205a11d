/*
 * Tests the checks that stop log-in, registration, password reset and password change before they
 * change anything. These cover a mobile that is too short or empty, a mobile already registered,
 * an SMS code that does not match, and a wrong old or too short new password. Screens are reached
 * through the static helpers of LoginTest. Outcomes are read from toasts, from the latest popup
 * window and, through canLogIn, from the server itself. Each test runs against a fresh server and,
 * on the way out, lets pending requests finish so their results don't reach the next test.
 */
package com.welsavia.login;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.login.LoginActivity;
import com.welsavia.modules.login.RegisterFirstActivity;
import com.welsavia.modules.security.ForgetPasswordSecondActivity;
import com.welsavia.modules.security.ForgotPasswordFirstActivity;
import com.welsavia.modules.security.ModifyPasswordSecondActivity;
import com.welsavia.modules.user.UserAccountSafeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welsavia.login.LoginTest.account;
import static com.welsavia.login.LoginTest.accountSafe;
import static com.welsavia.login.LoginTest.canLogIn;
import static com.welsavia.login.LoginTest.follow;
import static com.welsavia.login.LoginTest.mineTab;
import static com.welsavia.login.LoginTest.newMobile;
import static com.welsavia.login.LoginTest.registerScreen;
import static com.welsavia.login.LoginTest.sms;
import static com.welsavia.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the log-in jobs rest on: the mobile, the SMS code and the passwords. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @After
    public void quiet() {
        AppHost.settle(300);
    }

    @Test
    public void aMalformedEmptyOrTakenMobileGoesNoFurther() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        // Seven digits is not a valid mobile; the toast is checked right after the click, with no
        // waiting, and the screen stays open.
        type(login, R.id.login_username, "1380013");
        type(login, R.id.login_userpass, "123456");
        login.findViewById(R.id.login_enter).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_forgot_pass).performClick();
        ForgotPasswordFirstActivity forgot = follow(login, ForgotPasswordFirstActivity.class);
        // The mobile is left empty here, which gets the same kind of refusal and starts no next
        // step.
        forgot.findViewById(R.id.btn_to_two_step).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // account() registers the mobile and logs out again, so the mobile is taken but nobody is
        // logged in.
        String taken = account();
        RegisterFirstActivity register = registerScreen();
        type(register, R.id.user_mobile, taken);
        type(register, R.id.user_password, "123456");
        register.findViewById(R.id.register_getifycode).performClick();
        // Whether a mobile is taken is known only to the server, hence the wait for the toast.
        assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aNewMobileAfterATakenOneRegisters() {
        RegisterFirstActivity register = registerScreen();
        type(register, R.id.user_mobile, account());
        type(register, R.id.user_password, "123456");
        register.findViewById(R.id.register_getifycode).performClick();
        assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));

        // The same register screen is reused and the password typed earlier stays in place, so
        // only the mobile changes.
        String mobile = newMobile();
        type(register, R.id.user_mobile, mobile);
        register.findViewById(R.id.register_getifycode).performClick();
        // sms() waits until the code request from the click above has reached the server.
        type(register, R.id.user_auth_code, sms(mobile));
        register.findViewById(R.id.register_agree).performClick();
        register.findViewById(R.id.register_next_step).performClick();
        assertTrue(AppHost.waitFor(register::isFinishing));
    }

    @Test
    public void aCodeThatDoesNotMatchIsRefused() {
        String mobile = newMobile();
        RegisterFirstActivity register = registerScreen();
        type(register, R.id.user_mobile, mobile);
        type(register, R.id.user_password, "123456");
        register.findViewById(R.id.register_getifycode).performClick();
        type(register, R.id.user_auth_code, wrong(sms(mobile)));
        register.findViewById(R.id.register_agree).performClick();
        register.findViewById(R.id.register_next_step).performClick();
        // On registration the refusal appears in a popup window, not a toast; popupText stays null
        // until one is shown.
        assertTrue(AppHost.waitFor(() -> popupText() != null));
        assertEquals("验证码错误", popupText());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(register.isFinishing());

        String known = account();
        ForgetPasswordSecondActivity reset = resetScreen(known);
        type(reset, R.id.user_auth_code, wrong(sms(known)));
        type(reset, R.id.user_password, "24681357");
        reset.findViewById(R.id.btn_to_dont).performClick();
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The refused reset must leave the original password working.
        assertTrue(canLogIn(known, "123456"));
    }

    @Test
    public void aWrongOldPasswordOrAShortNewOneChangesNothing() {
        String mobile = AppHost.signIn();
        UserAccountSafeActivity safe = accountSafe();
        safe.findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordSecondActivity modify = follow(safe, ModifyPasswordSecondActivity.class);
        type(modify, R.id.modify_pwd_old, "12345678");
        type(modify, R.id.modify_pwd_new, "87654321");
        modify.findViewById(R.id.header_action).performClick();
        // The old password is checked by the server, hence the wait; the new one is long enough
        // here.
        assertTrue(AppHost.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        type(modify, R.id.modify_pwd_old, "123456");
        type(modify, R.id.modify_pwd_new, "8765");
        AppHost.idle();
        modify.findViewById(R.id.header_action).performClick();
        // Four characters is under the 6-16 range, so the refusal comes synchronously on the
        // click.
        assertEquals("请输入6-16个字符的密码！", ShadowToast.getTextOfLatestToast());
        // The pause gives any request a chance to finish the screen, which must not happen.
        AppHost.settle(200);
        assertFalse(modify.isFinishing());
        assertTrue(canLogIn(mobile, "123456"));
    }

    /** Main → Mine → log in → forgot password → the second step, with a code sent to the mobile. */
    private static ForgetPasswordSecondActivity resetScreen(String mobile) {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.login_forgot_pass).performClick();
        ForgotPasswordFirstActivity first = follow(login, ForgotPasswordFirstActivity.class);
        type(first, R.id.user_mobile, mobile);
        first.findViewById(R.id.btn_to_two_step).performClick();
        return follow(first, ForgetPasswordSecondActivity.class);
    }

    /**
     * Any code other than 000000 gives 000000, and 000000 gives 111111, so the result never equals
     * the real code.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Reads the latest popup window known to the application through its signin_money text view,
     * and returns null when no popup has been shown yet.
     */
    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.signin_money)).getText().toString();
    }
}
