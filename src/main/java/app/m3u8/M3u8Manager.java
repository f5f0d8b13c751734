/*
 * Resolves a play ID into a playlist URL through a Base64-wrapped JSON request, then downloads and
 * parses HLS master and media playlists into a PlaylistCache on a background worker thread.
 * parseMaster keeps the text in indexM3u8 when the first download is already a media playlist, and
 * fetchIndex reuses that text instead of downloading again, so parseMaster runs before fetchIndex.
 * fetchIndex stores the media text, DES-decrypted when it is wrapped, in the group's playlistUrl
 * field, and parseMedia then splits that text into segments. State is shared through static fields
 * here and in ProxyConfig, and stop resets it before each new worker thread starts.
 */
package app.m3u8;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;

import com.jaldelio.playProxy.LocalKeyParser;
import com.torletro.utils.http.HostSetting;

import app.error.HttpCodeException;
import app.hls.BitrateGroup;
import app.hls.DownloadResult;
import app.hls.PlaylistCache;
import app.hls.QualityLevel;
import app.hls.TsStats;
import app.bellano.server.HttpRequester;
import app.ssl.SslHelper;
import m3u8.player.KeySource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * m3u8管理
 */
public class M3u8Manager {

    /**
     * 本地密钥
     */
    public static byte[] keyHttp, keyHttps;

    /**
     * 播放地址缓存
     */
    public static HashMap<String, String> urlCache;

    static {

        // Keys are read once when the class loads. If loading fails, both fields stay null and the
        // error is only logged.
        try {
            LocalKeyParser localKeyParser = new LocalKeyParser();
            // Both keys arrive Base64-encoded. fetchIndex XORs their first 24 bytes with
            // downloaded bytes, or with each other, to form DES keys.
            keyHttp = Base64.decode(localKeyParser.getKeyHttp(), Base64.DEFAULT);
            keyHttps = Base64.decode(localKeyParser.getKeyHttps(), Base64.DEFAULT);
        }catch (Exception e){
            M3u8Util.logError("m3u8","load key failed from so: "+e.toString());
        }

        // Maps a play ID to its resolved playlist URL. Only getPlayUrlWithRange fills it, and
        // nothing in this class clears it.
        urlCache = new HashMap<>();
    }

    /**
     * 请求播放地址
     *
     * @param playId 播放ID
     */
    public static String getPlayUrl(String playId) throws Exception {

        // The query fields are packed into one string, Base64-encoded without line wrapping and
        // then URL-encoded as the data parameter. mc=1 is sent here, while getPlayUrlWithRange
        // sends mc=0.
        String data = String.format(Locale.ENGLISH, "id=%s&ec=1&tz=-480&dt=4&pk=1&u=%s&pt=1&cc=0&version=%s&mc=1&lg=chinese&hs=2&oid=%s",
                playId, ProxyConfig.eventListener.url, ProxyConfig.version, ProxyConfig.eventListener.key);
        String url = String.format(Locale.ENGLISH, "%s/api/Play?checkkey=%s&data=%s",
                HostSetting.apply(ProxyConfig.eventListener.iv), ProxyConfig.eventListener.token, Uri.encode(Base64.encodeToString(data.getBytes(), Base64.NO_WRAP)));

        // Third argument 0 here, where getPlayUrlWithRange passes 3.
        String plainText = HttpRequester.fetchText(url, ProxyConfig.connectTimeout, 0);
        M3u8Util.logDebug("m3u8", String.format("epg play result(base64): %s", plainText));
        // The response body is itself Base64. Decoding it yields JSON with MainDomain, Path,
        // ResultCode and ResultDesc.
        String result = new String(Base64.decode(plainText.getBytes(), Base64.DEFAULT));
        M3u8Util.logDebug("m3u8", String.format("epg play result: %s", result));

        JSONObject jsonObject = new JSONObject(result);
        String maindomain = jsonObject.getString("MainDomain");
        String path = jsonObject.getString("Path");
        int resultCode = jsonObject.getInt("ResultCode");
        String resultDesc = jsonObject.getString("ResultDesc");
        // The URL is built before ResultCode is checked, but it is returned only when the code is
        // 0.
        url = "http://" + maindomain + "/" + path;
        if (resultCode != 0) {
            int errorCode = resultCode;
            // Non-zero codes are mapped into two separate ranges, so the sign stays visible in the
            // exception code. For example, 5 becomes 300005 and -5 becomes 310005.
            if (resultCode > 0) {
                errorCode = 300000 + resultCode;
            } else if (resultCode < 0) {
                errorCode = 310000 - resultCode;
            }
            throw new HttpCodeException(errorCode, resultDesc);
        }

        M3u8Util.logDebug("m3u8", String.format("m3u8 url: %s", url));

        return url;
    }

