/*
 * Reads a file from the app's assets into a String through ConvertUtils, logging the file name
 * first. Any failure is logged and returns an empty string instead of throwing.
 */
package com.welsavia.common.utils;

import android.content.Context;

import java.io.InputStream;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;

public class AssetsUtils {

    public static String readAssetText(Context context, String jsonFile) {
        LogUtils.debug("read assets file as text: " + jsonFile);
        String result;
        try {
            InputStream is = context.getAssets().open(jsonFile);
            result = ConvertUtils.toString(is);
        } catch (Exception e) {
            LogUtils.error(e);
            result = "";
        }
        return result;
    }
}
