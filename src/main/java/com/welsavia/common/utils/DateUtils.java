/*
 * Turns millisecond timestamps into display text: relative wording for comments, today and
 * yesterday labels for messages, and fixed patterns through SimpleDateFormat in the device's
 * default time zone and locale. A few helpers also compute hour and day gaps and a zodiac sign
 * from a month and day. Each call builds its own formatter, and the class keeps no fields, so
 * calls share no state.
 */
package com.welsavia.common.utils;

import com.welsavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Sorts the gap between now and the timestamp into buckets: under a minute gives 刚刚, under an
     * hour gives whole minutes, under a day whole hours, and under 30 days (2,592,000,000 ms)
     * whole days; anything older gives a yyyy-MM-dd date. Counts truncate: a 90,000 ms gap gives 1
     * minute, and 7,199,999 ms gives 1 hour. A timestamp in the future makes the gap negative, so
     * it lands in the first bucket.
     */
    public static String getFriendlyTime(long birthdayMil) {
        long currentTime = new Date().getTime();
        long diffTime = currentTime - birthdayMil;

        String friendlyTime = "刚刚";
        if (diffTime < 60000) {
            long seconds = toSeconds(diffTime);
            friendlyTime = "刚刚";
        } else if (diffTime < 3600000) {
            long minutes = toMinutes(diffTime);
            friendlyTime = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (diffTime < 86400000) {
            long hours = toHours(diffTime);
            friendlyTime = (hours > 0 ? hours : 1) + "小时前";
        } else if (diffTime < 2592000000L) {
            long days = toDays(diffTime);
            friendlyTime = (days > 0 ? days : 1) + "天前";
        } else {
            friendlyTime = formatDay(birthdayMil);
        }

        return friendlyTime;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String formatNormalized(long time, String format) throws ParseException {
        return formatDate(parseNormalized(time, format), format);
    }

    /**
     * A time in ms in the given pattern, read the same way as formatNormalized.
     */
    public static String formatDate(long time, String format) throws ParseException {
        return formatNormalized(time, format);
    }

    /**
     * A comment's time in ms as getFriendlyTime words it.
     */
    public static String format(long time) {
        return getFriendlyTime(time);
    }

    /**
     * A message's time in ms: today and yesterday labels, else the date, as formatRelativeDate.
     */
    public static String formatTime(Long time) {
        // A null time becomes the text "null", which formatRelativeDate cannot parse, so the
        // result is null.
        return formatRelativeDate(String.valueOf(time));
    }

    public static Date parseDate(String dateString, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateString);
    }

    /**
     * Formats the instant with the pattern and parses the text back, so every field the pattern
     * leaves out is dropped: with yyyy-MM-dd the result is midnight of that day in the default
     * time zone.
     */
    public static Date parseNormalized(long time, String format) throws ParseException {
        Date dateTime = new Date(time);
        String formated = formatDate(dateTime, format);
        return parseDate(formated, format);
    }

    /**
     * The unit conversions chain integer divisions, so each step truncates toward zero: 3,599,999
     * ms is 3599 s, then 59 min, then 0 h.
     */
    private static long toSeconds(long arg0) {
        return arg0 / 1000;
    }

    private static long toMinutes(long arg0) {
        return toSeconds(arg0) / 60;
    }

    private static long toHours(long arg0) {
        return toMinutes(arg0) / 60;
    }

    private static long toDays(long arg0) {
        return toHours(arg0) / 24;
    }

    public static String formatDotMinute(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    // 格式化时间 (返回到日)
    public static String formatDay(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * The formatters that take a String parse decimal milliseconds with Long.valueOf, so a null or
     * non-numeric string throws NumberFormatException.
     */
    public static String formatDotDate(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date curDate = new Date(Long.valueOf(time));
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatMonthDay(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
        Date curDate = new Date(Long.valueOf(time));
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatDayOfMonth(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date curDate = new Date(Long.valueOf(time));
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatDateMinute(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(Long.valueOf(time));
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatYearMonth(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatIsoDate(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(date);
    }

    public static String formatMonth(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("MM");
        return dateformat.format(date);
    }

    public static String formatDayOfMonthDate(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("dd");
        return dateformat.format(date);
    }

    public static String formatIsoDateString(String time) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(new Date(Long.valueOf(time)));
    }

    public static String formatClockTime(String time) {
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
        return dateformat.format(new Date(Long.valueOf(time)));
    }

    /**
     * Gives the hour gap truncated toward zero, negative when arriveTime is earlier; 5,400,000 ms
     * gives 1. A quotient beyond the int range makes Integer.parseInt throw NumberFormatException.
     */
    public static int hoursBetween(long nowTime, long arriveTime) throws ParseException {
        long diff = arriveTime - nowTime;
        String hours = String.valueOf(diff / (1000 * 3600));
        return Integer.parseInt(hours);
    }

    /**
     * Works like hoursBetween with 86,400,000 ms per day, which still fits in an int, so
     * 90,000,000 ms gives 1. Calendar days play no part: 23 hours across midnight gives 0.
     */
    public static int daysBetween(long nowTime, long arriveTime) throws ParseException {
        long diff = arriveTime - nowTime;
        String day = String.valueOf(diff / (1000 * 3600 * 24));
        return Integer.parseInt(day);
    }

    /**
     * Tests the ranges in order and returns the first matching sign, so January 19 fails the first
     * test (day > 19) and falls through to the last branch. Month and day are not range-checked,
     * and input with no match, such as month 13, returns an empty string.
     */
    public static String getZodiacSign(int month, int day) {
        String zodiacSign = "";
        if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            zodiacSign = "水瓶座";
        } else if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
            zodiacSign = "双鱼座";
        } else if ((month == 3 && day > 20) || (month == 4 && day < 20)) {
            zodiacSign = "白羊座";
        } else if ((month == 4 && day > 19) || (month == 5 && day < 21)) {
            zodiacSign = "金牛座";
        } else if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
            zodiacSign = "双子座";
        } else if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
            zodiacSign = "巨蟹座";
        } else if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
            zodiacSign = "狮子座";
        } else if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
            zodiacSign = "处女座";
        } else if ((month == 9 && day > 22) || (month == 10 && day < 24)) {
            zodiacSign = "天秤座";
        } else if ((month == 10 && day > 23) || (month == 11 && day < 23)) {
            zodiacSign = "天蝎座";
        } else if ((month == 11 && day > 22) || (month == 12 && day < 22)) {
            zodiacSign = "射手座";
        } else if ((month == 12 && day > 21) || (month == 1 && day < 20)) {
            zodiacSign = "摩羯座";
        }
        return zodiacSign;
    }

    /**
     * Compares the timestamp's calendar year, month and day with now. The same day gives the today
     * string with HH:mm, and the previous day of the same month gives the yesterday string;
     * anything else gives yyyy-MM-dd HH:mm. A time on the 31st seen on the 1st of the next month
     * fails the month test, so it shows the full date. Any exception, such as a non-numeric
     * string, is printed and null is returned.
     */
    public static String formatRelativeDate(String time) {
        String time2 = null;
        try {
            Date date = new Date(Long.valueOf(time));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);

            long birthdayMil = date.getTime();
            int dateRange = Integer.parseInt(String.valueOf((System.currentTimeMillis() - birthdayMil) / (1000 * 3600 * 24)));

            if (year == nowYear && month == nowMonth) {
                if (day == nowDay) {
                    time2 = ResourceUtils.getFormattedString(R.string.msg_today_time, formatClockTime(time));
                } else {
                    if (nowDay - day == 1) {
                        time2 = ResourceUtils.getFormattedString(R.string.msg_yesterday_time, formatClockTime(time));
                    } else {
                        time2 = formatDateMinute(time);
                    }
                }
            } else {
                time2 = formatDateMinute(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time2;
    }
}
