/*
 * Checks that the splash screen reacts to a newer version on the server. It must start
 * UpdateApkService, set the apk_update preference, and pass the server's version record to the
 * service as JSON. The download link in that record is then fetched directly over HTTP to confirm
 * it serves an Android package.
 */
package com.welsavia.rest;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.SplashActivity;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.service.UpdateApkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void theSplashHandsANewerVersionToUpdateApkService() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class, null).get();
        // A one-element array lets the lambda keep the intent. getNextStartedService removes what
        // it returns, so the poll must store the first non-null result.
        Intent[] started = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (started[0] = shadowOf(splash).getNextStartedService()) != null));
        assertEquals(UpdateApkService.class.getName(), started[0].getComponent().getClassName());
        assertTrue(SpUtils.getBoolean("apk_update", false));

        // The version the server offers, newer than the app's 1.0.
        JsonObject latest = new JsonParser().parse(AppHost.call("GET", "app/version", null))
                .getAsJsonObject().getAsJsonObject("data");
        String apk = latest.get("url").getAsString();
        // The service receives the version record as a JSON string in the appUpdateEntity extra.
        // Its url must match the server's.
        JsonObject sent = new JsonParser().parse(started[0].getStringExtra("appUpdateEntity")).getAsJsonObject();
        assertEquals(apk, sent.get("url").getAsString());

        // The service itself is not run here: Robolectric's DownloadManager refuses its folder
        // (not a standard public directory) from SDK 29 on, whatever the target SDK (the app's is 25).
        HttpURLConnection file = (HttpURLConnection) new URL(apk).openConnection();
        // The APK link must answer 200 with the Android package MIME type.
        assertEquals(200, file.getResponseCode());
        assertEquals("application/vnd.android.package-archive", file.getContentType());
    }
}
