package com.welsavia.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen orientation control for the video pages, one helper per activity. While registered and
 * enabled it follows the device sensor between portrait and landscape; toggleScreen switches by
 * hand and locks that choice until unlock; disableSensor/enableSensor pause and resume following
 * the sensor (the player pauses it for a few seconds after a manual switch).
 */
public class OrientationHelper {

    private static final Map<Activity, OrientationHelper> helpers = new WeakHashMap<>();

    private WeakReference<Activity> activityRef;
    private OrientationEventListener listener;
    private boolean enabled;
    private boolean sensorEnabled = true;
    private boolean locked;

    private OrientationHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static synchronized OrientationHelper from(Activity activity) {
        OrientationHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new OrientationHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public static OrientationHelper getInstance(Activity activity) {
        return from(activity);
    }

    /**
     * Starts listening to the orientation sensor for the activity.
     */
    public void register(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (listener == null) {
            listener = new OrientationEventListener(activity.getApplicationContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    followSensor(degrees);
                }
            };
        }
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    /**
     * Stops listening to the sensor; call it when the page pauses.
     */
    public void unregister() {
        if (listener != null) {
            listener.disable();
        }
    }

    /**
     * Turns following the sensor on or off as a whole.
     */
    public void enable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * True after toggleScreen fixed the orientation by hand and before unlock.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Drops the manual lock and goes back to portrait.
     */
    public void unlock(Activity activity) {
        locked = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Switches between portrait and landscape by hand. Landscape is locked until unlock or until
     * the next toggle back to portrait.
     */
    public void toggleScreen(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            locked = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            locked = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void disableSensor() {
        sensorEnabled = false;
    }

    /**
     * Follows the sensor again; a manual lock is dropped so the next rotation is applied.
     */
    public void enableSensor(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        sensorEnabled = true;
        locked = false;
    }

    private void followSensor(int degrees) {
        Activity activity = activityRef.get();
        if (!enabled || !sensorEnabled || locked || activity == null || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int requested;
        if (degrees > 350 || degrees < 10) {
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 80 && degrees < 100) {
            requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 260 && degrees < 280) {
            requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }
}