    /**
     * 开始监视有无按需播放
     */
    public static synchronized void startOnDemand() {

        // Returns at once unless debugEnabled is set, so the scan below runs only in debug mode.
        if (!ProxyConfig.debugEnabled) {
            return;
        }

        // Multiplied by 8 before it is compared with group bitrates.
        int averageSpeed = BellaNo.InstanceHolder.INSTANCE.averageSpeed();

        ArrayList<BitrateGroup> groups = ProxyConfig.playerListener.groups;

        // Walks the groups from the last index down, so the first group that passes is taken. If
        // the groups are in ascending bitrate order, that is the highest one that passes.
        for (int index = groups.size() - 1; index > -1; index--) {

            BitrateGroup item = groups.get(index);

            // Example: averageSpeed 200000 gives 1600000. With bufferMultiplier 2, a 1000000 group
            // needs 2000000 and fails, while a 700000 group needs 1400000 and passes if 700000 is
            // also within deadlineMs.
            if (averageSpeed * 8 > item.bitrate * ProxyConfig.bufferMultiplier && item.bitrate <= ProxyConfig.deadlineMs) {
                // A loader thread starts only for a group with no segments yet. Either way the
                // loop stops at the first match.
                if (item.segments.size() == 0) {
                    Thread m_thread = new Thread(new OnDemandTask(item));
                    // Daemon, so this thread does not keep the process alive.
                    m_thread.setDaemon(true);
                    m_thread.setName("m3u8OnDemand thread");
                    m_thread.start();
                }
                break;
            }
        }
    }

    /**
     * Same request as getPlayUrl, but with a cache, a checkkey built from the current time, pt=4
     * in the returned path and optional delay or range parameters. Any failure other than
     * HttpCodeException is wrapped as code 1008.
     */
    public static String getPlayUrlWithRange(String playId, String dt,int delay, int start, int end) throws HttpCodeException {

        try {

            String url;

            // A cache hit skips the network entirely.
            if (urlCache.containsKey(playId)) {
                url = urlCache.get(playId);
                M3u8Util.logDebug("m3u8", String.format("loaded url from memory: %s", url));

            } else {
                String data = String.format(Locale.ENGLISH, "id=%s&ec=1&tz=-480&dt=4&pk=1&u=%s&pt=1&cc=0&version=%s&mc=0&lg=chinese&hs=2&oid=%s",
                        playId, ProxyConfig.eventListener.url, ProxyConfig.version, ProxyConfig.eventListener.key);
				/* checkkey为0x加当前时间 */
                String checkkey = String.format(Locale.CHINESE, "0x%s",M3u8Util.formatDate(new Date(), "yyyyMMddHHmmss"));
                // Same encoding as getPlayUrl: Base64 without wrapping, then URL-encoded.
                String param = Uri.encode(Base64.encodeToString(data.getBytes(), Base64.NO_WRAP));

                url = String.format(Locale.ENGLISH,"%s/api/Play?checkkey=%s&data=%s",
                        HostSetting.apply(ProxyConfig.eventListener.iv), checkkey, param);

                String playUrlResult = HttpRequester.fetchText(url, ProxyConfig.connectTimeout, 3);
                M3u8Util.logDebug("m3u8", String.format("epg play result(base64): %s", playUrlResult));
                String result = new String(Base64.decode(playUrlResult.getBytes(), Base64.DEFAULT));
                M3u8Util.logDebug("m3u8", String.format("epg play result: %s", result));

                JSONObject jsonObject = new JSONObject(result);
                String maindomain = jsonObject.getString("MainDomain");
                // Every literal pt=1 in the returned path becomes pt=4 before the URL is cached.
                String path = jsonObject.getString("Path").replace("pt=1", "pt=4");
                int resultCode = jsonObject.getInt("ResultCode");
                String resultDesc = jsonObject.getString("ResultDesc");

                url = "http://" + maindomain + "/" + path;

                if (resultCode != 0) {

                    int errorCode = resultCode;

                    if (resultCode > 0){
                        errorCode =  300000 + resultCode;
                    }
                    else if (resultCode < 0){
                        // For example, ResultCode -12 gives 310012.
                        errorCode =  310000 - resultCode;
                    }

                    throw new HttpCodeException(errorCode, resultDesc);
                }

                // Stored only after ResultCode 0, so an error response leads to a new request on
                // the next call.
                urlCache.put(playId, url);
            }

            // delay takes precedence. start and end are appended only when delay is 0 or less and
            // both bounds are positive. These parameters are added after the cache step, so the
            // cached URL never carries them.
            if (delay > 0) {
                url += "&delay=" + delay;
            }
            else if(start > 0 && end > 0) {
                url += "&start=" + start + "&end=" + end;
            }

            M3u8Util.logDebug("m3u8", String.format("m3u8 url: %s", url));

            return url;

        } catch (HttpCodeException e) {
            // Rethrown unchanged so the 30xxxx codes are not replaced by 1008 below.
            throw e;
        } catch (Exception e) {
            M3u8Util.logDebug("m3u8", String.format("request epg play error: %s", e.toString()));
            // Network, Base64 and JSON failures all surface as code 1008, with the original
            // exception text as the message.
            throw new HttpCodeException(1008, e.toString());
        }
    }

