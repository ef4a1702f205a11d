package com.welsavia.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler for delayed steps of a screen. It holds the activity weakly, so queued
 * messages do not keep a closed screen alive; subclasses override handleMessage and read the
 * activity through getActivity, which is null once it has been collected or is finishing.
 */
public class DelayHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public DelayHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<Activity>(activity);
    }

    protected Activity getActivity() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
