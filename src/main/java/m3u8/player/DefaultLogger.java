/*
 * Logger implementation that adds nothing beyond what Logger itself provides.
 */
package m3u8.player;

import app.hls.server.Logger;

public final class DefaultLogger implements Logger {
}
