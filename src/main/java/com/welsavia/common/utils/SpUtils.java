/*
 * Stores and reads typed key-value pairs in one private preferences file. init fills the static
 * context that getSp uses on every call. Each put writes through apply, so the disk write is
 * queued in the background while later reads in this process already see the new value.
 */
package com.welsavia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper over one private file. init must be called once (from the
 * Application's onCreate) before any other method.
 */
public class SpUtils {

    private static final String FILE_NAME = "welsavia_sp";

    private static Context context;

    /**
     * Keeps the application context, never an activity.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static SharedPreferences getSp() {
        // The file is looked up on every call; before init has run, context is null and this
        // throws a NullPointerException.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent; a key stored under another type makes the
     * getter throw ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }
}
