// Stand-in for the Umeng analytics SDK (com.umeng.analytics): the served jar does not load on the
// JVM (its bytecode fails verification), and the statistics service can't be reached here. Only
// the members this app calls; nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
