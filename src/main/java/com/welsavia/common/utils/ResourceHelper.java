package com.welsavia.common.utils;

import android.graphics.drawable.Drawable;

/**
 * Application resources by id; the same lookups as ResourceUtils, with format arguments for
 * strings.
 */
public class ResourceHelper {

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return ResourceUtils.getFormattedString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return ResourceUtils.getDrawable(resId);
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }
}
