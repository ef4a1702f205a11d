package com.welsavia.common.utils;

import android.util.Log;

/**
 * Writes to logcat only while enabled is true. A null message is logged as "null".
 */
public class Logger {

    /**
     * 日志开关; CommentEntity.toString also reads it.
     */
    public static boolean enabled = true;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
