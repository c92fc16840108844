/*
 * Builds date strings and parses or formats millisecond timestamps for display, in the device's
 * default time zone and locale except the minute-second formatter, which works in UTC. The week
 * helpers count from Monday through getWeekStartOffset and share the static weekOffset counter.
 * The this-week and last-week-end calls reset it, getNextWeekStart raises it, and getLastWeekStart
 * lowers it and uses it, so repeated getLastWeekStart calls step back one week at a time. Period
 * starts end in " 00:00:01" and period ends in " 23:59:59". Parsers log failures and return 0,
 * null or false rather than throwing, and the relative formatters pick a pattern from how far the
 * timestamp lies from now.
 */
package com.daldaren.component.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressLint("WrongConstant")
public class DateUtils {

    /**
     * Shared formatter instances using the default locale and time zone; formatSmartDateRange uses
     * hourMinuteFormat for same-day times, while the other methods build a new formatter per call.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
            "yyyy年MM月dd日");
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * Week counter shared by the week helpers, where 0 means the current week; only
     * getLastWeekStart reads it, as a number of weeks added to this week's Monday.
     */
    public static int weekOffset = 0;
    public static final int TWO_MINUTES_MILLIS = 2 * 60 * 1000;
    /**
     * 7 × 86,400,000 = 604,800,000 ms, which still fits in an int.
     */
    public static final int WEEK_MILLIS = 7 * 24 * 3600 * 1000;
    /**
     * 599,000 ms is 9 min 59 s, the cutoff at which formatMinutesSeconds switches from "m:ss" to
     * "mm:ss".
     */
    public static final int ALMOST_TEN_MINUTES_MILLIS = 599 * 1000;

    /**
     * 获取本周结束时间
     *
     * @return 本周最后一天
     */
    public static String getThisWeekEnd() {
        // Resets the shared counter so a later getLastWeekStart starts from the week before this
        // one.
        weekOffset = 0;
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        // Monday offset plus six lands on Sunday; on a Wednesday the offset is -2, so -2 + 6 = 4
        // days ahead.
        copyCal.add(GregorianCalendar.DAY_OF_MONTH, ((dayWeek) + 6));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 23:59:59";
    }

