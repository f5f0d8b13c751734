/*
 * Produces identifiers that persist across runs: a fingerprint hashed from a MAC address plus
 * device brand and model, a random second id, a UUID kept only in preferences, and a
 * semicolon-joined list of package names. The fingerprint, second id and package list each live in
 * a static field, in SharedPreferences and in a one-line file under external storage. A lookup
 * checks the field, then the two stores, then generates a value, and writes it back to both
 * stores. getMac and getWifiMac supply the MAC, md5 the hash, and getStringFromLocal and
 * saveStringToLocal the file access.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DBIdUtils {
    /**
     * Process-wide caches; once non-blank they are returned without touching storage again.
     */
    public static String sDeviceId, sDeviceId2, sAppList;
    /**
     * Guards both sDeviceId and sAppList, so fingerprint and app list lookups wait on each other;
     * mLock2 guards only sDeviceId2.
     */
    public static final Object mLock = new Object();
    public static final Object mLock2 = new Object();

    /**
     * 获取设备指纹
     *
     * @param aC Context
     * @return 设备指纹
     */
    public static String getDeviceId(Context aC) {
        synchronized (mLock) {
            if (sDeviceId == null || sDeviceId.trim().length() == 0) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/.db/secret"; //获取SDcard绝对路径
                SharedPreferences sp = aC.getSharedPreferences("com.dalsaria.common.device.identify", 0);
                sDeviceId = sp.getString("com.dalsaria.device.id", "");

                // getStringFromLocal returns "" rather than null on any failure, so sDeviceId is
                // non-null after this step.
                if (sDeviceId == null || sDeviceId.trim().length() == 0) {
                    //获取存在SD中的id
                    sDeviceId = getStringFromLocal(path);
                }
                // 如果本地配置与SD卡文件都未能获取到设备指纹，那么生成新的设备指纹
                if (sDeviceId.trim().length() == 0) {
                    String mac = getMac(aC);
                    if (mac == null || mac.length() == 0) {
                        mac = getWifiMac(aC);
                    }
                    // The check is String.contains on a fixed address, so a result equal to either
                    // address, or any substring of one, is discarded and replaced by a random
                    // UUID, which makes the fingerprint random rather than tied to hardware.
                    if (mac == null || mac.length() == 0
                            || "02:00:00:00:00:00".contains(mac)
                            || "00:00:00:00:00:00".contains(mac)) {
                        mac = UUID.randomUUID().toString();
                    }
                    // md5 yields 32 lowercase hex characters from MAC, brand and model
                    // concatenated.
                    sDeviceId = md5(mac + Build.BRAND + Build.MODEL);
                }
                // The write-back runs on every cache miss, even when the value came from
                // preferences, so a lost file is restored from preferences and lost preferences
                // from the file.
                sp.edit().putString("com.dalsaria.device.id", sDeviceId).apply();
                saveStringToLocal(sDeviceId, path);
            }

            return sDeviceId;
        }
    }

    public static String getMac(Context aC) {
        String macAddress = "";
        try {
            List<NetworkInterface> interfaceAll = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaceAll) {
                // Only an interface named eth0, compared case-insensitively, is used.
                if (!nif.getName().equalsIgnoreCase("eth0"))
                    continue;
                byte[] bMac = nif.getHardwareAddress();
                if (bMac == null) {
                    // An eth0 without a hardware address ends the search with "".
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : bMac) {
                    // Each byte becomes two uppercase hex digits and a colon: bytes 0x1A and 0x2B
                    // give "1A:2B:", trimmed to "1A:2B" below.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
            }
        } catch (Throwable e) {
            // Any failure, such as a null interface enumeration, leaves "" as the result.
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getWifiMac(Context context) {
        String macAddress = "";
        try {
            // Three routes by API level: below M the WifiManager connection info, on M the first
            // line of the wlan0 sysfs address file, and from N the wlan0 interface formatted as in
            // getMac.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
                macAddress = bufferedReader.readLine();
            } else {
                if (NetworkInterface.getNetworkInterfaces() == null) {
                    return "";
                }
                List<NetworkInterface> interfaceAll = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : interfaceAll) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] bMac = nif.getHardwareAddress();
                    if (bMac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : bMac) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macAddress = buf.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 获取第二套设备指纹
     *
     * @param aC Context
     * @return 第二套设备指纹
     */
    public static String getDeviceId2(Context aC) {
        // A separate lock, so this lookup does not wait on the fingerprint or app list.
        synchronized (mLock2) {
            if (sDeviceId2 == null || sDeviceId2.trim().length() == 0) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/.db/secret2"; //获取SDcard绝对路径
                SharedPreferences sp = aC.getSharedPreferences("com.dalsaria.common.device.identify", 0);
                sDeviceId2 = sp.getString("com.dalsaria.device.id2", "");

                if (sDeviceId2 == null || sDeviceId2.trim().length() == 0) {
                    //获取存在SD中的id
                    sDeviceId2 = getStringFromLocal(path);
                }
                // 如果本地配置与SD卡文件都未能获取到设备指纹，那么生成新的设备指纹
                if (sDeviceId2.trim().length() == 0) {
                    // No hardware input here: the id survives only through the id2 preference and
                    // the secret2 file.
                    sDeviceId2 = UUID.randomUUID().toString();
                }
                sp.edit().putString("com.dalsaria.device.id2", sDeviceId2).apply();
                saveStringToLocal(sDeviceId2, path);
            }
            return sDeviceId2;
        }
    }

    /**
     * 获取UUID
     *
     * @param aC Context
     * @return UUID
     */
    public static String getUUID(Context aC) {
        // Kept only in preferences, with no static cache, lock or file copy, so clearing app data
        // yields a new value.
        SharedPreferences sp = aC.getSharedPreferences("com.dalsaria.common.device.identify", 0);
        String uuid = sp.getString("com.dalsaria.device.uuid", "");

        if (uuid == null || uuid.trim().length() == 0) {
            String mac = UUID.randomUUID().toString();
            uuid = mac;
            sp.edit().putString("com.dalsaria.device.uuid", uuid).apply();
        }

        return uuid;
    }

    /**
     * 获取应用列表
     *
     * @param aC Context
     * @return 应用列表
     */
    public static String getAppList(Context aC) {
        synchronized (mLock) {
            if (sAppList == null || sAppList.trim().length() == 0) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/.db/app"; //获取SDcard绝对路径
                SharedPreferences sp = aC.getSharedPreferences("com.dalsaria.common.device.app", 0);
                // The order is the reverse of the fingerprint lookup: the file copy wins and the
                // preference entry is read only when the file is blank.
                sAppList = getStringFromLocal(path);

                if (sAppList == null || sAppList.trim().length() == 0) {
                    sAppList = sp.getString("com.dalsaria.device.applist", "");
                }
                String appName = aC.getPackageName();
                if (sAppList.trim().length() == 0) {
                    sAppList = appName;
                } else if (!sAppList.contains(appName)) {
                    sAppList = sAppList + ";" + appName;
                }
                sp.edit().putString("com.dalsaria.device.applist", sAppList).apply();
                saveStringToLocal(sAppList, path);
            }
            return sAppList;
        }
    }

    public static boolean isSDCardExist() {
        // Both file helpers return at once unless this reports mounted storage.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        try {
            //获取MessageDigest的MD5算法实例
            MessageDigest md = MessageDigest.getInstance("MD5");
            //得到你想要摘要的二进制数组
            byte[] input = str.getBytes();
            //对str进行消息摘要运算
            byte[] temp = md.digest(input);

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < temp.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives "ff", and a
                // single digit such as "a" is padded to "0a", keeping 32 characters in all.
                String s = Integer.toHexString(temp[i] & 0xFF);
                if (s.length() == 1)
                    s = "0" + s;

                sb.append(s);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null or empty input and a missing MD5 provider both give "".
        return "";
    }

    /**
     * 从本地文件中读入String
     *
     * @param path 文件路径
     * @return String
     */
    public static String getStringFromLocal(String path) {
        String string = "";
        if (!isSDCardExist()) {
            return string;
        }
        try {
            File file = new File(path);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));

            BufferedReader br = new BufferedReader(isr);
            // Only the first line is returned; a missing file throws and the catch yields "".
            string = br.readLine();
            return string == null ? "" : string;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 存储String到本地
     *
     * @param string String
     * @param path   String
     */
    public static void saveStringToLocal(String string, String path) {
        if (!isSDCardExist()) {
            return;
        }
        try {

            File file = new File(path);
            File dir = new File(file.getParent());
            // The first branch runs unless the parent path is an existing regular file, so
            // normally it calls mkdirs and createNewFile, which do nothing when their target
            // already exists.
            if (!dir.exists() || !dir.isFile()) {
                dir.mkdirs();
                file.createNewFile();
            } else {
                if (!file.exists() || !file.isFile()) {
                    file.createNewFile();
                }
            }

            // The second argument false truncates the file, so it holds only the latest value,
            // written without a newline so readLine returns it whole.
            BufferedOutputStream br = new BufferedOutputStream(new FileOutputStream(path, false));
            br.write(string.getBytes());
            br.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
