package com.welsavia;

import android.content.Intent;
import android.view.View;

import com.welsavia.common.event.MainTabEvent;
import com.welsavia.common.utils.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a person would (README: "Start the program"): the launcher screen, then
 * the main screen and each of its tabs, against the replacement server, printing what each
 * screen shows. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramHost {
    private static final int[] TABS = {R.id.main_tab_video, R.id.main_tab_prefecture,
            R.id.main_tab_news, R.id.main_tab_mine};

    @Test
    public void run() {
        System.out.println("replacement server: " + AppHost.server().baseUrl());
        ActivityController<SplashActivity> splash = AppHost.launch(SplashActivity.class, null);
        AppHost.settle(1000);
        print("SplashActivity", AppHost.screenTexts(splash.get()).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        print("SplashActivity starts", next.getComponent().getClassName());

        ActivityController<MainActivity> main = AppHost.launch(MainActivity.class, next);
        for (int tab = 0; tab < TABS.length; tab++) {
            main.get().findViewById(TABS[tab]).performClick();
            AppHost.settle(1500);
            print("MainActivity, tab " + tab, AppHost.screenTexts(main.get()).toString());
        }
        EventBusUtils.post(new MainTabEvent(0));
        AppHost.idle();
        View video = main.get().findViewById(R.id.main_tab_video);
        print("after MainTabEvent(0)", "video tab selected = " + video.isSelected());
        main.pause().stop().destroy();
    }

    private static void print(String title, String body) {
        System.out.println("== " + title + "\n" + body);
    }
}
