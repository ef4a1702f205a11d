package com.welsavia.common.utils;

/**
 * Same logging as Logger, under the name some screens use; follows Logger.enabled.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
