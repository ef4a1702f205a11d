package com.welsavia.common.utils;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its activity weakly, so queued messages and callbacks do not keep the
 * activity alive after it closes.
 */
public class WeakHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public WeakHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
