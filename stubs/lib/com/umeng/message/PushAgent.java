// Stand-in for the Umeng push SDK (com.umeng.message): the served aar does not load on the JVM
// (its bytecode fails verification), and a push service can't run here. Only the members this app
// calls, and the hand-over a delivered message takes in the real SDK.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private long appStartTime;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Records that the app was opened; the real SDK reports this to the push service. */
    public void onAppStart() {
        appStartTime = System.currentTimeMillis();
    }

    /**
     * What the push channel does with a message that arrives: starts the UmengMessageService
     * subclass the app declares in its manifest with the message JSON under the "body" extra.
     * Returns false when the app declares none.
     */
    public boolean deliver(String messageJson) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return false;
            }
            for (ServiceInfo service : info.services) {
                Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                if (UmengMessageService.class.isAssignableFrom(type)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, service.name);
                    intent.putExtra("body", messageJson);
                    context.startService(intent);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return false;
        }
        return false;
    }
}
