/*
 * Answers connectivity questions from the active network's NetworkInfo. Each public check fetches
 * it through getActiveNetwork, then tests its connected state, its availability or its transport
 * type. Nothing is cached, so every call reads the current state.
 */
package com.welsavia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context, or a missing ConnectivityManager, gives null here, and every check below
        // turns that into false.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when some network is connected, whatever its type.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is reported available and is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * The wifi and mobile checks look only at the active network. With both radios up, only the
     * one the system reports as active counts as connected.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
