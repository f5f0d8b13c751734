package app.logs;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.store.cache.LiveCache;

import com.teldefen.newlive.model.auth.CertResult;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.torletro.utils.file.FileUtils;
import com.torletro.utils.log.Log;
import com.torletro.utils.sys.PackageUtils;
import com.torletro.utils.sys.PropertyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.register.client.core.CertificateService;

/**
 * What the app knows about itself and the device: its distribution channel (manifest meta-data),
 * device ids, region and the boot certificate.
 */
public class AppInfo {
    public static final String CHANNEL_KEY = "TD_CHANNEL_ID";

    public static String getChannel(Context context) {
        String channel = PackageUtils.getMetaString(context, CHANNEL_KEY);
        return channel == null ? "" : channel;
    }

    public static boolean isTestChannel(Context context) {
        return "test".equals(getChannel(context));
    }

    /** "1" on a secure (user) build, "0" otherwise. */
    public static String getSecure() {
        return PropertyUtils.get("ro.secure", "0");
    }

    public static String getProvince() {
        return PropertyUtils.get("persist.sys.province", "");
    }

    public static String getArea() {
        return PropertyUtils.get("persist.sys.area", "");
    }

    public static String getYunosUuid() {
        return PropertyUtils.get("ro.aliyun.clouduuid", "");
    }

    public static String getUuid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SN the auth server gave this device, "" before the first auth. */
    public static String getSn(Context context) {
        return LiveCache.getInstance(context).getSaveInfoPrefs().getString("info_sn", "");
    }

    /** The first non-loopback IPv4 address of the device, "" when none. */
    public static String getIp() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.t(e);
        }
        return "";
    }

    /** Channels of a test build from the external cache file "custom_channels.txt", one "name,url" a line. */
    public static List<ChannelBean> loadCustomChannels(Context context) {
        List<ChannelBean> channels = new ArrayList<>();
        String path = LiveCache.getInstance(context).externalPath("custom_channels.txt");
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return channels;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",", 2);
                if (parts.length == 2) {
                    channels.add(new ChannelBean(parts[0].trim(), parts[1].trim(), String.valueOf(9000 + channels.size())));
                }
            }
        } catch (Exception e) {
            Log.t(e);
        } finally {
            FileUtils.close(reader);
        }
        return channels;
    }

    /** Asks the certificate service to license this device for the boot message. */
    public static CertResult requestCertificate(Context context, String message) {
        return CertificateService.request(getUuid(context), getChannel(context), message);
    }
}
