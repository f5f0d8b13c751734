/*
 * Static helpers for playing an HLS playlist through a loopback server. rewriteM3u8 points each
 * segment at that server, and decryptAes and decryptDesString decrypt segment bytes and Base64
 * strings. The rest convert between hex, Base64, UTF-8 and bytes, read streams, and parse or edit
 * URL query strings and hosts. Each log* method echoes to logcat when ProxyConfig.allowSeek is
 * set, throws unless BellaNo has an instance, and then passes the message to fileLogTarget through
 * sendLogWithTag. rewriteM3u8 also needs BellaNo.getInstance() to expose a server port, and it
 * adds each local segment path to M3u8Server.servedFiles.
 */
package app.m3u8;

import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.m3u8.server.LogTarget;
import app.bellano.server.RequestCallback;
import app.media.player.LogTargetImpl;
import m3u8.player.PlayerInit;

public class M3u8Util {
    /**
     * Gate for sendLog: while it is null, sendLog does nothing; when it is set, it must be a
     * LogTargetImpl or the cast in sendLog throws ClassCastException.
     */
    public static LogTarget logTarget;
    /**
     * Sink for every log* method; while null, messages reach only logcat, and only when
     * ProxyConfig.allowSeek is set.
     */
    public static RequestCallback fileLogTarget;

    public static void logDebug(String tag, String message) {
        if (ProxyConfig.allowSeek) {
            Log.d(tag, message);
        }

        if (BellaNo.getInstance() == null) {
            // Thrown before any message reaches the sink, so logging through these methods before
            // BellaNo has an instance fails the caller.
            throw new NullPointerException();
        }
        sendLogWithTag(Log.DEBUG, tag, message);
    }

    public static void logError(String tag, String message) {
        if (ProxyConfig.allowSeek) {
            Log.e(tag, message);
        }

        if (BellaNo.getInstance() == null) {
            throw new NullPointerException();
        }
        sendLogWithTag(Log.ERROR, tag, message);
    }

