package com.welsavia.common.utils;

import java.text.ParseException;

/**
 * Whole days or hours from one instant to another (both in milliseconds). Days are counted between
 * the two calendar dates, hours between the two clock hours, so the parts below a day (or an
 * hour) are dropped. A past end gives a negative count.
 */
public class DateUtils2 {

    private static final long HOUR_MS = 60L * 60 * 1000;
    private static final long DAY_MS = 24 * HOUR_MS;

    public static int daysBetween(long start, long end) throws ParseException {
        long startDay = DateUtils.parseNormalized(start, "yyyy-MM-dd").getTime();
        long endDay = DateUtils.parseNormalized(end, "yyyy-MM-dd").getTime();
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one day.
        return (int) Math.round((endDay - startDay) / (double) DAY_MS);
    }

    public static int hoursBetween(long start, long end) throws ParseException {
        long startHour = DateUtils.parseNormalized(start, "yyyy-MM-dd HH").getTime();
        long endHour = DateUtils.parseNormalized(end, "yyyy-MM-dd HH").getTime();
        return (int) ((endHour - startHour) / HOUR_MS);
    }

    /**
     * Same as daysBetween.
     */
    public static int getDayInterval(long start, long end) throws ParseException {
        return daysBetween(start, end);
    }

    /**
     * Same as hoursBetween.
     */
    public static int getHourInterval(long start, long end) throws ParseException {
        return hoursBetween(start, end);
    }
}
