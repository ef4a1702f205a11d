// Stand-in for Umeng push's UmLog (com.umeng.message.common; missing from the served push 4.2.0): only the members this app calls.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
