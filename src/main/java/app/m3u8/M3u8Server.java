/*
 * Runs a local HTTP server that a media player fetches playlists, key bytes and stream data from.
 * serve looks at the query parameters in a fixed order and hands the request to one branch: a
 * playlist builder, a segment relay, a UDP or multicast relay, an app-asset stream or an
 * allowlisted file stream. Playlists are built from the segment durations held by
 * ProxyConfig.playerListener, and each entry points either at the original segment URL or back at
 * this server's /<seqId>.ts path. UDP and multicast requests first poll BufferPool until enough
 * bytes are cached. Static fields and instance counters such as sessionId, tsTimeOffset and
 * lastM3u8 carry state from one request to the next.
 */
package app.m3u8;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.SparseIntArray;

import app.hls.QualityLevel;
import app.hls.TsSegment;
import app.m3u8.BellaNo;
import app.bellano.server.HttpServer;
import app.player.m3u8.BufferPool;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class M3u8Server extends HttpServer {
    public static int requestCounter;
    /**
     * servePlaylist overwrites this on every playlist request, and the seqId branch reads it to
     * choose a bitrate fallback.
     */
    public static QualityLevel proxyType = QualityLevel.RAWithLow;
    // The file:// addresses handed out as fileUrl; no other file is served.
    public static final Set<String> servedFiles = Collections.synchronizedSet(new HashSet<String>());

    /**
     * sessionId grows once per serve call. seqIdTmp starts at -1 so that the first segment, even
     * seqId 0, is added to tsTimeOffset, which is the running sum of segment.size over distinct
     * consecutive seqIds.
     */
    public int sessionId = 0, seqIdTmp = -1, tsTimeOffset = 0;
    /**
     * The last non-empty playlist, returned again when the segment buffer is empty.
     */
    public String lastM3u8 = "";
    /**
     * lastRequestTime marks the start of the current one-second window, and frequentRequestCount
     * counts the requests made inside it.
     */
    public long lastRequestTime = 0;
    public int frequentRequestCount = 0;

    public M3u8Server(int port) {
        super(port);
    }

    @Override
    public Response2 serve(HttpServer.Session session) {
        // The window only moves when more than 1000 ms have passed, so bursts are counted from the
        // window start. After a first request, the twelfth request within that second raises the
        // count to 11 and logs a warning. Nothing is rejected.
        long currentRequestTime = System.currentTimeMillis();
        if (lastRequestTime != 0) {
            if (currentRequestTime - lastRequestTime > 1000) {
                frequentRequestCount = 0;
                lastRequestTime = currentRequestTime;
            } else {
                frequentRequestCount++;
                if (frequentRequestCount > 10) {
                    M3u8Util.logWarn("m3u8", "mediaPlayer request data is too frequently");
                }
            }
        } else {
            lastRequestTime = currentRequestTime;
        }

        int seekTo = 0;
        // Incremented before dispatch, so every branch logs and passes on a fresh id.
        sessionId++;

        // The session must be an HttpRequest2, or this cast throws.
        HttpRequest2 httpRequest = (HttpRequest2) session;
        httpRequest.sessionId = sessionId;

        Response2.Status status = Response2.Status.OK;
        // MIN_VALUE marks "no usable range", and the fileUrl branch checks for it to choose a full
        // or a partial response.
        int rangeStart = Integer.MIN_VALUE;
        int rangeEnd = Integer.MIN_VALUE;

        // "bytes=100-" gives start 100 and end MAX_VALUE, which is resolved against the file size
        // later. "bytes=100-199" gives 100 and 199. "bytes=-1000" and "bytes=-" keep the
        // sentinels. A non-numeric bound throws NumberFormatException out of serve.
        if (httpRequest.headers.containsKey("range")) {// {range=bytes=0-}
            String rangeValue = httpRequest.headers.get("range").toLowerCase().replace("bytes=", "");
            if (rangeValue.endsWith("-")) {
                rangeStart = Integer.parseInt(rangeValue.replace("-", ""), 10);
                rangeEnd = Integer.MAX_VALUE;
            } else if (rangeValue.startsWith("-") || !rangeValue.contains("-")) {
                // {range=bytes=-1000}, {range=bytes=-}
                // will use the default range
            } else {
                rangeStart = Integer.parseInt(rangeValue.split("-")[0], 10);
                rangeEnd = Integer.parseInt(rangeValue.split("-")[1], 10);
            }
        }

        String uri = httpRequest.uri;
        Map<String, String> params = httpRequest.params;
        QualityLevel lastProxyType = QualityLevel.Level2Low;
        // localIp becomes the host in every URL that servePlaylist writes.
        String localIp = params.containsKey("localIp") ? URLDecoder.decode(params.get("localIp")) : "127.0.0.1";
        // With tsProxyType 0, playlists carry the original segment URLs and key tags. Any other
        // value points the entries at this server.
        int tsProxyType = 1;
        if (params.containsKey("tsProxyType"))
            tsProxyType = Integer.parseInt(URLDecoder.decode(params.get("tsProxyType")), 10);

        // A request tagged with an older player session than M3u8Player.count gets an empty 500,
        // so a released player cannot read data.
        if (params.containsKey("playerSessionId")) {
            int playerSessionId = Integer.parseInt(params.get("playerSessionId"), 10);
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "m3u8HttpServer playerSessionId: %d", playerSessionId));
            if (M3u8Player.count != playerSessionId) {
                M3u8Util.logWarn("m3u8", String.format(Locale.US, "media player request the data was released, so return 500, currentPlayerSessionId: %d, requestedPlayerSessionId: %d", M3u8Player.count, playerSessionId));
                return new Response2(Response2.Status.INTERNAL_ERROR, "text/html", "");
            }
        }

        // proxyType, needWait and vodSeekTo must all be present, because each value is decoded and
        // parsed without a check. proxyType is an ordinal index into QualityLevel.values(), so an
        // out-of-range number throws.
        if (params.containsKey("m3u8Url")) {
            String m3u8Url = URLDecoder.decode(params.get("m3u8Url"));
            QualityLevel myProxyType = QualityLevel.values()[Integer.parseInt(URLDecoder.decode(params.get("proxyType")), 10)];
            boolean tsProxyOnDemand = Boolean.parseBoolean(URLDecoder.decode(params.get("tsProxyOnDemand")));
            boolean needWait = Boolean.parseBoolean(URLDecoder.decode(params.get("needWait")));
            seekTo = Integer.parseInt(URLDecoder.decode(params.get("vodSeekTo")), 10);
            Response2 response;
            if (myProxyType == QualityLevel.Level2Low || myProxyType == QualityLevel.Level2High) {
                response = servePlaylist(m3u8Url, myProxyType, needWait, seekTo, localIp, tsProxyType);
            } else {
                response = servePlaylist(m3u8Url, myProxyType, needWait, seekTo, localIp, tsProxyType);
            }

            return response;
        }

        // With ism=1 the reply is a one-entry playlist that points back at this same multiUrl with
        // ism=0. The ism=0 request then streams the buffered data.
        if (params.containsKey("multiUrl")) {
            String multiUrl = URLDecoder.decode(params.get("multiUrl"));
            boolean ismManifestRequest = URLDecoder.decode(params.get("ism")).equalsIgnoreCase("1");
            boolean needWait = Boolean.parseBoolean(URLDecoder.decode(params.get("needWait")));

            if (ismManifestRequest) {
                return serveBigTsPlaylist(multiUrl, needWait);
            } else {

                Socket socket = httpRequest.socket;
                M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received multi request: %s, sessionId: %d", multiUrl, sessionId));

                // Polls every 40 ms, up to udpTimeout/40+1 times per round. For example, a
                // udpTimeout of 2000 gives 51 polls, about 2 s. When a round runs out,
                // handleError's result decides whether another round starts. The loop ends early
                // once the buffer holds at least minCacheBytes or the server stops.
                if (needWait) {
                    boolean waitAgain = true;
                    while (waitAgain) {
                        waitAgain = false;
                        int rescanInterval = 0;
                        while (BufferPool.writePosition == 0 || BufferPool.writePosition * BufferPool.bufferSize < ProxyConfig.minCacheBytes) {
                            if (rescanInterval >= (ProxyConfig.udpTimeout / 40 + 1)) {
                                // keep waiting while the channel is still blocked
                                waitAgain = BufferPool.socketDrm.handleError("2001");
                                break;
                            }
                            try {
                                if (!isServerAlive()) {
                                    M3u8Util.logDebug("m3u8", "proxy server is not alive");
                                    break;
                                }
                                M3u8Util.logDebug("m3u8", String.format(Locale.US, "udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writePosition * BufferPool.bufferSize / 1024, ProxyConfig.minCacheBytes / 1024));
                                Thread.sleep(40);
                                rescanInterval++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A partly filled buffer is still served. Only a buffer with nothing written
                // yields 404.
                if (BufferPool.writePosition == 0) {
                    M3u8Util.logError("m3u8_err_throw", String.valueOf(2001));
                    status = Response2.Status.NOT_FOUND;
                    return new Response2(status, "video/mp2t", "");
                }

                status = Response2.Status.OK;
                String ip = "";
                int port = 0;
                // the address is given as "ip:<address>" and "port:<number>" path parts
                for (String part : multiUrl.split("/")) {
                    String lowerPart = part.toLowerCase();
                    String[] pair = lowerPart.split(":");
                    if (pair.length > 1) {
                        if (pair[0].equalsIgnoreCase("ip")) {
                            ip = lowerPart.substring(3);
                        } else if (pair[0].equalsIgnoreCase("port")) {
                            port = Integer.parseInt(pair[1], 10);
                        }
                    }
                }
                // A missing ip or port part gives 500 instead of a relay response.
                if (ip.equalsIgnoreCase("") || port == 0)
                    status = Response2.Status.INTERNAL_ERROR;

                if (status == Response2.Status.INTERNAL_ERROR)
                    return new Response2(status, "video/mp2t", "");
                else
                    return new Response2(status, "video/mp2t", ip, port, sessionId, socket);
            }
        }

        // Follows the same ism and buffer-wait flow as multiUrl, but reads the address from a udp
        // URL instead of path parts.
        if (params.containsKey("udpUrl")) {
            String udpUrl = URLDecoder.decode(params.get("udpUrl"));
            boolean ismManifestRequest = URLDecoder.decode(params.get("ism")).equalsIgnoreCase("1");
            boolean needWait = Boolean.parseBoolean(URLDecoder.decode(params.get("needWait")));

            if (ismManifestRequest) {
                return serveBigTsPlaylist(udpUrl, needWait);
            } else {

                Socket socket = httpRequest.socket;
                M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received udp request: %s, sessionId: %d", udpUrl, sessionId));

                if (needWait) {
                    boolean waitAgain = true;
                    while (waitAgain) {
                        waitAgain = false;
                        int rescanInterval = 0;
                        while (BufferPool.writePosition == 0 || BufferPool.writePosition * BufferPool.bufferSize < ProxyConfig.minCacheBytes) {
                            if (rescanInterval >= (ProxyConfig.udpTimeout / 40 + 1)) {
                                // keep waiting while the channel is still blocked
                                waitAgain = BufferPool.socketDrm.handleError("2001");
                                break;
                            }
                            try {
                                if (!isServerAlive()) {
                                    M3u8Util.logDebug("m3u8", "proxy server is not alive");
                                    break;
                                }
                                M3u8Util.logDebug("m3u8", String.format(Locale.US, "udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writePosition * BufferPool.bufferSize / 1024, ProxyConfig.minCacheBytes / 1024));
                                Thread.sleep(40);
                                rescanInterval++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (BufferPool.writePosition == 0) {
                    M3u8Util.logError("m3u8_err_throw", String.valueOf(2001));
                    status = Response2.Status.NOT_FOUND;
                    return new Response2(status, "video/mp2t", "");
                }

                status = Response2.Status.OK;
                String ip = "";
                int port = 0;

                try {
                    String address = udpUrl.substring(6);
                    if (udpUrl.toLowerCase().startsWith("udp://@"))
                        address = udpUrl.substring(7);
                    if (address.contains("]")) {
                        if (address.contains("]:")) {
                            ip = address.substring(0, address.lastIndexOf(":"));
                            address = address.substring(address.lastIndexOf(":") + 1);
                        } else {
                            address = udpUrl.substring(7);
                        }
                    } else if (address.contains(":")) {
                        ip = address.split(":")[0];
                        address = address.split(":")[1];
                    } else {
                        address = udpUrl.substring(7);
                    }
                    port = Integer.valueOf(address, 10);
                } catch (Exception e) {
                    status = Response2.Status.INTERNAL_ERROR;
                }

                if (status == Response2.Status.INTERNAL_ERROR)
                    return new Response2(status, "video/mp2t", "");
                else
                    return new Response2(status, "video/mp2t", ip, port, sessionId, socket);
            }
        }

        boolean isLocal = params.containsKey("localUrl");
        if (isLocal) {
            InputStream is = null;
            String localUrl = URLDecoder.decode(params.get("localUrl"));
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received local request: %s, sessionId: %d", localUrl, sessionId));

            status = Response2.Status.OK;
            // The first eight characters are dropped, and the rest is opened as an asset path. If
            // opening fails, the status becomes 500 and the stream stays null.
            String localPath = localUrl.substring(8);
            AssetManager assetManager = ProxyConfig.appContext.getAssets();

            try {
                is = assetManager.open(localPath);
            } catch (Exception e) {
                status = Response2.Status.INTERNAL_ERROR;
                M3u8Util.logError("m3u8", "open local file failed: " + localUrl);
            }

            return new Response2(status, "video/mp2t", is);
        }

        if (params.containsKey("fileUrl")) {// rangeRequest
            FileInputStream fis = null;
            String fileUrl = params.get("fileUrl");
            String contentType = params.get("contentType");
            M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received file request: %s, rangeStart: %d, rangeEnd: %d, sessionId: %d", fileUrl, rangeStart, rangeEnd, sessionId));

            status = Response2.Status.OK;
            String localPath = fileUrl.substring(7);

            try {
                if (!servedFiles.contains(fileUrl)) throw new FileNotFoundException(fileUrl);
                fis = new FileInputStream(localPath);
                // An open-ended range ends at the last readable byte. A 1000-byte file gives
                // rangeEnd 999.
                if (rangeEnd == Integer.MAX_VALUE) {
                    rangeEnd = fis.available() - 1;
                    M3u8Util.logDebug("m3u8", String.format(Locale.US, "fixed range end: %d", rangeEnd));
                }
            } catch (Exception e) {
                status = Response2.Status.INTERNAL_ERROR;
                M3u8Util.logError("m3u8", "open local file failed: " + fileUrl);
            }

            Response2 response;
            // Without a range the whole stream is sent with the current status. With a range, only
            // an OK status becomes 206, so a failed open keeps its 500.
            if (rangeStart == Integer.MIN_VALUE || rangeEnd == Integer.MIN_VALUE) {
                response = new Response2(status, contentType, fis);
            } else {
                if (status == Response2.Status.OK) status = Response2.Status.PARTIAL_CONTENT;
                response = new Response2(status, contentType, fis, rangeStart, rangeEnd);
            }

            return response;
        }

        if (params.containsKey("tsUrl")) {
            String tsUrl = URLDecoder.decode(params.get("tsUrl"));
            // A missing or blank hex key or IV becomes null. Direct tsUrl requests are relayed
            // with seqId 0.
            byte[] encryptedKey = params.containsKey("aesKey") && !M3u8Util.isBlank(params.get("aesKey")) ? M3u8Util.hexToBytes(URLDecoder.decode(params.get("aesKey"))) : null;
            byte[] initVector = params.containsKey("aesIv") && !M3u8Util.isBlank(params.get("aesIv")) ? M3u8Util.hexToBytes(URLDecoder.decode(params.get("aesIv"))) : null;
            return serveTs(tsUrl, encryptedKey, initVector, 0, httpRequest.socket);
        }

        // Matches the "/keyUrl?seqId=" URI that servePlaylist writes into its EXT-X-KEY tag,
        // because the comparison ignores case. The segment is looked up with bitrate MAX_VALUE,
        // and its key bytes are the response body.
        if (uri.equalsIgnoreCase("/keyurl")) {
            int seqId = Integer.parseInt(URLDecoder.decode(params.get("seqId")), 10);
            TsSegment segment = ProxyConfig.playerListener.getSegment(seqId, Integer.MAX_VALUE);
            byte[] decode = segment.encryptedKey;
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            return new Response2(status, "application/x-mpegURL", bais);
        }

        if (params.containsKey("seqId")) {// /<seqId>.ts?seqId=<seqId>
            // Uses the recent download speed as the bitrate to look up. When no speed has been
            // measured yet and the proxy type is RAWithHigh, a fixed constant is used instead.
            int bitrate = BellaNo.InstanceHolder.INSTANCE.averageRecentSpeed();
            if (bitrate == 0 && M3u8Server.proxyType == QualityLevel.RAWithHigh)
                bitrate = 214748364;
            int seqId = Integer.parseInt(URLDecoder.decode(params.get("seqId")), 10);
            if (ProxyConfig.playerListener == null) {
                return new Response2(status, "video/mp2t", "");
            }

            // wait until the playlist has the requested bitrate
            if (ProxyConfig.debugEnabled) {
                int rescanInterval = 0;
                while (!ProxyConfig.playerListener.hasLowBitrate(bitrate) && rescanInterval < 20) {
                    rescanInterval++;
                    try {
                        M3u8Util.logVerbose("m3u8", "wait m3u8");
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            TsSegment segment = ProxyConfig.playerListener.getSegment(seqId, bitrate);
            // An unknown segment gets an empty 200 body rather than an error status.
            if (segment == null) {
                return new Response2(status, "video/mp2t", "");
            }

            M3u8Util.sendLog(401002, segment.bitrate);
            // Counting each seqId only once keeps repeated requests for one segment from inflating
            // the offset. With sizes 500 then 700, bitrateMap gets keys 0 and 500.
            if (seqIdTmp != seqId) {
                tsTimeOffset += segment.size;
                seqIdTmp = seqId;
            }

            if (segment.duration > 0) {
                M3u8Util.logInfo("m3u8_info_throw_TsTimestamp", String.valueOf(segment.duration));
            }

            ProxyConfig.bitrateMap.put(tsTimeOffset - segment.size, segment.bitrate);
            String tsUrl = segment.url;
            // A relative segment URL is resolved against the directory of ProxyConfig.currentUrl.
            // For example, ".../dir/list.m3u8" with "seg1.ts" gives ".../dir/seg1.ts".
            if (!tsUrl.toLowerCase().startsWith("http") && !M3u8Util.isBlank(ProxyConfig.currentUrl)) {
                tsUrl = ProxyConfig.currentUrl.substring(0, ProxyConfig.currentUrl.lastIndexOf("/") + 1) + segment.url;
            }
            return serveTs(tsUrl, segment.encryptedKey, segment.initVector, segment.seqId, httpRequest.socket);
        }

        if (uri.equalsIgnoreCase("/m3u8offline")) {
            // seekTo is still 0 here, because only the m3u8Url branch sets it.
            return servePlaylist("", QualityLevel.Unavailable, true, seekTo, localIp, tsProxyType);
        }

        if (uri.equalsIgnoreCase("/m")) {
            String html = ProxyConfig.unavailableText;
            return new Response2(status, "text/html", html);
        }

        // Anything unmatched gets an empty 200 HTML body.
        return new Response2(status, "text/html", "");
    }

    public Response2 serveTs(String url, byte[] encryptedKey, byte[] iv, int seqId, Socket socket) {
        // Stores the segment's seqId in ProxyConfig.maxConcurrent and stamps lastRequestMs.
        // Fetching, any decryption and writing to the socket are left to the returned Response2,
        // which carries the URL, key, IV and socket.
        ProxyConfig.maxConcurrent = seqId;
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received ts request: %s, sessionId: %d, seqId: %d", url, sessionId, seqId));

        ProxyConfig.playerListener.lastRequestMs = SystemClock.elapsedRealtime();
        Response2.Status status = Response2.Status.OK;

        return new Response2(status, "video/mp2t", url, encryptedKey, iv, socket);
    }

    public Response2 servePlaylist(String url, QualityLevel proxyType, boolean needWait, int seekTo/*second*/, String host, int tsProxyType) {
        // The static proxyType is overwritten here, so later seqId requests see the type of the
        // last playlist request.
        M3u8Server.proxyType = proxyType;
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received m3u8 ra request: %s, sessionId: %d", url, sessionId));

        int rescanInterval = 0;
        if (needWait) {
            // Waits until a listener exists and has forceSwitch set, for at most
            // connectTimeout*(connectRetries+1)/40+1 polls of 40 ms. For example, 3000 ms with 2
            // retries gives 226 polls, about 9 s.
            while ((ProxyConfig.playerListener == null || !ProxyConfig.playerListener.forceSwitch)) {
                if (rescanInterval >= (ProxyConfig.connectTimeout * (ProxyConfig.connectRetries + 1) / 40 + 1)) {
                    break;
                }

                try {
                    if (!isServerAlive()) {
                        M3u8Util.logDebug("m3u8", "proxy server is not alive");
                        break;
                    }
                    M3u8Util.logDebug("m3u8", "m3u8 not ready, wait 40 ms");
                    Thread.sleep(40);
                    rescanInterval++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        Response2.Status status;
        String m3u8 = "";
        int firstSegmentId = 0, count = 0;
        StringBuilder builder = new StringBuilder();
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        df.applyPattern("0.000");
        // A playlist is only built once the listener has forceSwitch set. Otherwise m3u8 stays
        // empty and the status logic below returns 404.
        if (ProxyConfig.playerListener != null && ProxyConfig.playerListener.forceSwitch) {
            builder.append("#EXTM3U\n"); //must put at the first line
            builder.append("#EXT-X-VERSION:3\n");

            int duration = 0;
            int totalDuration = 0;
            SparseIntArray segmentSizeMap = ProxyConfig.playerListener.getSegmentSizes();
            // For non-live content, an active proxy with fewer than two segments ready ahead lists
            // at most one entry. Otherwise non-live lists are capped at three entries, and live
            // lists take every stored segment.
            int nextSp = segmentSizeMap.size();
            if (ProxyConfig.active && ProxyConfig.playerListener.countAhead() < 2 && !ProxyConfig.playerListener.live) {
                nextSp = nextSp > 0 ? 1 : nextSp;
            } else {
                nextSp = (nextSp > 3 && !ProxyConfig.playerListener.live) ? 3 : nextSp;
            }
            M3u8Util.logDebug("m3u8", "unrequested ts num(" + ProxyConfig.playerListener.countAhead() + ") in buffer");
            for (int i = 0; i < nextSp; i++) {
                int key = segmentSizeMap.keyAt(i);
                int tsDuration = segmentSizeMap.valueAt(i);
                totalDuration += tsDuration;
                // The first key becomes EXT-X-MEDIA-SEQUENCE. With original URLs, an AES-128 key
                // tag is added only when that segment has both an IV and a key.
                if (i == 0) {
                    firstSegmentId = key;

                    builder.append("#EXT-X-MEDIA-SEQUENCE:");
                    builder.append(String.valueOf(firstSegmentId));
                    builder.append("\n");
                    if (tsProxyType == 0) {
                        TsSegment segment = ProxyConfig.playerListener.getSegment(key, Integer.MAX_VALUE);
                        if (segment.initVector != null && segment.encryptedKey != null) {
                            builder.append(String.format(Locale.US, "#EXT-X-KEY:METHOD=AES-128,IV=0X%s,URI=\"http://%s:%d/keyUrl?seqId=%d\"", M3u8Util.bytesToHex(segment.initVector), host, getListeningPort(), key));
                            builder.append("\n");
                        }
                    }
                } else {
                    // For non-live content, a gap in the keys restarts the text at the later key.
                    // With keys 5, 6, 9 the playlist begins at sequence 9, so only the last
                    // contiguous run is listed.
                    if (key != segmentSizeMap.keyAt(i - 1) + 1 && !ProxyConfig.playerListener.live) {
                        builder = new StringBuilder();
                        builder.append("#EXTM3U\n"); //must put at the first line
                        builder.append("#EXT-X-VERSION:3\n");
                        builder.append("#EXT-X-MEDIA-SEQUENCE:");
                        builder.append(String.valueOf(key));
                        builder.append("\n");
                    }
                }

                // Non-live entries are always appended. Live entries are appended from the segment
                // that contains the seek point onward. For example, with seekTo 10 and three 4000
                // ms segments, the running totals are 4000, 8000 and 12000, so only the second and
                // third entries are appended.
                boolean append = !ProxyConfig.playerListener.live || seekTo * 1000 <= totalDuration || (i != nextSp - 1 && seekTo * 1000 < (totalDuration + segmentSizeMap.valueAt(i + 1)));
                if (append) {
                    builder.append("#EXTINF:");
                    // Durations are stored in milliseconds and written as seconds with three
                    // decimals, so 4000 becomes "4.000".
                    builder.append(df.format(tsDuration / 1000.0f));
                    builder.append(",").append("\n");
                    if (tsProxyType == 0) {// original segment url
                        builder.append(ProxyConfig.playerListener.getSegment(key, Integer.MAX_VALUE).url + "\n");
                    } else {// segment served by this proxy
                        // These proxied entries come back to serve through its seqId branch.
                        builder.append(String.format(Locale.US, "http://%s:%d/%d.ts?seqId=%d\n", host, getListeningPort(), key, key));
                    }
                    count++;
                    if (tsDuration > duration) {// find max value
                        duration = tsDuration;
                    }
                }
            }

            // Offset 25 is the length of "#EXTM3U\n" (8) plus "#EXT-X-VERSION:3\n" (17), so the
            // tag lands right after the version line, even after a restart. The value is the
            // longest appended duration /1000 + 1, so 4000 or 4500 ms both give 5.
            builder.insert(25, "#EXT-X-TARGETDURATION:" + String.valueOf(duration / 1000 + 1) + "\n");

            if (ProxyConfig.playerListener.live) {
                builder.append("#EXT-X-ENDLIST\n");
            }

            m3u8 = builder.toString();
            // When nothing was stored, the previous playlist is returned, so the player does not
            // get an empty list. A non-empty result becomes the new fallback.
            if (nextSp == 0) {
                M3u8Util.logWarn("m3u8", "buffer no m3u8 data, in order to not return empty, so returned the previous results");
                m3u8 = lastM3u8;
            } else {
                lastM3u8 = m3u8;
            }
            ProxyConfig.playerListener.lastUpdateMs = SystemClock.elapsedRealtime();
        }

        status = Response2.Status.OK;
        // The response is 404 when the server has stopped, when the playlist is blank, or when the
        // listener reports retries. The retry case applies even when a playlist exists.
        if (isServerAlive()) {
            if (M3u8Util.isBlank(m3u8)) {
                M3u8Util.logError("m3u8_err_throw", String.valueOf(1001));
                status = Response2.Status.NOT_FOUND;
            } else if (ProxyConfig.playerListener != null && ProxyConfig.playerListener.retryCount > 0) {
                M3u8Util.logError("m3u8_err_throw", String.valueOf(1002));
                status = Response2.Status.NOT_FOUND;
            }
        } else {
            status = Response2.Status.NOT_FOUND;
        }

        M3u8Util.logDebug("m3u8", String.format(Locale.US, "m3u8 proxy response result(%d, %d, %d): %s", status.code, firstSegmentId, count, m3u8));
        return new Response2(status, "audio/x-mpegurl", m3u8);
    }

    /**
     * Polls BufferPool in the same way as the UDP branches, then answers with a playlist of one
     * entry.
     */
    public Response2 serveBigTsPlaylist(String url, boolean needWait) {
        M3u8Util.logDebug("m3u8", String.format(Locale.US, "proxy received m3u8(big ts), sessionId: %d", sessionId));

        if (needWait) {
            boolean waitAgain = true;
            while (waitAgain) {
                waitAgain = false;
                int rescanInterval = 0;
                while (BufferPool.writePosition == 0 || BufferPool.writePosition * BufferPool.bufferSize < ProxyConfig.minCacheBytes) {
                    if (rescanInterval >= (ProxyConfig.udpTimeout / 40 + 1)) {
                        // keep waiting while the channel is still blocked
                        waitAgain = BufferPool.socketDrm.handleError("2001");
                        break;
                    }
                    try {
                        if (!isServerAlive()) {
                            M3u8Util.logDebug("m3u8", "proxy server is not alive");
                            break;
                        }
                        M3u8Util.logDebug("m3u8", String.format(Locale.US, "udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writePosition * BufferPool.bufferSize / 1024, ProxyConfig.minCacheBytes / 1024));
                        Thread.sleep(40);
                        rescanInterval++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (BufferPool.writePosition == 0) {
            M3u8Util.logError("m3u8_err_throw", String.valueOf(2001));
            return new Response2(Response2.Status.NOT_FOUND, "video/mp2t", "");
        }

        // Integer.MAX_VALUE is used as both the target duration and the entry duration, so the
        // player sees the whole stream as one segment of that declared length.
        int duration = Integer.MAX_VALUE;
        StringBuilder builder = new StringBuilder();
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        df.applyPattern("0.000");
        builder.append("#EXTM3U\n"); // Must put at the first line
        builder.append("#EXT-X-VERSION:3\n");
        builder.append("#EXT-X-TARGETDURATION:" + String.valueOf(duration) + "\n");
        builder.append("#EXT-X-MEDIA-SEQUENCE:" + 0 + "\n");
        builder.append("#EXTINF:" + df.format(duration) + ",\n");
        if (url.toLowerCase().startsWith("udp")) {
            builder.append(String.format(Locale.US, "http://127.0.0.1:%d/?udpUrl=%s&ism=0", BellaNo.InstanceHolder.INSTANCE.server.getListeningPort(), URLEncoder.encode(url)));
        } else if (url.toLowerCase().startsWith("multi")) {
            builder.append(String.format(Locale.US, "http://127.0.0.1:%d/?multiUrl=%s&ism=0", BellaNo.InstanceHolder.INSTANCE.server.getListeningPort(), URLEncoder.encode(url)));
        }

        String m3u8 = builder.toString();
        Response2.Status status = Response2.Status.OK;
        M3u8Util.logVerbose("m3u8", String.format(Locale.US, "m3u8 proxy response result(m3u8 with big ts): %s", m3u8));

        return new Response2(status, "audio/x-mpegurl", m3u8);
    }
}
