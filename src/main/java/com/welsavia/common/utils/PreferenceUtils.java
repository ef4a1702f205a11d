/*
 * Saves one boolean into the application's default SharedPreferences. apply() commits it in memory
 * at once and writes it to disk asynchronously.
 */
package com.welsavia.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welsavia.config.WelsaViaApplication;

public class PreferenceUtils {
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WelsaViaApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
