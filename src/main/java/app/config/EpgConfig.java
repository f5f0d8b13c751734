/*
 * Holds process-wide configuration: device identifiers and version strings computed once at class
 * load, mutable session strings, and accessors to the two singleton stores. updateFromEpgIndex
 * copies an EPG index response into both stores. The routed host URLs and EPG parameters exist
 * only after that call has run.
 */
package app.config;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;

import app.util.EnvConfig;
import base.app.AppHolder;
import com.torletro.utils.device.DeviceUtils;

public class EpgConfig {
    public static final String deviceTag = DeviceUtils.buildDeviceTag(true);
    public static final String MAC = EnvConfig.getMac();
    @SuppressLint("HardwareIds")
    public static final String androidId = Settings.Secure.getString(AppHolder.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    public static final String versionName = EnvConfig.getVersionName(AppHolder.getApplication());
    /**
     * Fixed at class load, so a later change to the pre-release flag does not affect it.
     */
    public static final String VERSION = EnvConfig.isPreRelease() ? "YYS.1.0.0.226.0.HNYXDBTV.0.0_Pre_Release" : "YYS.1.0.0.226.0.HNYXDBTV.0.0_Release";

    /**
     * These shared strings start empty, and nothing in this class assigns them.
     */
    public static String sessionId = "";
    public static String USER_TOKEN = "";
    public static String extraInfo = "";
    public static String deviceName = "";

    public static ParameterStore getParameterStore() {
        return ParameterStore.getInstance();
    }

    public static UrlStore getUrlStore() {
        return UrlStore.getInstance();
    }

    /**
     * Replaces the URL bean and then rebuilds the parameter map; a null entity throws
     * NullPointerException before either store changes.
     */
    public static void updateFromEpgIndex(EPGIndexEntity epgIndexEntity) {
        UrlStore.getInstance().setEpgUrl(epgIndexEntity.getEpgUrl());
        ParameterStore.getInstance().loadParameters(epgIndexEntity.getParameterList());
    }
}
