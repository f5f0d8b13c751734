/*
 * Holds one bitrate variant: its bitrate, duration, URLs, running total of segment sizes, and its
 * segments keyed by sequence id.
 */
package app.hls;

import android.util.SparseArray;

public class BitrateGroup {
	public int bitrate;
	public long duration;
	public int totalSize = 0;
	public String url;
	public String playlistUrl;
	
	public int currentSeqId = -1;
	public SparseArray<TsSegment> segments = new SparseArray<TsSegment>();
	
	public BitrateGroup(int bitrate, long duration, String url) {
		this.bitrate = bitrate;
		this.duration = duration;
		this.url = url;
	}
}
