/*
 * A Handler that holds its Activity only weakly, so queued messages alone don't keep the activity
 * alive.
 */
package com.welsavia.common.utils;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakActivityHandler extends Handler {

    private WeakReference<Activity> activityRef = null;

    public WeakActivityHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
