/*
 * Turns proxy log callbacks into playback state. An error-priority m3u8_err_throw is acted on once
 * per session: its message is parsed as an int, stored as the stop type and passed to the error
 * listener. An info-priority BufferEnd tag sets ProxyConfig.running.
 */
package m3u8.player;

import app.m3u8.ProxyConfig;
import app.bellano.server.RequestCallback;

/**
 * 捕获日志信息
 *
 */
public final class LogListener implements RequestCallback {
    @Override
    public void onRequest(int priority, String tag, String message) {
        // 6 and 4 match the android.util.Log ERROR and INFO levels.
        if (priority == 6) {
            if ("m3u8_err_http".equals(tag)) {
                return;
            }
            if ("m3u8_err_udp".equals(tag)) {
                return;
            }
            if ("m3u8_err_throw".equals(tag) && !BellaNo.errorReported) {
                BellaNo.setErrorReported(true);
                // A non-numeric message throws NumberFormatException after errorReported is
                // already set.
                BellaNo.setStopType(Integer.parseInt(message));
                BellaNo.notifyError(Integer.parseInt(message));
            }
        } else if (priority == 4) {
            if ("m3u8_info_throw_BufferEnd".equals(tag)) {
                if (!ProxyConfig.running) {
                    ProxyConfig.running = true;
                }
            }
        }
    }
}
