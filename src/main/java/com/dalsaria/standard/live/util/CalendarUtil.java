/*
 * Formats epoch-millisecond timestamps as zero-padded date and time strings and compares two
 * instants by calendar day, using Calendar.getInstance and so the default time zone. Each
 * formatter reads fields one at a time through getCalendarFiled and pads any value of 9 or less
 * with one leading zero. It then joins the parts with fixed separators and logs the result
 * together with the input under TAG.
 */
package com.dalsaria.standard.live.util;

import com.dalsaria.xlog.XLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    public static final String TAG = "CalendarUtil";

    public CalendarUtil() {
    }

    /**
     * Creates a new Calendar on every call, so a formatter builds one Calendar for each field it
     * reads.
     */
    public static int getCalendarFiled(Date date, int calendarFiled) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(calendarFiled);
    }

    /**
     * Formats as yyyyMMdd in the default time zone. Any formatting exception is swallowed and the
     * initial empty string is returned.
     */
    public static String getDate(long timeMillis) {
        String s = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            s = format.format(new Date(timeMillis + 0L));
        } catch (Exception e) {
        }
        return s;
    }

    public static String getFullYear(long timeMillis) {
        Date date = new Date(timeMillis);
        int year = getCalendarFiled(date, Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: January reads as 0, becomes 1, and is then
        // padded to 01.
        int month = getCalendarFiled(date, Calendar.MONTH) + 1;
        int day = getCalendarFiled(date, Calendar.DAY_OF_MONTH);
        String yy;
        // Padding adds only one zero, so a year below 10 gets two digits and a year from 10 to 999
        // is left unpadded. Month and day always end up with two digits.
        if (year <= 9) {
            yy = "0" + year;
        } else {
            yy = year + "";
        }

        String mm;
        if (month <= 9) {
            mm = "0" + month;
        } else {
            mm = month + "";
        }

        String dd;
        if (day <= 9) {
            dd = "0" + day;
        } else {
            dd = day + "";
        }
        String fullTime = yy + "-" + mm + "-" + dd;
        XLog.i(TAG, fullTime + "  " + timeMillis);
        return fullTime;
    }

    /**
     * Uses the same field-by-field approach as getFullYear, extended with HOUR_OF_DAY (0 to 23),
     * minute and second, giving yyyy-MM-dd HH:mm:ss.
     */
    public static String getFullYearTime(long timeMillis) {
        Date date = new Date(timeMillis);
        int year = getCalendarFiled(date, Calendar.YEAR);
        int month = getCalendarFiled(date, Calendar.MONTH) + 1;
        int day = getCalendarFiled(date, Calendar.DAY_OF_MONTH);
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);
        int second = getCalendarFiled(date, Calendar.SECOND);
        String yy;
        if (year <= 9) {
            yy = "0" + year;
        } else {
            yy = year + "";
        }

        String mm;
        if (month <= 9) {
            mm = "0" + month;
        } else {
            mm = month + "";
        }

        String dd;
        if (day <= 9) {
            dd = "0" + day;
        } else {
            dd = day + "";
        }

        String hh;
        if (hour <= 9) {
            hh = "0" + hour;
        } else {
            hh = hour + "";
        }

        String mmm;
        if (minute <= 9) {
            mmm = "0" + minute;
        } else {
            mmm = minute + "";
        }

        String ss;
        if (second <= 9) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }

        String fullTime = yy + "-" + mm + "-" + dd + " " + hh + ":" + mmm + ":" + ss;
        XLog.i(TAG, fullTime + "  " + timeMillis);
        return fullTime;
    }

    /**
     * Produces 24-hour HH:mm. For example, hour 9 and minute 5 give 09:05, while hour 10 passes
     * through unpadded as 10.
     */
    public static String getHourMinute(long timeMillis) {
        Date date = new Date(timeMillis);
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);
        String hh;
        if (hour <= 9) {
            hh = "0" + hour;
        } else {
            hh = hour + "";
        }

        String mm;
        if (minute <= 9) {
            mm = "0" + minute;
        } else {
            mm = minute + "";
        }

        String fullTime = hh + ":" + mm;
        XLog.i(TAG, fullTime + "  " + timeMillis);
        return fullTime;
    }

    /**
     * Works like getHourMinute with seconds added, giving HH:mm:ss; the argument is used only as
     * an epoch-millisecond instant.
     */
    public static String getHourMinuteSecond(long onChannelPlayStart) {
        Date date = new Date(onChannelPlayStart);
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);
        int second = getCalendarFiled(date, Calendar.SECOND);

        String hh;
        if (hour <= 9) {
            hh = "0" + hour;
        } else {
            hh = hour + "";
        }

        String mm;
        if (minute <= 9) {
            mm = "0" + minute;
        } else {
            mm = minute + "";
        }

        String ss;
        if (second <= 9) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }

        String fullTime = hh + ":" + mm + ":" + ss;
        XLog.i(TAG, fullTime + "  " + onChannelPlayStart);
        return fullTime;
    }

    /**
     * Wraps both millisecond values in Date objects, so the null check in the Date overload always
     * passes on this path.
     */
    public static boolean isSameDay(long time1, long time2) {
        return isSameDay(new Date(time1), new Date(time2));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            Calendar calendarNew = Calendar.getInstance();
            calendarNew.setTime(date2);
            Calendar calendarOld = Calendar.getInstance();
            calendarOld.setTime(date1);
            // The year is compared first and any difference returns false. Otherwise month and day
            // of month must both match, all read in the default time zone.
            return calendarNew.get(Calendar.YEAR) != calendarOld.get(Calendar.YEAR) ? false : calendarNew.get(Calendar.MONTH) == calendarOld.get(Calendar.MONTH) && calendarNew.get(Calendar.DAY_OF_MONTH) == calendarOld.get(Calendar.DAY_OF_MONTH);
        } else {
            // A null on either side counts as not the same day.
            return false;
        }
    }
}
