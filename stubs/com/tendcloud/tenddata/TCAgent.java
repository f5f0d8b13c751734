package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (a vendor SDK no registry serves): the members the app
 * calls. Nothing is collected or sent; the device id is a random one, made once per process.
 */
public class TCAgent {

    public static boolean LOG_ON = true;

    private static String deviceId;

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
    }

    public static void onError(Context context, Throwable throwable) {
    }

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = java.util.UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
