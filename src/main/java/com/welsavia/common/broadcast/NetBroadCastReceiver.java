/*
 * Turns each connectivity-change broadcast into one integer network state and pushes it to
 * whichever listener BaseActivity holds at that moment. getNetworkState reads the active network
 * from ConnectivityManager, and onReceive forwards the result; nothing is kept between broadcasts.
 */
package com.welsavia.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welsavia.modules.base.BaseActivity;

/**
 * Listens for ConnectivityManager.CONNECTIVITY_ACTION and tells BaseActivity.currentNetListener
 * (the most recently created activity) the new network state: 1 Wi-Fi, 0 mobile, -1 none.
 * Any other connected network type is reported as 0.
 */
public class NetBroadCastReceiver extends BroadcastReceiver {

    private static final int NETWORK_NONE = -1;
    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored, so registering this receiver for more
        // actions cannot cause an extra callback.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = getNetworkState(context);
        // The static field is read once into a local, so a change between the null check and the
        // call cannot cause a null dereference.
        NetChangeListener listener = BaseActivity.currentNetListener;
        if (listener != null) {
            listener.onNetChange(state);
        }
    }

    private static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none (-1), since isConnected is
        // false.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /**
     * 网络状态变化回调: 1 Wi-Fi, 0 mobile, -1 no network.
     */
    public interface NetChangeListener {
        void onNetChange(int networkState);
    }
}