    public static String getMacAddress() {
        String macSerial = "";
        InputStreamReader ir = null;
        try {
            // If busybox is absent, exec throws IOException, which is caught below, and the method
            // falls back to the interface lookups.
            Process pp = Runtime.getRuntime().exec(
                    "busybox ifconfig");
            ir = new InputStreamReader(pp.getInputStream());

            // only the first line of the output is inspected
            String line = new BufferedReader(ir).readLine();
            if (line != null && line.contains("HWaddr")) {
                // Takes the text after "HWaddr" and drops the line's final character before
                // trimming.
                macSerial = line.substring(line.indexOf("HWaddr") + 6,
                        line.length() - 1);
                macSerial = macSerial.trim();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs only when the ifconfig step left macSerial at its initial empty value; eth0 is then
        // tried in the same way after wlan0.
        if (macSerial == null || macSerial == "") {
            macSerial = getInterfaceMac("wlan0");
        }

        if (macSerial == null || macSerial == "") {
            macSerial = getInterfaceMac("eth0");
        }

        return macSerial != null ? macSerial : "";
    }

    public static String rewriteM3u8(String localPath, String m3u8Text) {
        if (isBlank(m3u8Text)) {
            return m3u8Text;
        }

        // The separator found here is reused when rejoining, so CRLF playlists stay CRLF.
        String spliter = "\n";
        if (m3u8Text.contains("\r\n")) {
            spliter = "\r\n";
        }

        String[] lines = m3u8Text.split(spliter);
        int count = lines.length;
        for (int index = 0; index < count; index++) {
            String line = lines[index];

            // Lines not matched by a rewriting branch pass through unchanged, including the
            // MEDIA-SEQUENCE, KEY-OFFLINE, ENDLIST and TARGETDURATION lines.
            if (line.equals("#EXTM3U-OFFLINE")) {
                lines[index] = "#EXTM3U";
                continue;
            }

            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                continue;
            }

            if (line.startsWith("#EXTINF:") && index + 1 < count) {
                line = "file://" + localPath + "/" + getFileNameNoExt(lines[index + 1]);
                M3u8Server.servedFiles.add(line);
                lines[index + 1] = String.format(Locale.US,
                        "http://127.0.0.1:%d/?fileUrl=%s",
                        BellaNo.getInstance().server.getPort(),
                        URLEncoder.encode(line)) + "&contentType=video/mp2t";
                // Skips the URI line just rewritten so it is not examined as a tag.
                index++;
                continue;
            }

            if (line.startsWith("#EXT-X-KEY-OFFLINE:")) {
                continue;
            }

            if (line.startsWith("#EXT-X-ENDLIST")) {
                continue;
            }

            if (line.startsWith("#EXT-X-TARGETDURATION")) {
                continue;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < count; index++) {
            String itemText = lines[index];
            sb.append(itemText);

            // The separator is appended after every line, the last included, so the result always
            // ends with it.
            if (index - 1 < count) {
                sb.append(spliter);
            }
        }

        return sb.toString();
    }

    public static void sendLog(int priority, Object item) {
        if (logTarget != null) {
            LogTargetImpl logTargetImpl = (LogTargetImpl)logTarget;
            PlayerInit.notifyInfo(priority, item);
        }
    }

    public static void logInfo(String tag, String message) {
        if (ProxyConfig.allowSeek) {
            Log.d(tag, message);
        }

        if (BellaNo.getInstance() == null) {
            throw new NullPointerException();
        }
        sendLogWithTag(Log.INFO, tag, message);
    }

    public static void logVerbose(String tag, String message) {
        if (ProxyConfig.allowSeek) {
            Log.v(tag, message);
        }

        if (BellaNo.getInstance() == null) {
            throw new NullPointerException();
        }
        sendLogWithTag(Log.VERBOSE, tag, message);
    }

    public static void logWarn(String tag, String message) {
        if (ProxyConfig.allowSeek) {
            Log.w(tag, message);
        }

        if (BellaNo.getInstance() == null) {
            throw new NullPointerException();
        }
        sendLogWithTag(Log.WARN, tag, message);
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }

        // Removes every "0X", not only a leading one. Example: "0x1f" becomes "1F", giving one
        // byte (1 << 4) | 15 = 31.
        hexString = hexString.toUpperCase(Locale.ENGLISH).replace("0X", "");
        // An odd-length string loses its last character, because only whole pairs are decoded.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getLastPathSegment(String url) {
        String fileName = "";
        try {
            URI u = new URI(url);
            String[] pathInfo = u.getPath().split("/");
            fileName = pathInfo[pathInfo.length - 1];
        } catch (URISyntaxException e) {
        }
        return fileName;
    }

    public static String replaceQueryParam(String url, String key, String newValue) {
        if (isBlank(url)) {
            return url;
        }

        // key is inserted into the regex as written and matched case-insensitively; groups 1 and 3
        // keep the delimiters around the old value.
        Pattern pattern = Pattern.compile("([\\?\\&])" + key + "=([^\\&]*)(\\&?)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            String result = matcher.replaceAll(
                    matcher.group(1)
                            + key + "=" + newValue
                            + matcher.group(3));
            return result;
        } else {
            // With no existing parameter, the pair is appended with "&" or "?" depending on
            // whether a query already exists.
            if (url.contains("?")) {
                return url + "&" + key + "=" + newValue;
            } else {
                return url + "?" + key + "=" + newValue;
            }
        }
    }

    public static String decryptDesString(String text, byte[] keyBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede/ECB/PKCS5Padding");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Any failure, such as bad Base64, a wrong key length or bad padding, is caught below
            // and yields null.
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            byte[] result = cipher.doFinal(data);
            return bytesToUtf8(result);
        } catch (Exception e) {
        }

