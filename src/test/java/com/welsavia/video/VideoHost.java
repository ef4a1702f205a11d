package com.welsavia.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the video screens: find a shown text, tap the row it is in, follow the screen it opens. */
final class VideoHost {
    private VideoHost() {
    }

    /** The program's main screen on tab 0 (video), once the feed shows the given text. */
    static MainActivity feedShowing(String text) {
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).contains(text)));
        return main;
    }

    /** Taps a video in the feed and opens its page, once the page shows the video. */
    static VideoPlayDetailActivity openVideo(String title) {
        MainActivity main = feedShowing(title);
        tap(main, title);
        VideoPlayDetailActivity screen = AppHost.launch(VideoPlayDetailActivity.class,
                started(main, VideoPlayDetailActivity.class)).get();
        assertTrue(AppHost.waitFor(() -> shows(screen, "查看全部")));
        return screen;
    }

    /**
     * A phone with its display settings, on Wi-Fi (where the player starts by itself); the fresh
     * start itself is AppHost.freshStart's.
     */
    static void freshPhoneOnWifi() {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The first shown view with exactly this text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row showing this text: a list row's item click, or the nearest tappable view in it or around it. */
    static void tap(Activity activity, String text) {
        tap(find(activity.getWindow().getDecorView(), text), text);
    }

    /** Taps the text shown nearest to another text (e.g. one row's "更多" among several). */
    static void tapNear(Activity activity, String anchor, String text) {
        View near = find(activity.getWindow().getDecorView(), anchor);
        assertNotNull(anchor, near);
        View found = null;
        while (found == null && near != null) {
            found = find(near, text);
            near = near.getParent() instanceof View ? (View) near.getParent() : null;
        }
        tap(found, text);
    }

    private static void tap(View view, String text) {
        assertNotNull(text, view);
        while (view != null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
            View target = tappable(view);
            if (target != null) {
                target.performClick();
                AppHost.idle();
                return;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    private static View tappable(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tappable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the activity asked to start, checked to be of this class. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether all these texts show while the list is scrolled from its top to its end, row by row (it is left at its top). */
    static boolean showsScrolling(Activity activity, View list, List<String> texts) {
        Set<String> seen = new HashSet<>(AppHost.screenTexts(activity));
        int rows = list instanceof AbsListView ? ((AbsListView) list).getCount()
                : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        for (int row = 0; row < rows; row++) {
            if (list instanceof AbsListView) ((AbsListView) list).setSelection(row);
            else ((RecyclerView) list).scrollToPosition(row);
            AppHost.idle();
            seen.addAll(AppHost.screenTexts(activity));
        }
        if (list instanceof AbsListView) ((AbsListView) list).setSelection(0);
        else ((RecyclerView) list).scrollToPosition(0);
        AppHost.idle();
        return seen.containsAll(texts);
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.screenTexts(activity).contains(text);
    }
}
