/*
 * The static initializer runs when the class is first used, so ProxyConfig.appContext must be set
 * before then. It loads the proxy libraries, sets a 10 s connect timeout and debug logging, and
 * records success in initialized, logging any Throwable rather than throwing it. notifyInfo
 * forwards info codes to the registered listener.
 */
package m3u8.player;

import app.hls.CpuAbi;
import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import java.util.Locale;

public class PlayerInit {
    public static boolean initialized;
    public static OnInfoListener mOnInfoListener;

    static {
        try {
            app.m3u8.BellaNo proxy = app.m3u8.BellaNo.InstanceHolder.INSTANCE;
            proxy.loadLibraries(ProxyConfig.appContext, CpuAbi.automatic, false);
            initialized = true;
            ProxyConfig.connectTimeout = 10 * 1000;
            ProxyConfig.debugEnabled = true;
        } catch (Throwable e) {
            M3u8Util.logError("m3u8", "init failed: " + e.toString());
            initialized = false;
        }
    }

    public static void notifyInfo(int what, Object obj) {
        // A local copy keeps the null check and the call on the same listener even if the field is
        // reassigned in between.
        OnInfoListener listener = mOnInfoListener;
        if (listener != null) {
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "raised info:%d", what));
            listener.onInfo(what, obj);
        }
    }

    public interface OnInfoListener {
        void onInfo(int what, Object obj);
    }


}
