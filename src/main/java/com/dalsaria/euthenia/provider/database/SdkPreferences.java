/*
 * Static accessors over one private SharedPreferences file named dbfile, each fetching the
 * application context from the DalsariaAdManager singleton on every call. It holds three kinds of
 * state: one-time upload booleans, per-day upload markers that store TimeUtil2.getToday() and
 * match only while that value is unchanged, and SDK settings. Those settings are the
 * internal-storage flag read by ExternalDatabaseContext, a request flag, and a switch timestamp
 * with its status. Every write uses apply(), so the in-memory value changes at once while the disk
 * write happens in the background.
 */
package com.dalsaria.euthenia.provider.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.TimeUtil2;

public final class SdkPreferences {

    public static final String PREFS_NAME = "dbfile";

    public static final String KEY_UPLOAD_DEVICE_INFOS = "isUploadDeviceInfos";
    public static final String KEY_IS_INTERNAL = "isInternal";
    public static final String KEY_IS_REQUEST_SQL = "isRequsetSql";

    public static final String KEY_SDK_SWITCH_TIMESTAMP = "sdkSwitchTimeStamp";
    public static final String KEY_SDK_SWITCH_STATUS = "sdkSwitchStatus";

    public static final String KEY_UPLOAD_TERMINAL_INFO = "isUplodaIterminalInfo";
    public static final String KEY_UPLOAD_APP_INFO_TODAY = "isUplodaAppInfoForToday";
    public static final String KEY_UPLOAD_TERMINAL_INFO_TODAY = "isUplodatierminalInfoForToday";

    /**
     * 是否已上报设备信息
     */
    public static boolean isDeviceInfoUploaded() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_UPLOAD_DEVICE_INFOS, false);
    }

    public static void markDeviceInfoUploaded() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPLOAD_DEVICE_INFOS, true).apply();
    }

    public static boolean isTerminalInfoUploaded() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_UPLOAD_TERMINAL_INFO, false);
    }

    public static void markTerminalInfoUploaded() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPLOAD_TERMINAL_INFO, true).apply();
    }

    public static boolean isAppInfoUploadedToday() {
        // Example: if the marker holds yesterday's getToday() value this returns false until
        // markAppInfoUploadedToday stores today's; an unset marker reads 0.
        long now = TimeUtil2.getToday();
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return now == context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_UPLOAD_APP_INFO_TODAY, 0);
    }

    public static void markAppInfoUploadedToday() {
        // Overwrites any earlier day, so only the most recent marked day is remembered.
        long now = TimeUtil2.getToday();
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_UPLOAD_APP_INFO_TODAY, now).apply();
    }

    public static boolean isTerminalInfoUploadedToday() {
        // Same day comparison as the app-info marker, kept under its own key so the two uploads
        // are tracked apart.
        long now = TimeUtil2.getToday();
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return now == context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_UPLOAD_TERMINAL_INFO_TODAY, 0);
    }

    public static void markTerminalInfoUploadedToday() {

        long now = TimeUtil2.getToday();
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_UPLOAD_TERMINAL_INFO_TODAY, now).apply();
    }

    public static boolean isInternal() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        // Only this accessor tolerates a missing application context, answering false so
        // ExternalDatabaseContext tries external storage; the others call getSharedPreferences on
        // the context directly.
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_INTERNAL, false);
    }

    public static boolean isRequestSql() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_REQUEST_SQL, false);
    }

    public static boolean isSdkSwitchExpired() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        // With no saved timestamp the default 0 lies before any current time, so this returns
        // true.
        Long switchTime = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_SDK_SWITCH_TIMESTAMP, 0);
        long now = System.currentTimeMillis();
        // Compares wall-clock milliseconds; for example a saved value of now plus 60000 makes this
        // false for the next minute.
        return now > switchTime;
    }

    public static boolean isSdkSwitchEnabled() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        // Status 0, also the default when nothing is saved, counts as enabled; any other stored
        // number disables.
        int status =  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_SDK_SWITCH_STATUS, 0);
        return status == 0;
    }


    @SuppressLint("ApplySharedPref")
    public static void setInternal(boolean isInternal) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        // apply() updates the in-memory map at once, so isInternal in the same process sees the
        // new value immediately.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_INTERNAL, isInternal).apply();
    }

    public static void setRequestSql(boolean isRequest) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_REQUEST_SQL, isRequest).apply();
    }

    public static void saveSdkSwitch(Long time, Integer switchStatus) {
        // Both values are required; if either is null nothing is written and any earlier pair
        // stays in place.
        if (time == null || switchStatus == null) {
            return;
        }
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The two values go in separate edits, so each is committed on its own rather than as one
        // change.
        sp.edit().putLong(KEY_SDK_SWITCH_TIMESTAMP, time).apply();
        sp.edit().putInt(KEY_SDK_SWITCH_STATUS, switchStatus).apply();

    }
}