    /**
     * 处理消息
     *
     * @param item 清晰度组数据
     */
    public static void processTask(PlaylistCache item) throws Exception {

        // Reset before parsing. parseMedia raises it to the largest cumulative live duration among
        // the groups.
        item.rateSwitchCount = 0;

        // Each group is downloaded and then parsed in turn. parseMedia reads the text that
        // fetchIndex stored in playlistUrl.
        for (BitrateGroup m3u8Item : item.groups) {

            fetchIndex(m3u8Item);

            parseMedia(item, m3u8Item);

            // In debug mode only the first group is loaded.
            if (ProxyConfig.debugEnabled) {
                break;
            }
        }

        // Set only after every group has loaded without throwing.
        item.forceSwitch = true;
    }

    /**
     * 解析主m3u8
     */
    public static void parseMaster(PlaylistCache item) throws Exception {

        // Cleared first so fetchIndex downloads the media playlist, unless this call finds that
        // the first download already is one.
        indexM3u8 = "";

        // masterM3u8 persists between calls until stop clears it, so the master is downloaded and
        // groups are added once per session.
        if (M3u8Util.isBlank(masterM3u8)) {
            // 检索master m3u8
            DownloadResult downloadResult = HttpRequester.fetchAndLog(item.playlistUrl, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);

            masterM3u8 = downloadResult.url;

            // Counts master downloads. Quality selection below runs only when the count is 1.
            masterParseCount++;

            M3u8Util.logVerbose("m3u8", String.format("request master m3u8 result: %s", masterM3u8));

            // Adds the downloaded character count to lastStopTime, as fetchIndex does for index
            // bodies and key bytes.
            BellaNo.InstanceHolder.INSTANCE.lastStopTime += masterM3u8.length();

            // Without #EXT-X-STREAM-INF the text is a media playlist. One group with bitrate 0 at
            // the same URL is added, and the text is kept in indexM3u8 for fetchIndex to reuse.
            if (!masterM3u8.contains("#EXT-X-STREAM-INF")) {
                // 如果非主m3u8，则直接构造master
                item.addGroup(0, 0, item.playlistUrl);
                indexM3u8 = masterM3u8;
                ProxyConfig.currentUrl = item.playlistUrl;
                M3u8Util.logDebug("m3u8", "m3u8 is index m3u8");
            } else {
                boolean fromCache = downloadResult.fromCache;
                // Splits on CRLF if any is present, otherwise on LF.
                String lineTerminator = !masterM3u8.contains("\r\n") ? "\n" : "\r\n";
                ArrayList<BitrateGroup> m3u8Items = new ArrayList<>();
                ArrayList<Integer> logRates = new ArrayList<>();
                String[] lines = masterM3u8.split(lineTerminator);

                for (int i = 0; i < lines.length; i++) {

                    String line = lines[i];

                    if (line.startsWith("#EXT-X-STREAM-INF")) {
                        int groupStartNumber = 0;
                        long groupDuration = 0;
                        String m3u8Url = "";
                        // 18 is the length of "#EXT-X-STREAM-INF:", so only the attribute list
                        // remains.
                        String streamInfo = line.substring(18);
                        // The variant URI is taken from the next line. A tag on the last line
                        // would throw ArrayIndexOutOfBoundsException.
                        m3u8Url += lines[i + 1];
                        // Splits on every comma. A quoted attribute that contains commas breaks
                        // into pieces, and the length-2 check below skips them.
                        String[] params = streamInfo.split(",");

                        for (String param : params) {

                            String[] keyValue = param.trim().split("=");

                            if (keyValue.length == 2) {
                                if (keyValue[0].equalsIgnoreCase("BANDWIDTH")) {
                                    // BANDWIDTH fills the bitrate slot and TOTALSIZE fills the
                                    // duration slot of BitrateGroup.
                                    groupStartNumber = Integer.parseInt(keyValue[1], 10);
                                } else if (keyValue[0].equalsIgnoreCase("TOTALSIZE")) {
                                    groupDuration = Long.parseLong(keyValue[1], 10);
                                }
                            }
                        }

                        M3u8Util.logDebug("m3u8", String.format(Locale.ENGLISH, "bitrate:%d, totalSize:%d", groupStartNumber, groupDuration));

                        if (!m3u8Url.toLowerCase().startsWith("http")) {
                            m3u8Url = item.playlistUrl.substring(0, item.playlistUrl.lastIndexOf("/") + 1) + lines[i + 1];
                        }

                        // Overwritten for each variant, so it ends up as the URL of the last one.
                        ProxyConfig.currentUrl = m3u8Url;

                        m3u8Items.add(new BitrateGroup(groupStartNumber, groupDuration, m3u8Url));
                    }
                }

                // 设置清晰度
                if (masterParseCount == 1 && m3u8Items.size() > 0) {

                    QualityLevel quality = item.quality;

                    // Level2Low maps to the lowest manual index and Level2High to the highest.
                    // Both then pass through the clamp below.
                    if (quality == QualityLevel.Level2Low) {
                        quality = QualityLevel.Bitrate0;
                    } else if (quality == QualityLevel.Level2High) {
                        quality = QualityLevel.Bitrate9;
                    }

                    int qualityLevel = quality.code;

                    if (qualityLevel >= QualityLevel.Bitrate0.code && qualityLevel <= QualityLevel.Bitrate9.code) {
                        M3u8Util.logDebug("m3u8", "m3u8Items size: " + m3u8Items.size());
                        // The index is the quality code minus 100, counted in file order. For
                        // example, code 109 with 3 variants clamps to index 2.
                        int bitrateIndex = quality.code - 100;
                        if (bitrateIndex > m3u8Items.size() - 1) {
                            bitrateIndex = m3u8Items.size() - 1;
                        }
                        M3u8Util.logDebug("m3u8", "manual bitrate index: " + bitrateIndex);

                        BitrateGroup m3u8Item = m3u8Items.get(bitrateIndex);
                        item.addGroup(m3u8Item.bitrate, m3u8Item.duration, m3u8Item.url);
                        logRates.add(m3u8Item.bitrate);
                    } else {
                        // Any other quality code keeps every variant, in file order.
                        for (BitrateGroup m3u8Item : m3u8Items) {
                            item.addGroup(m3u8Item.bitrate, m3u8Item.duration, m3u8Item.url);
                            logRates.add(m3u8Item.bitrate);
                        }
                    }
                }

                M3u8Util.sendLog(401001, logRates);

                // Reports every parsed variant, not only the ones added, as JSON objects with
                // bitrate and totalSize.
                ArrayList<JSONObject> data = new ArrayList<>();
                for (BitrateGroup m3u8Item : m3u8Items) {
                    JSONObject json = new JSONObject();
                    json.put("bitrate", m3u8Item.bitrate);
                    json.put("totalSize", m3u8Item.duration);
                    data.add(json);
                }

                M3u8Util.logInfo("m3u8_info_throw_M3u8Master", new JSONArray(data).toString());

                // Set only on the master path, from whether the download came from cache.
                item.raEnabled = fromCache;
            }
        }
    }

