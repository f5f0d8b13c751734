/*
 * Holds one download's outcome: bytes or stream, length, URL, success and cache flag.
 */
package app.hls;

import java.io.InputStream;

public class DownloadResult {
	public long length;
	public byte[] data;
	public String url;
	public InputStream stream;
	public boolean success;
	public boolean fromCache;
}
