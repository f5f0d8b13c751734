package com.dalsaria.standard.live.util;

/**
 * The SDK's clock: once the server time is known (TimeUtilRequest), the current time is the server
 * time plus what has passed on the device since it arrived; before that, the device time.
 */
public class TimeUtil {

    /**
     * Device time at the moment the server time arrived; read only together with serverTimeMill.
     */
    public static long initFirstSystemTimeMill;
    public static long serverTimeMill;

    public static long getCurrentTimeMill() {
        // 0 or less means no server time yet. Example: server time 1000 and 500 ms passed on the
        // device since then give 1500.
        if (serverTimeMill > 0) {
            return serverTimeMill + (System.currentTimeMillis() - initFirstSystemTimeMill);
        }
        return System.currentTimeMillis();
    }
}