    /**
     * 解析分段m3u8文件
     *
     * @param item        播放资源实体
     * @param bitrateItem 当前清晰度组
     */
    public static void parseMedia(PlaylistCache item, BitrateGroup bitrateItem) throws Exception {

        // playlistUrl holds the media playlist text placed there by fetchIndex. Blank text means
        // there is nothing to parse.
        if (M3u8Util.isBlank(bitrateItem.playlistUrl)) {
            return;
        }

        M3u8Util.logDebug("m3u8", "parse m3u8 begin");

        // One TsStats per bitrate, kept in ProxyConfig.tasks across reloads, lets segment numbers
        // stay continuous when the server's media sequence drops back.
        if (ProxyConfig.tasks.indexOfKey(bitrateItem.bitrate) < 0) {
            TsStats stats = new TsStats();
            stats.seqCount = 0;
            stats.cacheHits = 0;
            // -1 marks that there is no previous parse for the fields the sequence checks below
            // compare against.
            stats.cacheMisses = -1;
            stats.errorCount = -1;
            stats.retryCount = -1;
            stats.totalBytes = -1;
            ProxyConfig.tasks.put(bitrateItem.bitrate, stats);
        }

        TsStats tsStats = ProxyConfig.tasks.get(bitrateItem.bitrate);

        // Same CRLF-or-LF choice as in parseMaster.
        String lineTerminator = !bitrateItem.playlistUrl.contains("\r\n") ? "\n" : "\r\n";
        String[] segmentLines = bitrateItem.playlistUrl.split(lineTerminator);
        int lineCount = segmentLines.length;

        // #EXT-X-LASTTIMESTAMP sets live to false, otherwise #EXT-X-ENDLIST sets it to true. With
        // neither tag, live keeps its previous value.
        if (bitrateItem.playlistUrl.contains("#EXT-X-LASTTIMESTAMP"))
            item.live = false;
        else if (bitrateItem.playlistUrl.contains("#EXT-X-ENDLIST"))
            item.live = true;

        // Reset to 0 here and set to 1 only when an #EXT-X-LASTTIMESTAMP line is reached.
        ProxyConfig.taskCount = 0;

        int elapsedDuration = 0;
        int nextSegmentSequence = -1;
        int mediaSequence = -1;
        int lastMediaSequence = -1;
        String keyText = "", ivText = "";
        byte[] key = null;
        byte[] iv = null;
        boolean deltaEnable = false;
        int deltaStartIndex = -1;

        for (int i = 0; i < lineCount; i++) {

            String segmentLine = segmentLines[i];

            if (segmentLine.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                // 22 is the length of "#EXT-X-MEDIA-SEQUENCE:".
                int sequenceNumber = Integer.parseInt(segmentLine.substring(22), 10);
                // errorCount holds the first sequence recorded at the last drop. At or above it,
                // the older offset in seqCount applies; below it, the newer offset in cacheHits
                // applies.
                deltaEnable = sequenceNumber >= tsStats.errorCount;
                if (mediaSequence == -1) {
                    deltaStartIndex = sequenceNumber;
                    // For the first sequence tag in this text, retryCount is the first sequence of
                    // the previous parse. Falling more than 10 below it counts as a drop, unless
                    // cacheMisses already equals retryCount.
                    if (sequenceNumber < tsStats.retryCount - 10 &&
                            tsStats.cacheMisses != tsStats.retryCount) {
                        deltaEnable = false;
                        tsStats.seqCount = tsStats.cacheHits;
                        // Example: previous first 500, previous last (totalBytes) 520, cacheHits
                        // 0, new sequence 3. seqCount becomes 0, cacheHits becomes 520+1-3=518,
                        // cacheMisses becomes 520 and errorCount becomes 500.
                        tsStats.cacheHits += tsStats.totalBytes + 1 - sequenceNumber;
                        tsStats.cacheMisses = tsStats.totalBytes;
                        tsStats.errorCount = tsStats.retryCount;
                        Log.d("m3u8", String.format(Locale.ENGLISH, "sequence cycle: %d, %d, %d, %d, %d", tsStats.cacheMisses, sequenceNumber,
                                tsStats.seqCount, tsStats.cacheHits, tsStats.errorCount));
                    }
                } else if (sequenceNumber < mediaSequence - 10 &&
                        tsStats.cacheMisses != mediaSequence - 1) {
                    // A later sequence tag in the same text that drops more than 10 below the
                    // running sequence is treated the same way, using the running value instead of
                    // the previous parse.
                    deltaEnable = false;
                    tsStats.seqCount = tsStats.cacheHits;
                    // For example, a running sequence of 1000 and a new value of 0 add 1000 to
                    // cacheHits.
                    tsStats.cacheHits += mediaSequence - sequenceNumber;
                    tsStats.cacheMisses = mediaSequence - 1;
                    tsStats.errorCount = deltaStartIndex;
                    Log.d("m3u8", String.format(Locale.ENGLISH, "sequence cycle: %d, %d, %d, %d, %d", tsStats.cacheMisses, sequenceNumber,
                            tsStats.seqCount, tsStats.cacheHits, tsStats.errorCount));
                }
                mediaSequence = sequenceNumber;
            } else if (segmentLine.startsWith("#EXTINF:")) {
                if (segmentLine.contains(",")) {
                    // Drops the title after the comma, so only the duration number remains.
                    segmentLine = segmentLine.split(",")[0];
                }
                // Converts seconds to milliseconds, truncated. For example, 9.96 gives 9960.
                int extinfDuration = (int) (Float.parseFloat(segmentLine.substring(8)) * 1000);
                // Stops once the running total in milliseconds would exceed maxSegments. Any tags
                // later in the text, including #EXT-X-LASTTIMESTAMP, are then not read.
                if (elapsedDuration + extinfDuration > ProxyConfig.maxSegments) {
                    break;
                }

                // The line right after #EXTINF is taken as the segment URI.
                String m3u8Url = segmentLines[i + 1];

                // 解析最新的ts完整路径
                if (!M3u8Util.isBlank(ProxyConfig.lastUrl)) {
                    // When lastUrl is set, its host replaces the segment's host.
                    m3u8Url = M3u8Util.replaceHost(m3u8Url, ProxyConfig.lastUrl);
                }

                String host = Uri.parse(m3u8Url).getHost();

                // The first segment host is reported once, while verbose is false.
                if (!ProxyConfig.verbose) {
                    M3u8Util.sendLog(401003, host);
                    ProxyConfig.verbose = true;
                }

                int timestamp = 0;
                Pattern pattern;
                Matcher matcher;
                // Matches names such as /12_1600000000_3_4.ts. Group 1, the ten-digit field,
                // becomes the timestamp for items that are not live; live items keep 0.
                String regex = "/\\d{1,}_(\\d{10})_\\d{1,}_\\d{1,}\\.ts";
                // Compiled again on every #EXTINF line.
                pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

                if (!item.live) {
                    matcher = pattern.matcher(m3u8Url);
                    if (matcher.find()) {
                        timestamp = Integer.parseInt(matcher.group(1), 10);
                    }
                }

                // key and iv are rebuilt from the hex text for each segment. Segments after a key
                // tag share its values until the next key tag.
                if (!M3u8Util.isBlank(keyText)){
                    key = M3u8Util.hexToBytes(keyText);
                }

                if (!M3u8Util.isBlank(ivText)){
                    iv = M3u8Util.hexToBytes(ivText);
                }

                // Continuing the drop example above, cacheHits 518 and mediaSequence 3 give 521,
                // which follows the previous last segment 520.
                int segmentSequence = deltaEnable ? tsStats.seqCount + mediaSequence : tsStats.cacheHits + mediaSequence;

                nextSegmentSequence = segmentSequence;
                lastMediaSequence = mediaSequence;

                item.addSegment(bitrateItem,
                        segmentSequence,
                        extinfDuration,
                        timestamp,
                        m3u8Url,
                        key,
                        iv);

                // lastErrorCode keeps the highest segment sequence added across all parses.
                if (ProxyConfig.lastErrorCode < nextSegmentSequence) {
                    ProxyConfig.lastErrorCode = nextSegmentSequence;
                }

                // Each #EXTINF advances the sequence by one.
                mediaSequence++;
                elapsedDuration += extinfDuration;

            } else if (segmentLine.startsWith("#EXT-X-KEY:")) {
                // METHOD=NONE clears the key and IV, so the following segments are added without
                // them.
                if (segmentLine.startsWith("#EXT-X-KEY:METHOD=NONE")) {
                    keyText = "";
                    ivText = "";
                    key = null;
                    iv = null;
                } else {
                    // Takes everything after URI= up to the end of the line, with quotes removed,
                    // so any attributes after URI stay attached.
                    String tmpUrl = segmentLine.substring(segmentLine.indexOf("URI=") + 4).replaceAll("\"", "");
                    // Takes 34 characters after IV=, which fits 0x followed by 32 hex digits.
                    ivText = segmentLine.substring(segmentLine.indexOf("IV=") + 3, segmentLine.indexOf("IV=") + 37);

                    // 解析最新的key完整路径
                    if (!M3u8Util.isBlank(ProxyConfig.lastTag)) {
                        tmpUrl = M3u8Util.replaceHost(tmpUrl, ProxyConfig.lastTag);
                    }

                    // Keys are cached in segmentCache by their version query value, so URIs with
                    // the same version share one download.
                    String version = M3u8Util.getQueryParam(tmpUrl, "version");

                    if (ProxyConfig.segmentCache.containsKey(version)) {
                        // Kept as hex here and turned back into bytes for each segment.
                        keyText = M3u8Util.bytesToHex(ProxyConfig.segmentCache.get(version));
                    } else {

                        byte[] bytes;

                        try {
                            // https URIs go through SslHelper with the https token. Other URIs are
                            // posted with the http token.
                            if (tmpUrl.toLowerCase(Locale.ENGLISH).startsWith("https")) {
                                bytes = SslHelper.fetchWithRetry(tmpUrl, ProxyConfig.httpsToken, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);
                            } else {
                                bytes = HttpRequester.postForBytes(tmpUrl, ProxyConfig.httpToken, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);
                            }
                        } catch (Exception e) {
                            // Logs code 1101 and rethrows, which aborts the whole parse.
                            M3u8Util.logError("m3u8_err_throw", String.valueOf(1101));
                            throw e;
                        }

                        ProxyConfig.segmentCache.put(version, bytes);
                        keyText = M3u8Util.bytesToHex(bytes);
                    }
                }
            } else if (segmentLine.startsWith("#EXT-X-ENDLIST")) {
                // ENDLIST行不做处理
            } else if (segmentLine.startsWith("#EXT-X-TARGETDURATION:")) {
                // Target duration converted to milliseconds (6 becomes 6000). It is overwritten
                // with 2000 after the loop.
                ProxyConfig.waitTimeout = (Integer.parseInt(segmentLine.substring(22), 10) * 1000);
            } else if (segmentLine.startsWith("#EXT-X-LASTTIMESTAMP:")) {
                // 21 is the length of "#EXT-X-LASTTIMESTAMP:". fetchIndex uses the value as the
                // start parameter on its next request.
                bitrateItem.currentSeqId = Integer.parseInt(segmentLine.substring(21), 10);
                ProxyConfig.taskCount = 1;
            }
        }

        // Saved for the next parse: the first sequence of this text and the last sequence that
        // produced a segment.
        tsStats.retryCount = deltaStartIndex;
        tsStats.totalBytes = lastMediaSequence;

        ProxyConfig.waitTimeout = 2000;

        // 记录最大累计时长
        if (item.live && elapsedDuration > item.rateSwitchCount) {
            item.rateSwitchCount = elapsedDuration;
        }

        // Logs the last sequence, the last assigned segment number, the segment count and the text
        // length.
        M3u8Util.logDebug("m3u8", String.format(Locale.ENGLISH,
                "parse m3u8 end(%d; %d; %d; %,d)",
                mediaSequence - 1,
                nextSegmentSequence,
                bitrateItem.segments.size(),
                bitrateItem.playlistUrl.length()));
    }

