/*
 * Holds process-wide settings and mutable state as static fields shared by the proxy classes, with
 * rotateHost as the only method. BellaNo writes speedAverage and lastSpeed in recordSpeed and
 * reads defaultSpeed in averageSpeed. BellaNo.stop zeroes the speed fields, replaces tasks, and
 * clears taskCount, active and running. OnDemandTask passes playerListener to
 * M3u8Manager.parseMedia.
 */
package app.m3u8;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.hls.KeyInfo;
import app.hls.PlayerType;
import app.hls.PlaylistCache;
import app.hls.TsStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyConfig {

	public static Context appContext;
	public static int appState;
	/**
	 * Written to the debug log by both BellaNo library loaders.
	 */
	public static String version = "410.20201212.01b";
	public static String proxyTag = "acme android play proxy";
	public static String httpToken = "play proxy userToken http encrypted";
	public static String httpsToken = "play proxy userToken https encrypted";
	public static String unavailableText = "unavailable";
	public static int defaultSpeed = 0;
	public static int speedAverage = 0;
	public static int lastSpeed = 0;
	public static Map<String, byte[]> segmentCache = new HashMap<String, byte[]>();
	public static int connectTimeout = 5000;
	public static int connectRetries = 2;
	public static int readTimeout = 5000;
	public static int readRetries = 2;
	public static int maxCacheBytes = 1048576;
	public static int minCacheBytes = 204800;
	public static boolean running = false;
	/**
	 * CDN host names cycled by rotateHost; hostIndex selects the current one and must stay below
	 * hosts.size().
	 */
	public static List<String> hosts = new ArrayList<>();
	public static int hostIndex = 0;
	public static int maxSegments = Integer.MAX_VALUE;
	public static int udpTimeout = 5000;
	public static int sampleLimit = 5000;
	public static int maxSize = Integer.MAX_VALUE;
	public static int pollDelay = 1000;
	public static float speedFactor = 1f;
	public static int waitTimeout = 5000;
	public static boolean debugEnabled = false;
	public static boolean verbose = false;
	public static int errorCount = 0;
	public static int retryCount = 0;
	/**
	 * Passed by OnDemandTask to M3u8Manager.parseMedia, and null until assigned.
	 */
	public static PlaylistCache playerListener = null;
	public static float bufferMultiplier = 1.3f;
	public static SparseIntArray bitrateMap = new SparseIntArray();
	public static PlayerType playerType = PlayerType.MediaPlayer;
	public static int lastErrorCode = 0;
	public static boolean enabled = true;
	public static int pendingCount = 0;
	public static long lastRequestTime = 0L;
	public static long lastResponseTime = 0L;
	public static boolean active = false;
	public static int bufferWaitMs = 2000;
	public static int retryDelayMs = 2000;
	public static int minBitrate = Integer.MAX_VALUE;
	public static String currentUrl = "";
	public static KeyInfo eventListener = null;
	/**
	 * BellaNo.stop replaces this with a new empty SparseArray rather than clearing it, so
	 * references taken earlier still see the old entries.
	 */
	public static SparseArray<TsStats> tasks = new SparseArray<>();
	public static int taskCount = 0;
	public static boolean allowSeek = true;
	public static boolean allowCache = true;
	public static int deadlineMs = Integer.MAX_VALUE;
	public static int maxConcurrent = 0;
	public static String lastUrl = "";
	public static String lastTag = "";

	/**
	 * 轮训切换cdn的host
	 */
	public static String rotateHost(String url, boolean rotate){
		// With no hosts configured, the URL is returned unchanged.
		if(ProxyConfig.hosts.size() > 0){
			if(rotate){
				// Advances round-robin before use: with three hosts, index 2 moves to 3, which is
				// past the end, so it wraps to 0.
				ProxyConfig.hostIndex += 1;
				if(ProxyConfig.hostIndex > ProxyConfig.hosts.size() -1){
					ProxyConfig.hostIndex = 0;
				}
			}
			String newHost = ProxyConfig.hosts.get(ProxyConfig.hostIndex);
			url = url.replaceAll("(?i)(http:\\/\\/|https:\\/\\/)([^\\.]+)(\\..+)", "$1" + newHost + "$3");
		}
		return url;
	}

}
