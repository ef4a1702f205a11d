/*
 * A thin gate in front of Umeng's MobclickAgent. Activity resume and pause, and named page start
 * and end events, are passed on only while disabled is false.
 */
package com.welsavia.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

// 友盟统计
public class StatisticsUtils {

    /**
     * When true, every method here does nothing; it starts as false.
     */
    private static boolean disabled = false;

    public static void onResume(Context context) {
        if (!disabled) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!disabled) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(String pageName) {
        if (!disabled) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (!disabled) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
}
