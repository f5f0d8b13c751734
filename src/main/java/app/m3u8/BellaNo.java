package app.m3u8;

import android.content.Context;
import android.util.SparseArray;

import app.hls.CpuAbi;
import app.hls.QualityLevel;
import m3u8.player.KeySource;
import app.player.m3u8.BufferPool;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BellaNo {

	/**
	 * 单例
	 */
	public static class InstanceHolder{
		/**
		 * Created when InstanceHolder is first initialized, which the JVM does on the first
		 * getInstance call, so creation is lazy and happens once; the public constructor still
		 * allows other instances.
		 */
		public static final BellaNo INSTANCE = new BellaNo();
	}

	public M3u8Server server;
	public boolean nativeLoaded = false;
	public boolean hlsNativeLoaded = false;
	/**
	 * Stays -1 until a loader runs, becomes 0 once loadLibraries selects the full native set, and
	 * 1 when only loadHlsLibraries has run; only 0 makes createProxyUrl and stop reset and stop
	 * BufferPool.socketDrm.
	 */
	public int useDrm = -1;
	/**
	 * Averaged by averageSpeed and cleared by stop.
	 */
	public List<Integer> speedSamples = new ArrayList<Integer>();
	public int defaultSpeed = 0;
	public int sampleCount = 0;
	/**
	 * Holds at most eight of the latest samples from recordSpeed; ringIndex is the slot the next
	 * sample overwrites once the list is full.
	 */
	public List<Integer> recentSpeeds = new ArrayList<Integer>();
	public int ringIndex = 0;
	public long lastSampleTime = 0;
	public long lastStartTime = 0;
	public long lastStopTime = 0;

	public BellaNo(){

	}

	public static BellaNo getInstance(){
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 生成m3u8播放链接
	 * @param url m3u8地址、点播mediaId、频道channelId
	 * @param proxyType 代理类型
	 * @param tsProxyOnDemand ts是否按需代理
	 * @param vodSeekTo 点播seek到指定时间点
	 * @param needWait 是否需要等待后再返回首个m3u8
	 */
	public String createProxyUrl(String url, QualityLevel proxyType, boolean tsProxyOnDemand, int vodSeekTo, boolean needWait){
		if(!M3u8Util.isBlank(M3u8Util.getQueryParam(url,"delay"))) {
			// A non-numeric delay value throws NumberFormatException out of this method.
			int delay = Integer.parseInt(M3u8Util.getQueryParam(url, "delay"), 10);
			// delay取5的倍数
			delay = delay / 5 * 5;
			// Integer division truncates toward zero, so 12 becomes 10, 7 becomes 5, and anything
			// from -4 to 4 becomes 0, which removes the parameter instead of keeping delay=0.
			if(delay == 0) {
				if(!M3u8Util.isBlank(url)) {
					// Group 1 is the separator before the name, group 3 a following '&' if any,
					// and removal keeps the query well formed: 'a?delay=3&b=1' becomes 'a?b=1',
					// 'a?delay=3' becomes 'a', 'a?x=1&delay=3&b=2' becomes 'a?x=1&b=2', and
					// 'a?x=1&delay=3' becomes 'a?x=1'.
					Pattern pattern = Pattern.compile(String.format("([\\?\\&])%s=([^\\&]*)(\\&?)(\\&?)", "delay"), Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						if (matcher.group(1).equalsIgnoreCase("?")) {
							if (!matcher.group(3).equalsIgnoreCase("&")) {
								url = matcher.replaceAll("");
							} else {
								url = matcher.replaceAll(matcher.group(1));
							}
						} else if (!matcher.group(3).equalsIgnoreCase("&")) {
							url = matcher.replaceAll("");
						} else {
							url = matcher.replaceAll(matcher.group(3));
						}
					}
				}
			}else {
				url = M3u8Util.replaceQueryParam(url, "delay", String.valueOf(delay));
			}
			M3u8Util.logDebug("m3u8", "m3u8 url(adjusted): " + url);
		}

		// stop keeps the server object, so when it is no longer running the branch below first
		// tries to restart that same instance on its own port.
		stop();
		if(server == null || !server.isRunning()){
			boolean ok = false;
			if(server != null){
				// 先尝试重新启动已有的服务
				try{
					server.startServer();
					ok = true;
					M3u8Util.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(server.getPort()));
				}catch(IOException e){
				}
			}
			if(!ok){
				// Falls back to scanning the 243 ports from 57757 to 57999, keeping the first
				// M3u8Server that starts; each failure is logged and the next port is tried.
				for(int port = 57757; port < 58000; port++){
					try{
						server = new M3u8Server(port);
						server.startServer();
						ok = true;
						M3u8Util.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(port));
						break;
					}catch(IOException e){
						M3u8Util.logWarn("m3u8", "launch m3u8 proxy failed，port: " + String.valueOf(port));
					}
				}
				if(!ok){
					M3u8Util.logError("m3u8", "retried many times, launch m3u8 proxy failed");
				}
			}
		}else{
			M3u8Util.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(server.getPort()));
		}

		// Clears the socket layer's counters only when loadLibraries selected the full native set.
		if (useDrm == 0) {
			BufferPool.socketDrm.bitrate = 0;
			BufferPool.socketDrm.lossRate = 0;
			BufferPool.socketDrm.avgRate = 0;
			BufferPool.socketDrm.peakRate = 0;
			BufferPool.socketDrm.firstPacketDelay = -1;
			BufferPool.socketDrm.warnCount = 0;
			BufferPool.socketDrm.errorType = 0;
			BufferPool.socketDrm.errorNo = 0;
			BufferPool.socketDrm.pendingDelay = -1;
		}

		if (url.toLowerCase().startsWith("udp")) {
			try {
				String host = "";
				String port = "";
				String mcast = "udp://@";
				String address = url.substring(6);
				if (url.toLowerCase().startsWith(mcast)) {
					address = url.substring(mcast.length());
				}
				if (address.contains("]")) {
					if (address.contains("]:")) {
						host = address.substring(0, address.lastIndexOf(":"));
						port = address.substring(address.lastIndexOf(":") + 1);
					} else {
						host = "";
						port = url.substring(mcast.length());
					}
				} else {
					if (address.contains(":")) {
						host = address.split(":")[0];
						port = address.split(":")[1];
					} else {
						host = "";
						port = url.substring(mcast.length());
					}
				}
				int port2 = Integer.valueOf(port, 10);
				M3u8Util.logDebug("m3u8",String.format(Locale.US,"udp address: %s",url));
				if (M3u8Util.isBlank(host)) {
					host = "127.0.0.1";
					BufferPool.socketDrm.setUdpParams(host, port2, "", 0, "", 0);
				} else {
					BufferPool.socketDrm.setUdpParams(host, port2, "", 0, "", 0);
				}
			} catch (Exception ex) {
				M3u8Util.logDebug("m3u8",String.format(Locale.US,"init multi failed: %s",ex.toString()));
			}
		} else if(url.toLowerCase().startsWith("multi")) {

			String ip = "";
			int port = 0;
			String mcache = "";
			int mcachePort = 0;
			String bakIp = "";
			int bakPort = 0;
			String[] arr = url.split("/");
			for (int i = 0; i < arr.length; i++) {
				String part = arr[i];
				String[] kv = part.toLowerCase().split(":");
				if (kv.length > 1) {
					if (kv[0].equalsIgnoreCase("ip")) {
						ip = part.substring(3);
					} else if (kv[0].equalsIgnoreCase("port")) {
						port = Integer.parseInt(kv[1], 10);
					} else if (kv[0].equalsIgnoreCase("mcache")) {
						mcache = part.substring(7);
					} else if (kv[0].equalsIgnoreCase("mcacheport")) {
						mcachePort = Integer.parseInt(kv[1], 10);
					} else if (kv[0].equalsIgnoreCase("bakip")) {
						bakIp = part.substring(6);
					} else if (kv[0].equalsIgnoreCase("bakport")) {
						bakPort = Integer.parseInt(kv[1], 10);
					}
				}
			}
	    	// Without an ip, or with port 0, only an error is logged; the proxy URL is still
	    	// returned.
	    	if (ip.equalsIgnoreCase("") || port == 0) {
	    		M3u8Util.logError("m3u8", "parse udp address failed: " + url);
	    	} else {
	    		M3u8Util.logDebug("m3u8", String.format(Locale.US,"udp multi address: %s, %d, %s, %d, %s, %d",
						 ip, port, mcache, mcachePort, bakIp, bakPort));
	    		if (M3u8Util.isBlank(ip)) {
					ip = "127.0.0.1";
					BufferPool.socketDrm.setUdpParams(ip, port, mcache, mcachePort, bakIp, bakPort);
				} else {
					BufferPool.socketDrm.setUdpParams(ip, port, mcache, mcachePort, bakIp, bakPort);
	    		}
	    	}
		}else if(url.toLowerCase().startsWith("http") && !url.toLowerCase().endsWith(".ts")){
			M3u8Manager.startOnline(url, proxyType);
		}else if(url.toLowerCase().startsWith("taskid")){
			String taskId = url.substring(9);
			// In the 'mediaId|keyNo@userToken' form, 'm1|3@tok' gives mediaId m1, keyNo 3 and
			// token tok, and keeps 'm1|3' whole as key info; a non-numeric key number leaves keyNo
			// at 0.
			if (taskId.contains("@")) {
				String keyInfo = taskId.substring(0, taskId.indexOf("@"));
				String userToken = taskId.substring(taskId.indexOf("@") + 1);
				String mediaId = keyInfo.split("\\|")[0];
				String keyId = keyInfo.split("\\|")[1];
				int keyNo = 0;
				try {
					keyNo = Integer.parseInt(keyId);
				} catch (Exception ex){
				}
				KeySource keySource = new KeySource();
				keySource.setKeyInfo(keyInfo);
				keySource.setMediaId(mediaId);
				keySource.setKeyNo(keyNo);
				keySource.setUserToken(userToken);
				M3u8Manager.startOffline(keySource);
			}else{
				// 按taskId查找离线任务
				KeySource source = null;
				// Without '@' the rest is a task id for OfflineTaskStore; when none is found an
				// empty string is returned before any proxy URL is built.
				source = OfflineTaskStore.findTaskById(null, taskId);
				if(source == null){
					M3u8Util.logDebug("m3u8", "not found, taskId:" + taskId);
					return "";
				}
				M3u8Manager.startOffline(source);
			}
		}else if(url.toLowerCase().startsWith("mediaid") ||
				url.toLowerCase().startsWith("channelid")){
			M3u8Manager.startOnline(url, proxyType);
		}

		// Each scheme gets its own loopback URL on the server port, with the source URL encoded as
		// a query value and proxyType sent as its enum ordinal. Prefixes are matched
		// case-insensitively, and a scheme matching none of them returns an empty string.
		String proxyUrl = "";
		if(url.toLowerCase().startsWith("http")){
			if(url.toLowerCase().endsWith(".ts")) {
				proxyUrl = String.format(Locale.US, "http://127.0.0.1:%d/?tsUrl=%s",
						server.getPort(), URLEncoder.encode(url));
			}else{
				proxyUrl = String.format(Locale.US,
						"http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
						server.getPort(), URLEncoder.encode(url), proxyType.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
			}
		}else if(url.toLowerCase().startsWith("local")){
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/?localUrl=%s",
					server.getPort(), URLEncoder.encode(url));
		}else if(url.toLowerCase().startsWith("udp")) {
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/?udpUrl=%s&ism=0&needWait=%b",
					server.getPort(), URLEncoder.encode(url), needWait);
		}else if(url.toLowerCase().startsWith("multi")){
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/?multiUrl=%s&ism=0&needWait=%b",
					server.getPort(), URLEncoder.encode(url), needWait);
		}else if(url.toLowerCase().startsWith("file")){
			// Records the file URL in M3u8Server.servedFiles before returning the URL that refers
			// to it.
			M3u8Server.servedFiles.add(url);
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/?fileUrl=%s",
					server.getPort(), URLEncoder.encode(url));
		}else if(url.toLowerCase().startsWith("taskid")){
			// Offline tasks use a fixed path; the task was already handed to
			// M3u8Manager.startOffline above.
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/m3u8offline",
					server.getPort());
		}else if(url.toLowerCase().startsWith("mediaid")){
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
					server.getPort(),URLEncoder.encode(url), proxyType.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
		}else if(url.toLowerCase().startsWith("channelid")){
			proxyUrl = String.format(Locale.US,
					"http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
					server.getPort(), URLEncoder.encode(url), proxyType.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
		}

		M3u8Util.logDebug("m3u8", "bellaNo url: " + proxyUrl);
		return proxyUrl;
	}

	/**
	 * 记录网络测速
	 * @param speedInKb 网络测速
	 */
	public int recordSpeed(int speedInKb){
		sampleCount += 1;
		if(sampleCount < 2){
			ProxyConfig.speedAverage = speedInKb;
		}else{
			// Casts to long before multiplying, so average times count cannot overflow int. With
			// an average of 100 after one sample and a new sample of 200, the result is
			// (100*1+200)/2 = 150, with integer division truncating.
			ProxyConfig.speedAverage = (int) (((long) ProxyConfig.speedAverage*(sampleCount-1)+speedInKb) / sampleCount);
		}
		// The first eight calls append and leave ringIndex at 8. The ninth resets it to 0 and
		// overwrites slot 0, the tenth overwrites slot 1, and so on, so the list always holds the
		// latest eight.
		if(ringIndex>7) ringIndex = 0;
		if(recentSpeeds.size() >= 8){
			recentSpeeds.set(ringIndex, speedInKb);
		}else{
			recentSpeeds.add(speedInKb);
		}
		ringIndex += 1;
		lastSampleTime = System.currentTimeMillis();
		ProxyConfig.lastSpeed = speedInKb;
		// Returns its input unchanged; the averages are read through the methods below or
		// ProxyConfig.
		return speedInKb;
	}

	/**
	 * 计算历史测速平均值
	 */
	public int averageSpeed(){
		// Integer mean of speedSamples, so 100, 200 and 250 give 550/3 = 183; with no samples it
		// falls back to ProxyConfig.defaultSpeed.
		int tcount = speedSamples.size();
		int tsum = 0;
		if(tcount > 0){
			for(int i=0; i<tcount; i++){
				tsum += speedSamples.get(i);
			}
			return (int)(tsum/tcount);
		}else{
			return ProxyConfig.defaultSpeed;
		}
	}

	/**
	 * 计算最近8次测速平均值
	 */
	public int averageRecentSpeed(){
		// Same integer mean over the up-to-eight recentSpeeds, but an empty list gives 0 rather
		// than the default speed.
		int rcount = recentSpeeds.size();
		int rsum = 0;
		if(rcount > 0){
			for(int i=0; i<rcount; i++){
				rsum += recentSpeeds.get(i);
			}
			return (int)(rsum / rcount);
		}else{
			return 0;
		}
	}

	/**
	 * 加载本地库
	 * @param appContext 应用上下文
	 * @param abi cpu类型
	 * @param isHls 是否只加载hls相关本地库
	 */
	public void loadLibraries(Context appContext, CpuAbi abi, boolean isHls){
		// isHls loads only the HLS subset; otherwise the full set is loaded at most once, guarded
		// by nativeLoaded.
		if(isHls){
			loadHlsLibraries();
		}else if(!nativeLoaded){
			M3u8Util.logDebug("m3u8","proxy version: " + ProxyConfig.version);
			// Set before loading, so useDrm stays 0 even if a library fails, and a later
			// loadHlsLibraries call keeps it at 0.
			this.useDrm = 0;
			try {
				M3u8Util.logDebug("m3u8","loading so");
				// Loaded one by one in this order. Throwable is caught because a missing library
				// raises UnsatisfiedLinkError, which is an Error. The first failure skips the rest
				// and leaves nativeLoaded false, so a later call tries again.
				System.loadLibrary("glib-2.0");
				System.loadLibrary("gthread-2.0");
				System.loadLibrary("drmtsmux");
				System.loadLibrary("itvdrmmc");
				System.loadLibrary("uitvenc");
				System.loadLibrary("uitvsock");
				M3u8Util.logDebug("m3u8","loaded so");
				nativeLoaded = true;
			}catch(Throwable e){
				M3u8Util.logError("m3u8","load so failed: " + e.toString());
			}
		}
	}

	/**
	 * 加载hls相关本地库
	 */
	public void loadHlsLibraries(){
		if(!hlsNativeLoaded) {
			M3u8Util.logDebug("m3u8","proxy version: " + ProxyConfig.version);
			// Marks HLS-only mode only when the full set has not been selected.
			if(this.useDrm != 0) {
				this.useDrm = 1;
			}
			try{
				M3u8Util.logDebug("m3u8","loading so(only hls)");
				System.loadLibrary("uitvenc");
				System.loadLibrary("uitvsock");
				M3u8Util.logDebug("m3u8","loaded so(only hls)");
				hlsNativeLoaded = true;
			}catch(Throwable e){
				M3u8Util.logError("m3u8","load so failed(only hls): " + e.toString());
			}
		}
	}

	/**
	 * 停止代理服务
	 */
	public void stop(){
		M3u8Util.logDebug("m3u8","m3u8 proxy stopping");
		// Resets every speed statistic here and in ProxyConfig, and replaces the shared task map
		// with a fresh SparseArray rather than clearing it.
		speedSamples.clear();
		defaultSpeed = 0;
		sampleCount = 0;
		lastStartTime = 0;
		lastSampleTime = 0;
		ringIndex = 0;
		recentSpeeds.clear();
		ProxyConfig.defaultSpeed = 0;
		ProxyConfig.speedAverage = 0;
		ProxyConfig.lastSpeed = 0;
		ProxyConfig.tasks = new SparseArray<>();
		ProxyConfig.taskCount = 0;
		ProxyConfig.active = false;
		ProxyConfig.running = false;
		if (this.server != null) {
			this.server.seqIdTmp = -1;
			this.server.tsTimeOffset = 0;
			this.server.lastM3u8 = "";
			try {
				// Closes the listening socket before closeAll, then waits with join on the server
				// thread, so this call blocks until that thread ends; errors, including an
				// interrupted join, are printed and swallowed.
				if (this.server.serverSocket != null) {
					try {
						this.server.serverSocket.close();
					} catch (IOException ex) {

					}
				}
				this.server.closeAll();
				if (this.server.thread != null) {
					this.server.thread.join();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Matches the reset in createProxyUrl: the socket layer is stopped only when the full
		// native set was selected.
		if (this.useDrm == 0) {
			BufferPool.socketDrm.stop();
		}
		M3u8Manager.stop();
		// Fully qualified because a class with the same simple name exists in m3u8.player.
		m3u8.player.BellaNo.resetMemoryStats();
		M3u8Util.logDebug("m3u8","m3u8 proxy stopped");
	}

}
