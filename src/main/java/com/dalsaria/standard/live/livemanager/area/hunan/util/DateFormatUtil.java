package com.dalsaria.standard.live.livemanager.area.hunan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts the live back-ends exchange: "yyyyMMdd" days and "yyyyMMddHHmmss" times (HuNan), the
 * "yyyy-MM-dd" day of the config request, and "HH:mm:ss" durations for the playback bar.
 */
public class DateFormatUtil {

    public static String getYearMonthDay(long timeMill) {
        // Each call makes a new formatter, because SimpleDateFormat instances are not thread-safe
        // to share.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMill));
    }

    public static String getYearMonthDayByPhp(long timeMill) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(timeMill));
    }

    public static String getFullYear(long timeMill) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(timeMill));
    }

    /**
     * A day "yyyyMMdd" followed by a time "HHmmss", as milliseconds.
     */
    public static long getTimeZoneByStr(String time) throws ParseException {
        // Parses in the device's default time zone. The parse is lenient, so hour 25 rolls into
        // the next day. Text that does not match throws ParseException.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time).getTime();
    }

    /**
     * A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatDuration(long durationMill) {
        // The part below a second is dropped, so 59999 ms shows as 00:59.
        long seconds = durationMill / 1000;
        long hours = seconds / 3600;
        // For example, 3725000 ms is 3725 s and gives 01:02:05, while 125000 ms gives 02:05.
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
