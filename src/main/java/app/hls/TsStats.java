/*
 * Integer counters for segments, cache hits and misses, bytes, errors and retries.
 */
package app.hls;

public class TsStats {
	public int seqCount;
	public int cacheHits;
	public int cacheMisses;
	public int totalBytes;
	public int errorCount;
	public int retryCount;
}
