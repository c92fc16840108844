/*
 * Converts between epoch milliseconds and text in two fixed patterns, with or without hours and
 * minutes, using Locale.CHINA and the default time zone. Each call creates its own
 * SimpleDateFormat.
 */
package com.daldaren.basicres.utils.custompicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatMillis(long timestamp, boolean showTime) {
        return formatMillis(timestamp, getPattern(showTime));
    }

    public static String formatMillis(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    public static long parseMillis(String date, boolean showTime) {
        return parseMillis(date, getPattern(showTime));
    }

    public static long parseMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Throwable ignored) {
            // Any failure, including null or non-matching text, gives 0. parse reads only a
            // leading match, so "2024-03-05 10:30" under the date-only pattern gives midnight.
            return 0;
        }
    }

    public static String getPattern(boolean showTime) {
        return showTime ? DATE_TIME_FORMAT : DATE_FORMAT;
    }
}
