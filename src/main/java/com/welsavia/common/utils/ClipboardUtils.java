package com.welsavia.common.utils;

import android.content.Context;

/**
 * Copies plain text to the system clipboard.
 */
public class ClipboardUtils {

    public static void copy(Context context, String text) {
        DeviceUtils.copyToClipboard(context, text);
    }
}