    /**
     * 下载分段m3u8文件
     *
     * @param bitrateItem 清晰度组
     */
    public static void fetchIndex(BitrateGroup bitrateItem) throws Exception {

        // indexM3u8 holds the text when parseMaster found a media playlist directly. In that case
        // no request is made here.
        String body = M3u8Manager.indexM3u8;

        if (M3u8Util.isBlank(body)) {
            String url = bitrateItem.url;

            // currentSeqId, taken from #EXT-X-LASTTIMESTAMP, replaces the start query parameter so
            // the next request continues from there.
            if (bitrateItem.currentSeqId > -1) {
                url = M3u8Util.replaceQueryParam(url, "start", String.valueOf(bitrateItem.currentSeqId));
            }

            body = HttpRequester.fetchText(url, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);

            BellaNo.InstanceHolder.INSTANCE.lastStopTime += body.length();
        }

        // Two wrapped forms are handled: a #KEYURI= line followed by a ciphertext line, or a
        // single #BODY= prefix. Any other text is stored as it is.
        if (body.startsWith("#KEYURI=")) {
            // 通过KEYURI获取密钥后解密
            String lineTerminator = !body.contains("\r\n") ? "\n" : "\r\n";
            String[] lines = body.split(lineTerminator);
            // 8 is the length of "#KEYURI=". bodyText drops the first 6 characters of the second
            // line.
            String uri = lines[0].substring(8), bodyText = lines[1].substring(6);
            byte[] key = null;

            String version = M3u8Util.getQueryParam(uri, "version");

            byte[] resultBytes;

            if (uri.toLowerCase(Locale.ENGLISH).startsWith("https")) {

                // The key download is cached by version, as in parseMedia.
                if (ProxyConfig.segmentCache.containsKey(version)) {
                    resultBytes = ProxyConfig.segmentCache.get(version);
                } else {
                    try {
                        resultBytes = SslHelper.fetchWithRetry(uri, ProxyConfig.httpsToken, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);
                        BellaNo.InstanceHolder.INSTANCE.lastStopTime += resultBytes.length;
                    } catch (Exception e) {
                        M3u8Util.logError("m3u8_err_throw", String.valueOf(1101));
                        throw e;
                    }
                    ProxyConfig.segmentCache.put(version, resultBytes);
                }

                // The 24-byte DES key is the first 24 downloaded bytes XORed with keyHttps. Fewer
                // than 24 bytes throws ArrayIndexOutOfBoundsException.
                key = new byte[24];

                for (int i = 0; i < key.length; i++) {
                    key[i] = (byte) (resultBytes[i] ^ keyHttps[i]);
                }

            } else {

                if (ProxyConfig.segmentCache.containsKey(version)) {
                    resultBytes = ProxyConfig.segmentCache.get(version);
                } else {
                    try {
                        resultBytes = HttpRequester.postForBytes(uri, ProxyConfig.httpToken, ProxyConfig.connectTimeout, ProxyConfig.connectRetries);
                        BellaNo.InstanceHolder.INSTANCE.lastStopTime += resultBytes.length;
                    } catch (Exception e) {
                        M3u8Util.logError("m3u8_err_throw", String.valueOf(1101));
                        throw e;
                    }
                    ProxyConfig.segmentCache.put(version, resultBytes);
                }

                // Same derivation for URIs that are not https, using keyHttp.
                key = new byte[24];

                for (int i = 0; i < key.length; i++) {
                    key[i] = (byte) (resultBytes[i] ^ keyHttp[i]);
                }
            }

            M3u8Util.logDebug("m3u8", "m3u8 decrypting");
            bitrateItem.playlistUrl = M3u8Util.decryptDesString(bodyText, key);
            M3u8Util.logDebug("m3u8", "m3u8 decrypted");
        } else if (body.startsWith("#BODY=")) {
            // 使用本地密钥解密
            String bodyText = body.substring(6);

            M3u8Util.logDebug("m3u8", "m3u8 decrypting.");

            // Without a key URI, the key is the two local keys XORed byte by byte.
            byte[] key = new byte[24];

            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) (keyHttp[i] ^ keyHttps[i]);
            }

