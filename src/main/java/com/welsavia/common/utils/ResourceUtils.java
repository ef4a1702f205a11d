/*
 * Static access to strings, drawables and colours through the application's Resources. Those
 * Resources are captured once when this class is first used, so the application instance must
 * already exist by then.
 */
package com.welsavia.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.welsavia.config.WelsaViaApplication;

public class ResourceUtils {
    private static Resources resources = WelsaViaApplication.getAppInstance().getResources();

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * The varargs overload simply delegates to getFormattedString, which formats the string with
     * the given args.
     */
    public static String getString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return resources.getString(resId, args);
    }

    public static Drawable getDrawable(int id) {
        return resources.getDrawable(id);
    }

    public static int getColor(int colorId) {
        return resources.getColor(colorId);
    }
}
