/*
 * Numeric helpers for ratios and ten-thousand units. Each one rounds through String.format with
 * Locale.US, so the decimal separator is always a dot and Double.valueOf can parse the text back.
 */
package com.welsavia.common.utils;

import java.util.Locale;

/**
 * 数字工具类
 */
public class NumberUtils {

    /**
     * 两个数整除，并于100相乘得到百分比
     */
    public static double toPercent(double number1, int number2) {
        // For 1 and 3: the ratio is kept as 0.33333, times 10000 gives 3333.3, which rounds to
        // 3333, divided by 100 gives 33.33, and one decimal gives 33.3.
        double musicSpeedNumber = Double.valueOf(String.format(Locale.US, "%.5f", (number1 / number2)));
        musicSpeedNumber = Double.valueOf(String.format(Locale.US, "%.1f", (double) Math.round(musicSpeedNumber * 10000) / 100));
        return musicSpeedNumber;
    }

    /**
     * 两个数相除，四舍五入保留一位小数得到进度
     */
    public static double divideRounded(double number1, int number2) {
        double musicProgress = Double.valueOf(String.format(Locale.US, "%.2f", (number1 / number2)));
        musicProgress = Double.valueOf(String.format(Locale.US, "%.1f", (double) Math.round(musicProgress * 10) / 10));
        return musicProgress;
    }

    public static double convertTenThousand(double number) {
        double wangNumber = number / 10000;
        // For 123456: dividing gives 12.3456, which is kept as 12.346; times 100 rounds to 1235,
        // so the result is 12.35.
        double news10Num = Double.valueOf(String.format(Locale.US, "%.3f", wangNumber));
        double newsNum = (double) Math.round(news10Num * 100);
        double result3 = Double.valueOf(String.format(Locale.US, "%.2f", (newsNum / 100)));
        Logger.info("result..1..", wangNumber + ", " + news10Num + ", " + newsNum + ", " + result3);
        return result3;
    }
}