        return null;
    }

    public static String buildQueryString(Map<String, String> paramMap) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for(String key : paramMap.keySet()) {
            String tx = "&";
            if (isFirst) {
                tx = "";
                isFirst = false;
            }

            // Keys and values are neither encoded nor sorted; order follows the map's iteration,
            // and a null value appears as "null".
            sb.append(tx + key + "=" + paramMap.get(key));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not "". Otherwise output is lowercase and zero-padded,
        // e.g. {0x0A, 0xFF} gives "0aff".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            final int BUFFER_SIZE = 64;
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = -1;
            // Stops when read returns 0 or -1; the stream is closed in finally whatever happens.
            while ((len = inputStream.read(buffer, 0, BUFFER_SIZE)) > 0) {
                outputStream.write(buffer, 0, len);
            }

            byte[] data = outputStream.toByteArray();
            return data;
        } catch (IOException e) {
            logDebug("m3u8", e.toString());
            // Bytes already read are discarded on error, so callers cannot tell an empty stream
            // from a failed one.
            return new byte[0];
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                logDebug("m3u8", e.toString());
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logDebug("m3u8", e.toString());
                }
            }
        }
    }

    public static long getElapsedRealtime() {
        // Counts from boot and keeps counting through sleep, unlike getTimeMillis, which follows
        // the wall clock.
        return SystemClock.elapsedRealtime();
    }

    public static String getFileNameNoExt(String url) {
        String fileName = getLastPathSegment(url);
        // Keeps the text before the first dot: "seg.1.ts" gives "seg" and ".hidden" gives "". A
        // name of only dots splits to nothing and reaches the final return.
        String[] nameInfo = fileName.split("\\.");
        if (nameInfo.length > 0) {
            return nameInfo[0];
        }

        return "";
    }

    public static String bytesToUtf8(byte[] bytes) {
        try {
            String result = new String(bytes, "UTF-8");
            return result;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String getInterfaceMac(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Formats each byte as two uppercase hex digits; a negative byte such as -1
                    // becomes "FF".
                    buf.append(String.format(Locale.US, "%02X:", aMac));
                }
                // Removes the trailing colon, giving e.g. "00:1A:2B:3C:4D:5E". A missing
                // interface, no hardware address or any exception yields "".
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getQueryParam(String url, String key) {
        // Returns the raw, undecoded value of the first "?key=" or "&key=" match. An empty value
        // gives "", and a missing key gives null.
        Pattern pattern = Pattern.compile("[\\?\\&]" + key + "=([^\\&]*)(\\&?)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            String value = matcher.group(1);
            return value;
        } else {
            return null;
        }
    }

    public static boolean isBlank(String url) {
        // "null" in any case counts as blank, but only when untrimmed: " null " is not blank.
        return url == null
                || url.trim().length() == 0
                || "null".equalsIgnoreCase(url);
    }

    public static String base64Encode(String text) {
        // Whitespace-only or null text encodes to "". NO_WRAP keeps the output on one line.
        return new String(Base64.encode(stringToUtf8Bytes(text), Base64.NO_WRAP));
    }

    public static byte[] stringToUtf8Bytes(String text) {
        try {
            // Whitespace-only text yields an empty array rather than its UTF-8 bytes.
            if (text == null || text.trim().equals("")) {
                return new byte[0];
            }

            byte[] b = text.getBytes("UTF-8");
            return b;
        } catch (UnsupportedEncodingException e) {
        }

        return null;
    }

    public static String formatDate(Date date, String pattern) {
        // Uses the default locale. An invalid pattern throws IllegalArgumentException to the
        // caller.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static void sendLogWithTag(int priority, String tag, String message) {
        try {
            if (fileLogTarget != null) {
                // Exceptions from the sink are swallowed, so a failing sink cannot break the code
                // that logs.
                fileLogTarget.onRequest(priority, tag, message);
            }
        } catch (Exception e) {
        }
    }

    private static byte charToByte(char c) {
        // Expects uppercase input, which hexToBytes ensures: 'A' gives 10.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] decryptAes(byte[] _iv, byte[] _key, byte[] in) {
        if (_iv == null || _key == null || in == null) {
            return null;
        }

        byte[] decryptedData = null;
        try {
            SecretKeySpec key = new SecretKeySpec(_key, "AES");
            String padding = "PKCS5Padding";
            // Example: a 376-byte input is decrypted with NoPadding, while a 400-byte input uses
            // PKCS5Padding.
            if (in.length % 188 == 0) {
                padding = "NoPadding";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/" + padding);
            IvParameterSpec iv = new IvParameterSpec(_iv, 0, _iv.length);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            decryptedData = cipher.doFinal(in);
        } catch (Exception e) {
            // Failures are logged, and the result stays null.
            logError("m3u8", e.toString());
        }

        return decryptedData;
    }

    public static String readText(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Every line gets "\n", so CRLF input comes back as LF and a final newline is
                // added. On IOException, the text read so far is returned.
                stringBuilder.append(line + "\n");
            }
        } catch (IOException e) {
            logDebug("m3u8", e.toString());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                logDebug("m3u8", e.toString());
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logDebug("m3u8", e.toString());
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String replaceHost(String sourceHost, String newHost) {
        // keep the original scheme unless the new host brings its own
        String newUrl = sourceHost.replaceAll("(?i)(http://|https://)([^\\/]+)(.*)",
                (newHost.toLowerCase().startsWith("http://") || newHost.toLowerCase().startsWith("https://") ? "" : "$1") +
                newHost + "$3");
        return newUrl;
    }
}
