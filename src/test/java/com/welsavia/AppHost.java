package com.welsavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.api.ApiClient;
import com.welsavia.common.utils.UserSession;
import com.welsavia.network.RetrofitClient;
import com.welsavia.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host under Robolectric: one replacement server per JVM, the app pointed at it,
 * and helpers to start screens, wait for network results on the main looper and read what a
 * screen shows.
 */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    /** Starts the replacement server if none runs and points the app's base URLs at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        RetrofitClient.baseUrl = server.baseUrl();
        RetrofitClient.PRODUCTION_URL = server.baseUrl();
        // The simulated phone's IMEI, sent by the app as its "device" header.
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        allowClicks();
        return server;
    }

    /**
     * Called before each test, like a new start of the app against a new server: requests an
     * earlier test left running deliver their results now, then its server, its event
     * subscribers and its user are dropped.
     */
    public static synchronized StubServer freshStart() {
        if (server != null) {
            settle(300);
            server.stop();
            server = null;
            try {
                Field client = RetrofitClient.class.getDeclaredField("instance");
                client.setAccessible(true);
                client.set(null, null);
                Field market = ApiClient.class.getDeclaredField("instance");
                market.setAccessible(true);
                market.set(null, null);
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            UserSession.clearUser();
        }
        return server();
    }

    private static int accounts;

    /**
     * Registers a new account on the server (SMS code read through its test endpoint) and stores
     * it as the logged-in user, as LoginActivity does. Returns the mobile; the password is 123456.
     */
    public static String signIn() {
        String mobile = String.format("139%08d", (System.nanoTime() / 1000 + ++accounts) % 100000000L);
        call("GET", "code/send?mobile=" + mobile, null);
        String code = new JsonParser().parse(call("GET", "__test/sms?mobile=" + mobile, null))
                .getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", "123456");
        body.addProperty("code", code);
        body.addProperty("userType", "4");
        JsonObject user = new JsonParser().parse(call("POST", "app/user/register", body.toString()))
                .getAsJsonObject().getAsJsonObject("data");
        UserSession.saveUser(user.toString());
        return mobile;
    }

    /** A plain request to the server, for test set-up and checks; returns the body. */
    public static String call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts to the clicked view after each click
     * has run; a view that leaves its window before that (a list row rebound, a test's looper
     * reset) keeps it pending, so it is let go here.
     */
    public static void allowClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After each test: lets the screens it left draw their queued frames while the app exists. */
    public static void leave() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background requests finish and their results reach the main looper, until done. */
    public static boolean waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (done.call()) return true;
                Thread.sleep(20);
            }
            idle();
            return done.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background requests run for a while, delivering their results. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** The texts of the views a person would see, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static List<String> screenTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The screen that the activity started last; there must be one. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Waits, delivering network results, until the activity starts a screen, and returns it. */
    public static Intent waitForNext(Activity activity) {
        Intent[] found = new Intent[1];
        assertTrue(waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return found[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the logged-in user's pay password on the server, with an SMS code as the app sends it. */
    public static void setPayPassword(String pw) {
        String mobile = UserSession.getUser().mobile;
        call("GET", "code/send?mobile=" + mobile, null);
        String code = new JsonParser().parse(call("GET", "__test/sms?mobile=" + mobile, null))
                .getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("uid", String.valueOf(UserSession.getUid()));
        body.addProperty("pw", pw);
        body.addProperty("verificationCode", code);
        call("POST", "app/deal/pass", body.toString());
    }
}
