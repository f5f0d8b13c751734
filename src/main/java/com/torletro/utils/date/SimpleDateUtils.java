/*
 * Keeps an offset between a network time source and the device clock, and formats timestamps as
 * compact digit strings. fixTime asks getServerTimestamp for a time and stores the difference in
 * timeDiff. getFixTimeMillis adds that offset to the local clock, and the no-argument formatters
 * format the corrected time. Until fixTime has run, timeDiff is zero and corrected time equals
 * local time. Both formatters are created lazily and shared, and each is locked on its own
 * instance while formatting because SimpleDateFormat keeps mutable state.
 */
package com.torletro.utils.date;

import com.torletro.utils.http.HostSetting;
import com.torletro.utils.http.TinyHttpClient;
import com.torletro.utils.log.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @desc 简化的日期格式类
 */
public class SimpleDateUtils {
    public volatile static SimpleDateFormat fullFormat;
    public volatile static SimpleDateFormat onlyDateFormat;
    public volatile static SimpleDateFormat hyphenFormat;
    /**
     * Server minus local milliseconds; positive when the device clock is behind.
     */
    public static long timeDiff = 0;

    /**
     * @descr_method 计算服务器时间与本地时间的差值，用于修正本地时间
     */
    public static void fixTime() {
        // The server time is fetched before the local clock is read, so request time is folded
        // into the offset. Example: server 10,000 ms and local 9,000 ms give timeDiff 1,000, so
        // later corrected reads add one second.
        timeDiff = getServerTimestamp() - System.currentTimeMillis();
    }

    /**
     * @return 返回修正后的时间
     */
    public static long getFixTimeMillis() {
        return System.currentTimeMillis() + timeDiff;
    }

    /**
     * 除网络访问延迟外，对当前系统时间矫正
     *
     * @return 服务器时间戳, 失败返回本地时间戳
     */
    @SuppressWarnings("FeatureEnvy")
    public static long getServerTimestamp() {
        String szTime = "";
        // Starts as the local clock, so a fallback page that does not match the pattern still
        // returns the local time taken at the start of the call.
        long server_time = System.currentTimeMillis();
        try {
            szTime = TinyHttpClient.get(HostSetting.apply("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp"),
                    "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
            JSONObject jsonObject = new JSONObject(szTime);
            // The response must carry data.t as a millisecond count in a string; a missing key or
            // non-numeric text throws and moves control to the fallback source.
            long taobao_time = Long.parseLong(jsonObject.getJSONObject("data").getString("t"));
            //获取到的时间若小于服务器构建时间，说明没获取到时间，应该抛异常
            if (taobao_time <= 1539757231000L)
                throw new NullPointerException("can't not get time for taobao.com");
            server_time = taobao_time;
        } catch (Exception e) {
            try {
                //若淘宝的时间获取不到，去获取国家授时中心的时间
                szTime = TinyHttpClient.get(HostSetting.apply("http://www.time.ac.cn/stime.asp"),
                        "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
                // Captures year, month and day from a document.write call, then hours, minutes and
                // seconds from the hrs, min and sec script variables, in that order. A page
                // lacking any of the six fails find.
                Pattern pattern = Pattern.compile("document.write\\('(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})\\D+[\\s\\S]*var\\s+hrs\\s+=\\s+(\\d{1,2})" +
                        "[\\s\\S]*var\\s+min\\s+=\\s+(\\d{1,2})[\\s\\S]*var\\s+sec\\s+=\\s+(\\d{1,2})");
                Matcher matcher = pattern.matcher(szTime);
                if (matcher.find()) {
                    // The deprecated Date constructor takes years since 1900 and reads the fields
                    // in the device time zone, so this result has one-second resolution.
                    int Year = Integer.parseInt(matcher.group(1));
                    int Month = Integer.parseInt(matcher.group(2));
                    int Day = Integer.parseInt(matcher.group(3));
                    int Hour = Integer.parseInt(matcher.group(4));
                    int Minute = Integer.parseInt(matcher.group(5));
                    int Second = Integer.parseInt(matcher.group(6));
                    // Date的月份从0开始
                    return new Date(Year - 1900, Month - 1, Day, Hour, Minute, Second).getTime();
                }
            } catch (Exception e1) {
                //两个时间都获取不了，使用本地时间
                Log.t(e1);
                // Reached only when the fallback request or its parsing throws.
                server_time = System.currentTimeMillis();
            }
        }
        return server_time;
    }

    /**
     * @param date 时间或者时间戳
     * @return 返回纯日期(非连字符)yyyyMMddHHmmss字符串
     */
    public static String getFullDate(Object date) {
        // Double-checked lazy init on a volatile field; the formatter itself is shared afterwards
        // and locked while formatting.
        if (fullFormat == null)
            synchronized (SimpleDateUtils.class) {
                if (fullFormat == null)
                    fullFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            }
        synchronized (fullFormat) {
            // format accepts a Date or a Number, so a long argument is boxed and read as epoch
            // milliseconds.
            return fullFormat.format(date);
        }
    }

    /**
     * @param date 时间或者时间戳
     * @return 返回纯日期(非连字符)yyyyMMdd字符串
     */
    public static String getOnlyDate(Object date) {
        if (onlyDateFormat == null)
            synchronized (SimpleDateUtils.class) {
                if (onlyDateFormat == null)
                    onlyDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            }
        // Same lazy creation and per-instance locking as getFullDate, with a date-only pattern.
        synchronized (onlyDateFormat) {
            return onlyDateFormat.format(date);
        }
    }

    /**
     * @return 返回纯日期(非连字符)yyyyMMddHHmmss字符串
     */
    public static String getFullDate() {
        // Uses the corrected clock, so the output follows the server offset once fixTime has run.
        return getFullDate(getFixTimeMillis());
    }

    /**
     * @return 返回纯日期(非连字符)yyyyMMdd字符串
     */
    public static String getOnlyDate() {
        return getOnlyDate(getFixTimeMillis());
    }
}