    /**
     * 获取当前月的第一天
     *
     * @return 当前月的第一天
     */
    public static String getMonthStart() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Only the day of month changes, so the current time of day stays in the Calendar, but the
        // yyyy-MM-dd format drops it.
        ca.set(Calendar.DATE, 1);
        Date startTime = ca.getTime();
        String monthStart = f.format(startTime) + " 00:00:01";
        return monthStart;
    }

    /**
     * 获取当前月的最后一天
     *
     * @return 当前月的最后一天
     */
    public static String getMonthEnd() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Moving to day 1 before adding a month avoids day clamping: on January 31 the steps give
        // February 1, then January 31, the last day of the current month.
        ca.set(Calendar.DATE, 1);
        ca.add(Calendar.MONTH, 1);
        ca.add(Calendar.DATE, -1);
        Date endTime = ca.getTime();
        String monthEnd = f.format(endTime) + " 23:59:59";
        return monthEnd;
    }

    /**
     * 获取本周第一天
     *
     * @return 本周第一天
     */
    public static String getThisWeekStart() {
        // Resetting to 0 means a following getLastWeekStart yields last week's Monday.
        weekOffset = 0;
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        // Adds the non-positive Monday offset to today, giving this week's Monday.
        copyCal.add(GregorianCalendar.DAY_OF_MONTH, (dayWeek));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 00:00:01";
    }

    /**
     * 获取本周第一天距当日的偏差
     *
     * @return 偏差天数
     */
    public static int getWeekStartOffset() {
        // Remaps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7: Sunday
        // gives (1 + 5) % 7 + 1 = 7, Monday gives 7 % 7 + 1 = 1.
        int dayOfWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Monday is already the first day of the week
        if (dayOfWeek == 1) {
            return 0;
        }
        // Days back to this week's Monday: Wednesday (3) gives -2, Sunday (7) gives -6.
        return 1 - dayOfWeek;
    }

    /**
     * 获取下一周第一天
     *
     * @return 下一周第一天
     */
    public static String getNextWeekStart() {
        // The raised counter does not affect this result, which depends only on today; it shifts a
        // later getLastWeekStart one week forward.
        weekOffset++;
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        // This week's Monday plus seven days is next week's Monday.
        copyCal.add(GregorianCalendar.DAY_OF_MONTH, (dayWeek + 7));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 00:00:01";

    }

    /**
     * 获取下一月的最后一天
     *
     * @return 下一月的最后一天
     */
    public static String getNextMonthEnd() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Adding a month first may clamp the day (January 31 becomes the last day of February),
        // which does no harm because the day is set to 1 next.
        ca.add(Calendar.MONTH, 1);
        ca.set(Calendar.DATE, 1);// 设置为该月第一天
        // roll changes only the day field and wraps within the month, so rolling day 1 back by one
        // gives the last day of that same month without moving into the previous one.
        ca.roll(Calendar.DATE, -1);// 日期回滚一天，也就是做天最后一天
        Date endTime = ca.getTime();
        String monthEnd = f.format(endTime) + " 23:59:59";
        return monthEnd;
    }

    /**
     * 获取下一月的第一天
     *
     * @return 返回下一月的第一天
     */
    public static String getNextMonthStart() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, 1);
        // Setting day 1 after the month step discards any clamped day, so the result is always the
        // first of next month.
        ca.set(Calendar.DATE, 1);// 设置为该月第一天
        Date firstDay = ca.getTime();
        String nextMonthStart = f.format(firstDay) + " 00:00:01";
        return nextMonthStart;
    }

    /**
     * 获取下一周的最后一天
     *
     * @return 下一周的最后一天
     */
    public static String getNextWeekEnd() {
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        // Monday offset + 7 + 6 is next week's Sunday; this method leaves weekOffset unchanged.
        copyCal.add(GregorianCalendar.DAY_OF_MONTH, (dayWeek + 7 + 6));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 23:59:59";

    }

    /**
     * 获取当前日期， 格式如：2014-11-26
     *
     * @return 当前日期
     */
    public static String getToday() {
        Date d = new Date();// 获得当前日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates;

    }

    /**
     * 获取上一个月的最后一天
     *
     * @return 上一个月的最后一天
     */
    public static String getLastMonthEnd() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Steps to the previous month, sets day 1, then rolls back to that month's last day; on
        // March 31 this yields the last day of February.
        ca.add(Calendar.MONTH, -1);
        ca.set(Calendar.DATE, 1);// 设置为该月第一天
        ca.roll(Calendar.DATE, -1);// 日期回滚一天，也就是做天最后一天
        Date endTime = ca.getTime();
        String monthEnd = f.format(endTime) + " 23:59:59";
        return monthEnd;
    }

    /**
     * 获取上一个月第一天
     *
     * @return 上一个月第一天
     */
    public static String getLastMonthStart() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Setting day 1 before subtracting a month keeps the result inside the previous month even
        // when today is the 31st.
        ca.set(Calendar.DATE, 1);// 设置为该月第一天
        ca.add(Calendar.MONTH, -1);
        Date firstDay = ca.getTime();
        String nextMonthStart = f.format(firstDay) + " 00:00:01";
        return nextMonthStart;
    }

    /**
     * 获取上一周的最后一天
     *
     * @return 上一周的最后一天
     */
    public static String getLastWeekEnd() {
        weekOffset = 0;
        // weekOffset is left at 0, so a following getLastWeekStart lands on last week's Monday.
        // The date is the day before this week's Monday. On a Wednesday: -2 - 1 = -3, the
        // previous Sunday.
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        copyCal.add(GregorianCalendar.DAY_OF_MONTH, (dayWeek - 1));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 23:59:59";
    }

    /**
     * 获取上一周的第一天
     *
     * @return 上一周的第一天
     */
    public static String getLastWeekStart() {
        // After getLastWeekEnd or getThisWeekStart the counter is 0, so this makes it -1 and gives
        // last week's Monday: on a Wednesday, -2 + (-1 × 7) = -9 days. Each further call moves one
        // more week back.
        weekOffset--;
        int dayWeek = getWeekStartOffset();
        GregorianCalendar copyCal = new GregorianCalendar();
        copyCal.add(GregorianCalendar.DAY_OF_MONTH,
                (dayWeek + weekOffset * 7));
        Date d = copyCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dates = df.format(d);
        return dates + " 00:00:01";
    }

    /**
     * 格式化多种类型的时间格式
     *
     * @param millis 毫秒数
     * @return 月-日-星期
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMonthDayWeek(long millis) {

        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // EEE renders the weekday name in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 EEE");
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * 格式化年月日时分秒，格式为：yyyy年MM月dd日 HH:mm:ss
     *
     * @param millis 毫秒数
     * @return 格式化之后的时间
     */
    public static String formatChineseDateTime(long millis) {

        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * 将日期时间字符串转换为毫秒数（精确到秒）
     *
     * @param time 可由 {@link Date#Date(String)} 解析的时间
     * @return 毫秒数
     */
    public static long parseDateTimeToMillis(String time) {
        // Parsed with the Date(String) rules; exceptions from this constructor occur outside the
        // try and reach the caller.
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting to whole seconds and parsing back drops any sub-second part of the
            // instant.
            Date date1 = dateFormat.parse(dateFormat.format(date));
            return date1.getTime();
        } catch (Exception e) {
            Log.logException("", "", e);
        }

        // 0 is returned when the round-trip throws.
        return 0;
    }

    /**
     * 格式化月日时分秒，返回的格式如：MM月dd日 HH:mm:ss
     *
     * @param millis 毫秒数字
     * @return 格式化之后的时间
     */
    public static String formatMonthDayTime(long millis) {

        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * 将日期数据转换为毫秒数
     *
     * @param date 日期数据 如可以是 2015年01月20日
     * @return 毫秒数
     */
    public static Long parseChineseDateToMillis(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Long millis = null;
        try {
            // The result is local midnight of the given day: "2015年01月20日" parses to 00:00 on 20
            // January 2015 in the default time zone.
            millis = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            Log.logException("", "", e);
        }
        // Stays null when parsing fails, so callers that unbox the Long must check for null first.
        return millis;
    }

    /**
     * 格式化时分秒，格式为：HH:mm:ss
     *
     * @param millis 毫秒数
     * @return 格式化之后的时间
     */
    public static String formatTime(long millis) {
        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * 格式化年月日分，格式为：yyyy年MM月dd日 HH:mm
     *
     * @param mills 毫秒数
     * @return 格式化之后的时间
     */
    public static final String formatChineseDateMinute(long mills) {
        Date date = new Date(mills);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return timeFormat.format(date);
    }
    
    /**
     * 将日期时间转换为毫秒数
     *
     * @param time 时间，格式为 yyyy-MM-dd HH:mm:ss
     * @return 毫秒数
     */
    public static String parseDateTimeToMillisString(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(time);
            // Returns the epoch millis as a decimal string; text that does not match yyyy-MM-dd
            // HH:mm:ss is logged and gives null.
            return String.valueOf(date.getTime());
        } catch (Exception e) {
            Log.logException("", "", e);
        }

        return null;
    }

    /**
     * 格式化时分，格式为：yyyy-MM-dd HH:mm
     *
     * @param millis 毫秒数
     * @return 格式化之后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateHourMinute(long millis) {
        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 格式化时分，格式为：HH:mm
     *
     * @param millis 毫秒数
     * @return 格式化之后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(long millis) {
        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 判断日期是否在同一天，，，年月日星期类型
     *
     * @param dateFormat 日期格式
     * @param date       将要判断的日期
     * @return 是否在同一天
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDayWithWeek(String dateFormat, String date) {
        // The input pattern has no year, so the parsed Date takes the formatter's default year of
        // 1970; a dateFormat that includes the year therefore never matches today. Any exception,
        // including a parse failure or a bad pattern, gives false.
        SimpleDateFormat dateFormatTemp = new SimpleDateFormat("MM月dd日 EEE");
        try {
            Date formated = dateFormatTemp.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat);
            String formateFirstTime = sdf1.format(formated);
            String formateSecondTime = sdf1.format(new Date());
            if (formateFirstTime.equals(formateSecondTime)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断日期是否在同一天，，，年月日类型
     *
     * @param dateFormat 日期格式
     * @param date       将要判断的日期
     * @return 是否在同一天
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDayWithMonthDay(String dateFormat, String date) {
        // Same check for input such as "01月20日"; again the parsed date carries no year, so only a
        // dateFormat without a year can match today.
        SimpleDateFormat dateFormatTemp = new SimpleDateFormat("MM月dd日");
        try {
            Date formated = dateFormatTemp.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat);
            String formateFirstTime = sdf1.format(formated);
            String formateSecondTime = sdf1.format(new Date());
            if (formateFirstTime.equals(formateSecondTime)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 格式x/y/d格式日期时间
     *
     * @param timeMillis 毫秒数
     * @return 格式化日期格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatSlashDate(long timeMillis) {
        Date date = new Date(timeMillis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // M is not padded but dd is, so 20 January 2015 prints as 2015/1/20.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 格式化分：秒的格式化格式
     *
     * @param millis       毫秒数
     * @param isShowPrefix 为 true 时，不足十分钟省略分钟前面的0
     * @return 格式化分：秒
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMinutesSeconds(long millis, boolean isShowPrefix) {
        // The duration is formatted as a clock time in UTC. Whole hours are shown as a prefix,
        // so 3,660,000 ms shows "1:01:00".
        Date date = new Date(millis);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat;
        if (isShowPrefix) {
            // With isShowPrefix, values up to 599,000 ms use "m:ss", so 65,000 ms prints "1:05";
            // longer values keep the leading zero, as in "10:00".
            if (millis > ALMOST_TEN_MINUTES_MILLIS) {
                simpleDateFormat = new SimpleDateFormat("mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("m:ss");
            }
        } else {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        // UTC stops the local offset from entering the epoch-based formatting; in a +05:30 zone
        // the minutes would otherwise be shifted by 30.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return (millis >= 3600000L ? millis / 3600000L + ":" : "") + simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Truncates milliseconds to whole seconds and pads minutes and seconds to two digits, leaving
     * hours unpadded: 3,725,000 ms gives s = 3725, h = 1, m = 2, n = 5 and "1:02:05", while 42,000
     * ms gives "00:42".
     */
    public static String formatDurationHms(long duration) {
        long s = duration / 1000;
        if (s < 60) {
            if (s < 10) {
                return String.format("00:0%s", String.valueOf(s));
            }
            return String.format("00:%s", String.valueOf(s));
        } else if (s < 60 * 60) {
            int m = (int) (s / 60);
            int n = (int) (s - m * 60);
            return String.format("%s:%s", m < 10 ? "0" + m : m + "", n < 10 ? "0" + n : n + "");
        } else {
            int h = (int) (s / 60 / 60);
            int m = (int) ((s - h * 60 * 60) / 60);
            int n = (int) (s - h * 60 * 60) - m * 60;
            return String.format("%s:%s:%s", h + "", m < 10 ? "0" + m : m + "", n < 10 ? "0" + n : n + "");
        }
    }

    /**
     * 格式化时间差
     */
    public static String formatRelativeDate(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both instants are split into year, month and day strings by the same default-zone
        // formatter so the fields can be compared as numbers.
        String[] times = simpleDateFormat.format(date).split("-");
        String[] currentTimes = simpleDateFormat.format(new Date()).split("-");

        String formatString = "";

        // An earlier calendar year shows the full Chinese date.
        if (Integer.parseInt(times[0]) < Integer.parseInt(currentTimes[0])) {
            formatString = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } else if (Integer.parseInt(times[1]) < Integer.parseInt(currentTimes[1]) ||
                (Integer.parseInt(times[1]) == Integer.parseInt(currentTimes[1]) && Integer.parseInt(times[2]) < Integer.parseInt(currentTimes[2]) &&
                        (Integer.parseInt(currentTimes[2]) - Integer.parseInt(times[2])) > 1)) {
            // Reached when the month is earlier, or the same month at least two days earlier. On 1
            // March, a timestamp from 28 February lands here rather than on the yesterday text,
            // because only same-month dates reach that check.
            formatString = new SimpleDateFormat("MM月dd日").format(date);
        } else if (Integer.parseInt(times[1]) == Integer.parseInt(currentTimes[1]) && Integer.parseInt(times[2]) < Integer.parseInt(currentTimes[2]) &&
                (Integer.parseInt(currentTimes[2]) - Integer.parseInt(times[2])) == 1) {
            // Exactly one day earlier within the same month shows the localized yesterday string.
            formatString = context.getResources().getString(R.string.txt_msg_yestoday);
        } else {
            // Every other case, including today and later days of the same month, shows only
            // HH:mm.
            formatString = new SimpleDateFormat("HH:mm").format(date);
        }
        return formatString;
    }

    /**
     * 根据不同的时间段，展示不同的时间格式
     *
     * @param context   上下文
     * @param timeRange 毫秒数
     * @return 格式化之后的时间，为空时返回空字符串
     */
    public static String formatSmartDateRange(Context context, String timeRange) {
        // Null or empty input and non-numeric text both end with "" rather than an exception.
        if (!TextUtils.isEmpty(timeRange)) {
            try {

                long time = Long.parseLong(timeRange);
                GregorianCalendar calendarEvent = new GregorianCalendar();
                calendarEvent.setTime(new Date(time));

                GregorianCalendar calendarNow = new GregorianCalendar();
                calendarNow.setTime(new Date());

                // The year is compared first, so the DAY_OF_YEAR comparison below only runs for
                // two dates in the same year.
                if (calendarEvent.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)) {
                    int flags = android.text.format.DateUtils.FORMAT_SHOW_YEAR
                            | android.text.format.DateUtils.FORMAT_SHOW_TIME
                            | android.text.format.DateUtils.FORMAT_SHOW_DATE
                            | android.text.format.DateUtils.FORMAT_24HOUR;
                    //September 9, 2006 15:00
                    return android.text.format.DateUtils.formatDateRange(context, time, time, flags);
                } else if (calendarEvent.get(Calendar.DAY_OF_YEAR) != calendarNow.get(Calendar.DAY_OF_YEAR)) {
                    //Sep 9 15:00
                    //FORMAT_ABBREV_MONTH 把月份名缩写
                    int flags = android.text.format.DateUtils.FORMAT_SHOW_TIME
                            | android.text.format.DateUtils.FORMAT_SHOW_DATE
                            | android.text.format.DateUtils.FORMAT_ABBREV_MONTH
                            | android.text.format.DateUtils.FORMAT_24HOUR;
                    // Passing the same start and end to formatDateRange prints a single moment
                    // rather than a span.
                    return android.text.format.DateUtils.formatDateRange(context, time, time, flags);
                } else {
                    //15:00
                    return hourMinuteFormat.format(new Date(time));
                }
            } catch (NumberFormatException e) {
                Log.logException("", "", e);
            }
        }

        return "";

    }

    /**
     * Treats the value as seconds. Up to 60 it prints seconds with a double-quote mark. Up to 3600
     * it prints minutes and unpadded seconds, so 125 gives 2'5" and 3600 gives 60'0". Anything
     * longer returns a fixed English text.
     */
    public static String formatVoiceDuration(long duration) {
        long s = duration;
        if (s <= 60) {
            return String.format("%s\"", String.valueOf(s));
        } else if (s <= 60 * 60) {
            long m = s / 60;
            long n = s - m * 60;
            return String.format("%s'%s\"", m, n);
        } else {
            return "more than 60 mins";
        }
    }


}
