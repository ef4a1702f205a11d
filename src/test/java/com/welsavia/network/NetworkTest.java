/*
 * Robolectric tests that run the app against a test server through AppHost and compare what the
 * screens and outgoing request headers show with what the server itself returns. Each test first
 * reads the expected values with direct AppHost.call requests parsed by Gson, then launches a
 * screen and uses AppHost.waitFor until the screen or the server's record of the last request
 * headers matches them.
 */
package com.welsavia.network;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.AesCipher;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Runs before every test, so each one starts from the state AppHost.freshStart sets up.
     */
    @Before
    public void server() {
        AppHost.freshStart();
    }

    /**
     * Runs after every test and pairs with freshStart.
     */
    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void eachTabShowsTheServersFeed() throws Exception {
        // Titles are read from the server before the app launches. The video feed nests its list
        // under data.banner, while the contents and news feeds use the data array itself.
        String video = firstTitle("app/video/index", "banner", "title");
        String content = firstTitle("app/contents?currentPage=1&itemsPerPage=10", null, "name");
        String news = firstTitle("app/news/list?currentPage=1&itemsPerPage=10", null, "title");
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        // The first tab is checked without a click, so the video title must appear on the screen
        // MainActivity opens to.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(video)));
        main.findViewById(R.id.main_tab_prefecture).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(content)));
        main.findViewById(R.id.main_tab_news).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(news)));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() {
        // signIn supplies a mobile number that exists on the server. Clearing the session
        // afterwards leaves the app signed out, so only the password entered below decides the
        // result.
        String mobile = AppHost.signIn();
        UserSession.clearUser();
        LoginActivity login = AppHost.launch(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_userpass)).setText("654321");
        login.findViewById(R.id.login_enter).performClick();
        // Waiting for any toast first keeps the equality check from racing the login response. The
        // text must be the server's own message and not one made up in the app.
        assertTrue(AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void requestsAreSignedAndCarryTheUidOnceLoggedIn() throws Exception {
        AppHost.signIn();
        // MainActivity is started with the get_msg_intent extra. The test only needs some request
        // from it to reach the server carrying the uid header.
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("get_msg_intent", 1)).get();
        String uid = String.valueOf(UserSession.getUid());
        assertTrue(AppHost.waitFor(() -> uid.equals(header(lastHeaders(), "uid"))));
        JsonObject headers = lastHeaders();
        // Rebuilds the signed string from the recorded header values with keys in alphabetical
        // order and an ampersand after every pair, the last one included. The timestamp header is
        // parsed as a long and reformatted with DateUtils, so any difference in format or order
        // makes the encrypted value differ from sign.
        String signed = "device=" + header(headers, "device") + "&os=android&systemModels="
                + WelsaViaApplication.getDeviceModel() + "&timestamp="
                + DateUtils.formatDateTime(Long.parseLong(header(headers, "timestamp")))
                + "&version=" + WelsaViaApplication.versionName + "&";
        assertEquals(AesCipher.encryptToBase64(signed), header(headers, "sign"));
    }

    /**
     * Returns the data object of the server's __test/last-headers reply, which holds the headers
     * of the last request the server saw.
     */
    private static JsonObject lastHeaders() {
        return new JsonParser().parse(AppHost.call("GET", "__test/last-headers", null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Returns null for a missing header, so a check such as uid.equals(header(...)) fails instead
     * of throwing.
     */
    private static String header(JsonObject headers, String name) {
        return headers.has(name) ? headers.get(name).getAsString() : null;
    }

    /**
     * With list null, the data array is the list. Otherwise data is an object and list names its
     * array. Element 0 is read, so an empty list throws.
     */
    private static String firstTitle(String path, String list, String field) {
        JsonObject body = new JsonParser().parse(AppHost.call("GET", path, null)).getAsJsonObject();
        return (list == null ? body.getAsJsonArray("data") : body.getAsJsonObject("data").getAsJsonArray(list))
                .get(0).getAsJsonObject().get(field).getAsString();
    }
}
