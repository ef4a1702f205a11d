// Stand-in for the Umeng push SDK (com.umeng.message): the served aar does not load on the JVM
// (its bytecode fails verification), and a push service can't run here. Only the members this app
// calls.
package com.umeng.message;

import android.content.Context;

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
}
