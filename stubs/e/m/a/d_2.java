package e.m.a;

import android.content.Context;

/**
 * Stand-in for the Hebei vendor's play-proxy SDK (not served by any registry; the obfuscated names
 * are the ones HeBeiLiveRequest calls). It gives no play address, so Hebei playback fails the way
 * it does when the vendor service refuses: getPlayUrl reports "播放地址为空".
 */
public class d_2 {

    /**
     * Error listener of the proxy.
     */
    public interface a_2 {
        void x(String errorCode);
    }

    public static a_2 errorListener;

    /** Sets (or, with null, clears) the error listener. */
    public static void ʻ(a_2 listener) {
        errorListener = listener;
    }

    /** Stops the current play session. */
    public static void Vn() {
    }

    /** Live or time-shift address of a channel: none here. */
    public static String ʻ(Context context, String openId, String contentId, int beginOffset, int rate) {
        return "";
    }

    /** Playback address of a programme: none here. */
    public static String ʻ(Context context, String openId, String contentId, int btimeSecond, int etimeSecond, int rate) {
        return "";
    }
}
