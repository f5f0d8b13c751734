/*
 * Describes one media segment: sequence id, URL, byte size, duration, its group's bitrate, and the
 * key and vector bytes it was added with.
 */
package app.hls;

public class TsSegment {
	public int seqId;
	public String url;
	public int size;
	public int duration;
	public int bitrate;
	public byte[] initVector;
	public byte[] encryptedKey;
	
	public TsSegment(int seqId, int size, int duration, String url, int bitrate, byte[] encryptedKey, byte[] initVector) {
		this.bitrate = bitrate;
		this.seqId = seqId;
		this.duration = duration;
		this.size = size;
		this.url = url;
		this.initVector = initVector;
		this.encryptedKey = encryptedKey;
	}
}
