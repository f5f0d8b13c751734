/*
 * Returns the primary CPU ABI: Build.CPU_ABI below API 21, otherwise the first entry of
 * SUPPORTED_ABIS.
 */
package com.dalsaria.standard.live.util;

import android.os.Build;

public class MDevicesUtil extends DBIdUtils {

    public static String getCPU(){
        String cpu;
        if (android.os.Build.VERSION.SDK_INT < 21) {
            cpu = Build.CPU_ABI;
        } else {
            cpu = Build.SUPPORTED_ABIS[0];
        }

        return cpu;
    }
}