            new String(Base64.encode(key, Base64.NO_WRAP));
            // The decrypted playlist text replaces playlistUrl for parseMedia.
            bitrateItem.playlistUrl = M3u8Util.decryptDesString(bodyText, key);
            M3u8Util.logDebug("m3u8", "m3u8 decrypted.");
        } else {
            // 未加密
            bitrateItem.playlistUrl = body;
        }

        // Logs the final media text, whether decrypted or stored as it was.
        M3u8Util.logVerbose("m3u8", String.format(Locale.ENGLISH, "request index m3u8 result: %s", bitrateItem.playlistUrl));
    }

    /**
     * 启动在线m3u8管理线程
     *
     * @param playlistUrl 资源的M3u8地址
     * @param quality     默认的清晰度
     */
    public static void startOnline(String playlistUrl, QualityLevel quality) {

        M3u8Util.logDebug("m3u8", String.format(Locale.ENGLISH, "start online m3u8 manager: %d", quality.code));

        // stop clears the previous worker and the shared state first, so only one manager thread
        // is tracked.
        stop();

        worker = new Thread(new M3u8Task(playlistUrl, quality));
        worker.setDaemon(true);
        // workerId remains this thread's ID until stop sets it back to -1.
        workerId = worker.getId();
        worker.setName("online m3u8 manager");
        worker.start();
    }

    /**
     * 停止监视，重置live列表
     */
    public static void stop() {

        // Connections are closed before the interrupt so a worker blocked in network I/O can
        // return. worker is set to null even if this throws.
        if (worker != null) {
            try {
                // 释放有可能存在的连接
                HttpRequester.releaseRequests();
                SslHelper.closeConnections();
                worker.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                worker = null;
            }
        }

        // Clearing these makes the next parseMaster download the master again and redo quality
        // selection.
        masterM3u8 = "";
        masterParseCount = 0;

        // Clears the player listener and bitrate map, so groups read by startOnDemand come from
        // the next session.
        ProxyConfig.playerListener = null;
        ProxyConfig.bitrateMap = new SparseIntArray();
        workerId = -1;
    }

    /**
     * 本地播放
     *
     * @param localParam 离线播放参数
     */
    public static void startOffline(KeySource localParam) {
        M3u8Util.logDebug("m3u8", "start offline m3u8 manager");

        stop();

        // Same replacement sequence as startOnline, with the offline task.
        worker = new Thread(new OfflineM3u8Task(localParam));
        worker.setDaemon(true);
        workerId = worker.getId();
        worker.setName("offline m3u8 manager");
        worker.start();
    }

    /**
     * 主m3u8体变量，清场清空
     */
    public static String masterM3u8 = "";

    /**
     * Media playlist text kept by parseMaster when the URL was not a master. fetchIndex reads it
     * but does not clear it.
     */
    public static String indexM3u8 = "";

    /**
     * Incremented for each master download and reset by stop. Quality selection runs only on the
     * first download.
     */
    public static int masterParseCount = 0;

    /**
     * The current manager thread, replaced by startOnline and startOffline and set to null by
     * stop.
     */
    public static Thread worker;
    public static long workerId = -1;
}
