/*
 * Keeps one playlist's segments as bitrate groups sorted by ascending bitrate, each mapping
 * sequence id to segment, plus seqSizes, one size per id across all groups. addGroup and
 * addSegment fill it; getSegment and findStartIndex walk the groups from highest bitrate down,
 * stopping at the first whose bitrate times ProxyConfig.bufferMultiplier is below the measured
 * rate in bits and not above ProxyConfig.deadlineMs. Each pick sets lastSeqId, and in non-live
 * mode also removes consumed entries. Other than addGroup and countAhead, the methods lock on the
 * instance.
 */
package app.hls;

import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.m3u8.M3u8Util;
import app.m3u8.ProxyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PlaylistCache {
	public String playlistUrl;
	public QualityLevel quality;
	public long lastUpdateMs;
	public long lastRequestMs;
	public boolean live;
	public int rateSwitchCount = 0;
	public boolean forceSwitch = false;
	public int retryCount = 0;
	public boolean raEnabled = false;
	public int lastSeqId = -1;
	
	public ArrayList<BitrateGroup> groups = new ArrayList<BitrateGroup>();
	public SparseIntArray seqSizes = new SparseIntArray();
	
	public int bitrateCache = 0;
	public int cursorIndex = 0;

	public long startTimeMs = SystemClock.elapsedRealtime();
	/**
	 * -1 means bandwidth-based picking in getSegment; any other value is the next group index to
	 * serve in rotation.
	 */
	public int rrIndex = -1;
	
	public PlaylistCache(String playlistUrl, QualityLevel quality) {
		if (!M3u8Util.isBlank(M3u8Util.getQueryParam(playlistUrl, "delay"))) {
			this.playlistUrl = M3u8Util.replaceQueryParam(playlistUrl, "newdelay", "1");
		} else {
			this.playlistUrl = playlistUrl;
		}
		this.quality = quality;
	}
	
	public TsSegment getSegment(int seqId, int bitrateBps) {
		synchronized (this) {
			// While ProxyConfig.retryCount is below ProxyConfig.errorCount, the rate is forced to
			// 0 so no group qualifies and the lowest group holding seqId is served; each such call
			// raises the shared counter by one.
			if (ProxyConfig.retryCount < ProxyConfig.errorCount) {
				M3u8Util.logDebug("m3u8", String.format(Locale.US, "lowTsNumber:%d, lowTsCount:%d", ProxyConfig.retryCount, ProxyConfig.errorCount));
				bitrateBps = 0;
				ProxyConfig.retryCount++;
			}

			int count = groups.size();
			TsSegment ts = null;

			// Rotation ignores bandwidth: each call takes seqId from the next group, wrapping to
			// index 0 past the last.
			if (rrIndex > -1) {
				if (rrIndex > (count - 1)) rrIndex = 0;

				BitrateGroup group = groups.get(rrIndex);
				TsSegment tempTs = group.segments.get(seqId, null);
				if (tempTs != null) ts = tempTs;
				M3u8Util.logDebug("m3u8", String.format(Locale.US, "ra(test) bitrate:%d", group.bitrate));
				rrIndex++;
			} else {
				// ts keeps the lowest group seen so far that holds seqId, so a qualifying group
				// without it yields the next higher one. With bufferMultiplier 1 and deadlineMs at
				// least 1000000, groups 500000, 1000000 and 2000000 and bitrateBps 150000 give
				// 1200000 bits, which fails 2000000 and passes 1000000.
				for (int i = count - 1; i > -1; i--) {
					BitrateGroup group = groups.get(i);
					TsSegment tempTs = group.segments.get(seqId, null);
					if (tempTs != null) ts = tempTs;

					long bitrate = bitrateBps * 8;
					if (bitrate > group.bitrate * ProxyConfig.bufferMultiplier && group.bitrate <= ProxyConfig.deadlineMs) {
						if (ts != null) {
							M3u8Util.logDebug("m3u8", String.format(Locale.US, "ra bitrate:%d, raMaxBitrate:%d", group.bitrate, ProxyConfig.deadlineMs));
							break;
						} else {
							M3u8Util.logDebug("m3u8", String.format(Locale.US, "ra bitrate:%d(no data)", group.bitrate));
						}
					}
				}
			}
			
			lastSeqId = seqId;

			// Each group's and seqSizes' keys below seqId are dropped: keys 3, 4, 5, 6 with seqId
			// 5 give index 2, removing 3 and 4; an absent seqId gives a negative index and removes
			// nothing.
			if (!live) {
	    		for (int i = 0; i < count; i++) {
	    			SparseArray<?> array = groups.get(i).segments;
					int idx = array.indexOfKey(seqId);
					for (int j = 0; j < idx; j++) {
						array.removeAt(0);
					}
	    		}
	    		
			   	int idx = seqSizes.indexOfKey(seqId);
			   	for (int i = 0; i < idx; i++) {
		    		seqSizes.removeAt(0);
		    	}
			}
			
			if (ts == null) {
				M3u8Util.logWarn("m3u8", "can't find the ts with the seqId");
			}
			
			return ts;
		}
	}
	
	public TsSegment findStartIndex(int numberSegment, int bitrateBps, int bitrateLow) {
		synchronized (this) {
			int currentIndex;
			if (!live) {
				currentIndex = 0;
			} else {
				// Each size comes from the lowest group holding that id, as groups ascend and the
				// inner loop stops at the first hit. Example: sizes 100, 200, 300 with bitrateLow
				// 250 total 100 then 300, so cursorIndex becomes 1.
				if (bitrateLow != bitrateCache) {
					int segmentCount = seqSizes.size();
					int groupCount = groups.size();
					int idx = 0;
					int size = 0;
					
					// first segment index at which the accumulated size exceeds bitrateLow (0 if never)
					for (int i = 0; i < segmentCount; i++) {
						boolean exceed = false;
						for (int j = 0; j < groupCount; j++) {
							BitrateGroup group = groups.get(j);
							TsSegment ts = group.segments.get(seqSizes.keyAt(i), null);
							if (ts == null) continue;

							size += ts.size;
							if (size > bitrateLow) {
								exceed = true;
							}
							break;
						}

						if (exceed) {
							idx = i;
							break;
						}
					}
					
					cursorIndex = idx;
					bitrateCache = bitrateLow;
				}
				
				currentIndex = cursorIndex + numberSegment;
			}

			int segmentCount = seqSizes.size();
			int groupCount = groups.size();
			if (currentIndex >= segmentCount) return null;

			TsSegment ts = null;
			if (groupCount > 0) {
				// Unlike getSegment, groups lacking the segment are skipped before the bandwidth
				// test, so the highest qualifying holder wins, else the lowest holder.
				for (int i = groupCount - 1; i > -1; i--) {
					BitrateGroup group = groups.get(i);
					TsSegment tempTs = group.segments.get(seqSizes.keyAt(currentIndex), null);
					if (tempTs != null) ts = tempTs;
					else continue;
	
					if (bitrateBps * 8 > group.bitrate * ProxyConfig.bufferMultiplier && group.bitrate <= ProxyConfig.deadlineMs) {
						break;
					}
				}
			}
			
			lastSeqId = seqSizes.keyAt(currentIndex);
			if (!live) {
				for (int i = 0; i < groupCount; i++) {
					groups.get(i).segments.remove(seqSizes.keyAt(currentIndex));
				}
	    		seqSizes.removeAt(currentIndex);
			}
			
			return ts;
		}
	}
	
	/**
	 * Uses the same test as getSegment to find the highest qualifying group and reports whether it
	 * holds any segment; with none qualifying the answer is true.
	 */
	public boolean hasLowBitrate(int bitrateBps) {
		synchronized (this) {
			int groupCount = groups.size();
			boolean bRet = true;
			for (int i = groupCount - 1; i > -1; i--) {
				BitrateGroup group = groups.get(i);
				if (bitrateBps * 8 > group.bitrate * ProxyConfig.bufferMultiplier && group.bitrate <= ProxyConfig.deadlineMs) {
					bRet = group.segments.size() != 0;
					break;
				}
			}
	
			return bRet;
		}
	}

	public void clear() {
		synchronized (this) {
			groups.clear();
	        seqSizes.clear();
		}
	}
	
	public SparseIntArray getSegmentSizes() {
		synchronized (this) {
			return seqSizes;
		}
	}
	
	public int segmentCount() {
		synchronized (this) {
			return seqSizes.size();
		}
	}
	
	public int countAhead() {
		if (lastSeqId == -1) {
			return seqSizes.size();
		}
		
		int total = seqSizes.size();
		int count = 0;
		for (int i = 0; i < total; i++) {
			if (seqSizes.keyAt(i) > lastSeqId) {
				count++;
			}
		}
		
		return count;
	}
	
	public void addSegment(BitrateGroup group, int seqId, int size, int duration, String url, byte[] encryptedKey, byte[] initVector) {
		synchronized (this) {
			// Ids at or below the last pick are ignored, so a refreshed playlist cannot re-add
			// served segments; the first entry for an id wins, leaving totalSize and seqSizes
			// unchanged on duplicates.
			if (seqId <= lastSeqId) return;
	
			if (group.segments.indexOfKey(seqId) < 0) {
				group.segments.put(seqId, new TsSegment(seqId, size, duration, url, group.bitrate, encryptedKey, initVector));
				group.totalSize += size;
			}
	
		    if (seqSizes.indexOfKey(seqId) < 0) {
		    	seqSizes.put(seqId, size);
		    }
		}
	}
	
	public void addGroup(int bitrate, long duration, String url) {
		boolean exist = false;
		for (BitrateGroup group : groups) {
			if (group.bitrate == bitrate) {
				exist = true;
				break;
			}
		}
	 
		// Re-sorting ascending keeps the highest-first loops correct.
		if (!exist) {
			BitrateGroup group = new BitrateGroup(bitrate, duration, url);
			groups.add(group);
			Collections.sort(groups, new BitrateComparator());
		}
	}
	
	public class BitrateComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			BitrateGroup first = (BitrateGroup) o1;
			BitrateGroup second = (BitrateGroup) o2;
			return first.bitrate > second.bitrate ? 1 : (first.bitrate < second.bitrate ? -1 : 0);
		}
	}	
}
