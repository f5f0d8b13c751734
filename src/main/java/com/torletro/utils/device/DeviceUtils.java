/*
 * Reads device identifiers from procfs, sysfs, network interfaces and the Wi-Fi service. The wired
 * and wireless MAC lookups cache their first result in static fields. The wired lookup caches even
 * the default address, while the wireless one clears its cache on total failure so later calls
 * retry every source. getMac is the shared sysfs reader and close the shared quiet closer. Read
 * failures are logged or ignored and become null or the default instead of exceptions.
 */
package com.torletro.utils.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torletro.utils.log.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * @desc android设备信息
 */
public class DeviceUtils {
    public static final String CPU_INFO = "/proc/cpuinfo";
    public static final String SERIAL = "serial";
    public static final String SPLIT = ":";
    public static final String TAG = "DeviceHelper";
    public static final String DEFAULT_MAC = "00:00:00:00:00:00";
    public static final int MAC_LENGTH = 17;//标准Mac地址长度
    public static String sEthMac;
    public static String sWifiMac;

    /**
     * Closes anything non-null and logs an IOException instead of throwing it, so finally blocks
     * can call it unconditionally.
     */
    public static void close(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.t(e);
            }
        }
    }

    /**
     * 读取cpu信息
     *
     * @return textChipId serial
     */
    public static String getChipIDHex() {
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        String serialLine = null;
        try {
            fileReader = new FileReader(CPU_INFO);
            bufferReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // Takes the first line whose trimmed, lower-cased text begins with serial,
                // whatever its case or leading whitespace.
                if (line.trim().toLowerCase().startsWith(SERIAL)) {
                    serialLine = line;
                    break;
                }
            }
        } catch (IOException e) {
            // 读取失败时返回null
        } finally {
            close(fileReader);
            close(bufferReader);
        }
        String[] serials = null;
        if (null != serialLine)
            serials = serialLine.split(SPLIT);
        // Exactly two colon-separated parts are required: 'Serial : abc' yields 'abc'. A missing
        // line, a failed read or a value holding another colon yields null.
        return (null != serials && serials.length == 2) ? serials[1].trim() : null;
    }

    /**
     * 读取有线网适配器
     *
     * @return textEthMac
     */
    public static String getEthMac() {
        if (!TextUtils.isEmpty(sEthMac))
            return sEthMac;
        // A null or empty result falls back to DEFAULT_MAC, which is then cached, so the file is
        // not read again.
        sEthMac = getMac("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(sEthMac))
            sEthMac = DEFAULT_MAC;
        return sEthMac;
    }

    /**
     * 读取Mac地址文件
     *
     * @param path Mac路径
     * @return Mac
     */
    @SuppressWarnings("MethodWithMultipleReturnPoints")
    public static String getMac(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // One read of up to 17 bytes; only a full 17-byte result such as aa:bb:cc:dd:ee:ff is
            // accepted. Anything after it, like a trailing newline, is left unread, and a shorter
            // read returns null.
            byte[] buffer = new byte[MAC_LENGTH];
            int byteCount = fis.read(buffer);
            if (byteCount == MAC_LENGTH)
                return new String(buffer);
            return null;
        } catch (IOException e) {
            android.util.Log.w(TAG, "read " + path + " error." + e.toString());
            return null;
        } finally {
            close(fis);
        }
    }

    /**
     * 读取系统网络地址
     *
     * @param interfaceName 适配器
     * @return null or Mac
     */
    public static String getMacWithNetByName(String interfaceName) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                // Only the first interface whose name matches case-insensitively is used; if none
                // matches, the loop ends and null is returned.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return null;
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two lower-case hex digits plus a colon, then the trailing
                // colon is dropped. Six bytes give a 17-character string, and an empty address
                // gives an empty string.
                for (byte aMac : mac) buf.append(String.format("%02x:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Throwable e) {
            Log.t(e);
        }
        return null;
    }

    /**
     * 读取无线地址
     *
     * @param context 上下文
     * @return mac or DEFAULT_MAC
     */
    public static String getWifiMac(Context context) {
        if (!TextUtils.isEmpty(sWifiMac))
            return sWifiMac;

        //new
        sWifiMac = getMacWithNetByName("wlan0");
        if (!TextUtils.isEmpty(sWifiMac))
            return sWifiMac;
        //old
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service the default is returned uncached, since sWifiMac holds only the
        // null or empty result of the interface lookup.
        if (null == wifiMgr)
            return DEFAULT_MAC;
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (null != wifiInfo) {
            sWifiMac = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(sWifiMac))
                return sWifiMac;
        }

        sWifiMac = getMac("/sys/class/net/wlan0/address");
        if (!TextUtils.isEmpty(sWifiMac))
            return sWifiMac;

        // Clearing the cache keeps DEFAULT_MAC uncached, so the next call probes every source
        // again.
        sWifiMac = null;
        return DEFAULT_MAC;
    }

    /**
     * 设备标识: manufacturer and model, with the wired MAC when withMac is set.
     */
    public static String buildDeviceTag(boolean withMac) {
        // Example: manufacturer M and model X give M_X, or M_X_ followed by the wired MAC, which
        // is DEFAULT_MAC when eth0 cannot be read.
        String tag = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
        return withMac ? tag + "_" + getEthMac() : tag;
    }
}
