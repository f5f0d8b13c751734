package app.m3u8.server;

/**
 * Where M3u8Util.sendLog hands the proxy's info events (401001 bitrate list, 401002 segment
 * bitrate, 401003 CDN host); null means no one listens.
 */
public interface LogTarget {
}
