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
        if (priority == 6) {
            if (tag == "m3u8_err_http") {
                return;
            }
            if (tag == "m3u8_err_udp") {
                return;
            }
            // Only the first thrown error per play reaches the listener; getPlayUrl clears
            // errorReported. The message must parse as an int, or NumberFormatException escapes.
            if (tag == "m3u8_err_throw" && !BellaNo.errorReported) {
                BellaNo.setErrorReported(true);
                BellaNo.setStopType(Integer.parseInt(message));
                BellaNo.notifyError(Integer.parseInt(message));
            }
        } else if (priority == 4) {
            if (tag == "m3u8_info_throw_BufferEnd") {
                if (!ProxyConfig.running) {
                    ProxyConfig.running = true;
                }
            }
        }
    }
}
