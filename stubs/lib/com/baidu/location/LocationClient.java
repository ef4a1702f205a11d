// Stand-in for Baidu location SDK (com.baidu.location, not served by any registry): only the members this app calls.
// Baidu's location service and native SDK can't be had here, so the device can't be located.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device through Baidu's service. That service can't be reached here: start() reports
 * one failed location (getLocType() TypeCriteriaException, getCity() null), posted on the main
 * looper.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation failed = new BDLocation(BDLocation.TypeCriteriaException, null);
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(failed);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
