/*
 * Gathers device, ROM, network and app facts as display strings. The ROM name and code, brand,
 * model and three-digit model number are read once and kept in public static fields, which later
 * calls return as they are, including any value assigned from outside. The network helpers start
 * from the active connection: getDeviceIP picks an address by connection type, and getDeviceMac
 * passes that address back to NetworkInterface to find the matching hardware address.
 * getBootstrapTime uses isChina to choose Chinese or English units.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public final class DeviceInfoUtils {

    /**
     * Cache for getProductModeNumber; null means it has not been read yet.
     */
    public static String productModeNumber;
    public static String productMode;
    /**
     * Cache for getProductBrand; both the initial empty string and null make the next call read
     * Build.BRAND.
     */
    public static String productBrand = "";
    public static String romVersion;
    /**
     * Boxed so that null can mean "not read yet", which a primitive 0 could not express.
     */
    public static Integer romCode;


    public static String getRomOutModel() {
        return SystemPropertiesUtil.getRomOutModel();
    }

    public static String getSystemVersion() {
        return SystemPropertiesUtil.getSystemVersion();
    }

    //ROM版本name
    public static String getRomVerName() {
        // The property is read only while the field is null, so a null result from
        // SystemPropertiesUtil is looked up again on the next call.
        if (romVersion == null) {
            romVersion = SystemPropertiesUtil.getRomVersion();
        }
        return romVersion;
    }


    //ROM版本code
    public static int getRomVerCode() {
        // Once set, the cached Integer is unboxed on every later call without another property
        // read.
        if (romCode == null) {
            romCode = SystemPropertiesUtil.getRomCode();
        }
        return romCode;
    }

    /**
     * 获取当前设备的品牌 ，比如hisilicon
     */
    public static String getProductBrand() {
        // Null and empty both count as unset, so an empty Build.BRAND is read again on every call.
        if (productBrand == null || productBrand.isEmpty()) {
            productBrand = Build.BRAND;
        } else {
            return (productBrand);
        }
        return (productBrand);
    }

    /**
     * getProductModel
     * 获取产品型号
     */
    public static String getProductModel() {
        if (productMode == null) {
            productMode = Build.MODEL;
        }
        return (productMode);
    }

    /**
     * getProductModeNumber
     * 获取产品3位型号，用于型号编码
     */
    public static String getProductModeNumber() {
        if (productModeNumber == null) {
            productModeNumber = SystemPropertiesUtil.getProductModeNumber();
        }
        return productModeNumber;
    }

    public static String getDeviceIP(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        if ("eth0".equals(networkInterface.getDisplayName())) {
                            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                                 enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                // Loopback and IPv6 addresses are skipped, and the first remaining
                                // address wins.
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException ignored) {
                }
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        // Every interface is scanned in enumeration order, so the result is
                        // whichever interface first yields a non-loopback IPv4 address, not
                        // necessarily the mobile one.
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                             enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiManager reports the address as an int whose lowest byte is the first octet,
                // which is the layout intIP2StringIP decodes.
                int ipAddress = wifiInfo.getIpAddress();
                return intIP2StringIP(ipAddress);
            }
        }
        // Shared fallback for every case that does not return an address above.
        return "0.0.0.0";
    }

    public static String getSystemSerialNum(){
        String serialNo = "";
        
        
        // serialNo is still empty when it is checked, so this method returns "unknown".
        if (TextUtils.isEmpty(serialNo)){
            serialNo = "unknown";
        }
        return serialNo;
    }

    /**
     * Scans /proc/cpuinfo for the first line containing "Serial" and returns the text after its
     * first colon, trimmed; for example "Serial : 1234abcd" gives "1234abcd". If the file cannot
     * be read, or no such line appears before the end or within the line limit, the sixteen-zero
     * default is returned.
     */
    public static String getCPUSerialSync() {
        final String SERIAL_NUM_DEFAULT_VALUE = "0000000000000000";
        String serialNum = SERIAL_NUM_DEFAULT_VALUE;
        File file = new File("/proc/cpuinfo");
        FileReader fr = null;
        LineNumberReader lnr = null;
        try {
            fr = new FileReader(file);
            lnr = new LineNumberReader(fr);
            // The loop reads at most 99 lines, and stops early at end of file when readLine
            // returns null.
            for (int i = 1; i < 100; i++) {
                String line = lnr.readLine();
                if (line != null) {
                    int index = line.indexOf("Serial");
                    if (index > -1) {
                        // If the line has no colon, indexOf returns -1, the substring starts at 0,
                        // and the whole trimmed line is returned.
                        serialNum = line.substring(
                                line.indexOf(":") + 1,
                                line.length())
                                .trim();
                        break;
                    }
                }else{
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The LineNumberReader wrapper is closed before the FileReader it wraps, and a failure
            // here is only printed.
            try {
                if (lnr != null) {
                    lnr.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return serialNum;
    }

    public static String getDeviceBlueToothAddress(Context context) {
        // Reads the "bluetooth_address" secure setting; a null or empty value is replaced with a
        // Chinese placeholder meaning that Bluetooth is unavailable.
        String address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        if (TextUtils.isEmpty(address)) {
            address = "蓝牙不可用";
        }
        return address;
    }

    public static String getAppName(Context context) {
        // Returns null for a null context, and also when any Throwable occurs while reading the
        // label.
        if (context == null)
        {
            return null;
        }
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        }catch (Throwable throwable){
        }
        return appName;
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceType() {
        // Holds the same value that getProductModel caches, but Build is read directly on every
        // call.
        return Build.MODEL;
    }


    /**
     * Treats the lowest byte as the first octet; for example 0x0100A8C0 gives 192.168.0.1. Masking
     * each shifted value with 0xFF keeps every octet in the range 0 to 255, even when the int is
     * negative and the shift fills with sign bits.
     */
    public static String intIP2StringIP(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "."
                + (0xFF & paramInt >> 24);
    }


    /**
     * Returns "ETHERNET" or "WIFI" for those two connection types and "UNKNOWN" for anything else,
     * including mobile data or no active network.
     */
    public static String getNetMode(Context context) {
        String netMode = "UNKNOWN";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return netMode;
        }
        if (activeNetInfo.isAvailable()) {
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
            netMode = "ETHERNET";
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
            netMode = "WIFI";
        }
        return netMode;
    }

    /**
     * Formats the time since boot, counted by elapsedRealtime and so including deep sleep, as
     * hours and minutes with no seconds. For example, 3723 s gives hour 1 and minute 2, which
     * becomes "1小时2分" or "1 hours 2 minutes " with a trailing space. Under one minute both parts
     * are skipped and "" is returned.
     */
    public static String getBootstrapTime(){
        int time = (int) (SystemClock.elapsedRealtime() / 1000);
        // Minutes are taken modulo 60 while hours are not capped, so multiple days are shown as a
        // large hour count.
        int minute = time / 60 % 60;
        int hour = time / 3600;
        String bootTime = "";
        if (isChina()){
            if (hour > 0){
                bootTime += hour + "小时";
            }
            if (minute > 0){
                bootTime += minute + "分";
            }
        }else{
            if (hour > 0){
                bootTime += hour + " hours ";
            }
            if (minute > 0){
                bootTime += minute + " minutes ";
            }
        }
        return bootTime;
    }

    /**
     * Looks up the interface that holds the address from getDeviceIP and formats its hardware
     * bytes as uppercase hex pairs joined by colons. If no interface holds that address, or it has
     * no hardware address, the resulting exception is caught and "unKnown" is returned.
     */
    public static String getDeviceMac(Context context){
        StringBuilder builder = new StringBuilder();
        try {
            byte[] macAddr = NetworkInterface.getByInetAddress(InetAddress.getByName(getDeviceIP(context))).getHardwareAddress();
            for (byte b : macAddr){
                builder.append(String.format("%02X:", b));
            }
            // Removes the trailing colon that the "%02X:" format leaves after the last byte.
            if (builder.length() > 0){
                builder.deleteCharAt(builder.length()-1);
            }
        }catch (Exception e){
            e.printStackTrace();
            return "unKnown";
        }
        return builder.toString();
    }

    /**
     * Formats the hardware address of interface eth0 the same way as getDeviceMac; it returns ""
     * when eth0 does not exist or when any exception occurs.
     */
    public static String getEthernetMacAddress(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            NetworkInterface nif = NetworkInterface.getByName("eth0");
            if (nif != null) {
                byte[] macAddr = nif.getHardwareAddress();
                for (byte b : macAddr){
                    builder.append(String.format("%02X:", b));
                }
            }
            if (builder.length() > 0){
                builder.deleteCharAt(builder.length()-1);
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }

    public static String getAndroidSystemVersion(){
        return "Android "+ Build.VERSION.RELEASE;
    }

    /**
     * @return 是否国行
     */
    public static boolean isChina(){
        // Checks only the country of the default locale, not its language, so CN and TW return
        // true whatever language is set.
        String country = Locale.getDefault().getCountry();
        return "CN".equals(country)||"TW".equals(country);
    }

}
