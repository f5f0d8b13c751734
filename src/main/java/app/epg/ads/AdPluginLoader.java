/*
 * Fetches the ad plugin description JSON from a given host and turns it into the plugin dex file.
 * downloadFile builds the request and passes each parsed PluginBean to an AdPluginResolver. The
 * static accessors let that resolver's source classes reach the store, the cached file and the
 * download. The shared LiveCache keeps both the dex file and the version preference that links a
 * finished download to later cache hits.
 */
package app.epg.ads;

import android.content.Context;

import app.core.store.cache.LiveCache;
import app.live.repository.FileDownloader;
import app.logs.AppInfo;

import com.teldefen.newlive.model.livelist.bean.PluginBean;
import com.torletro.utils.crypto.CryptoUtils;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.http.UrlBuilder;
import com.torletro.utils.log.Log;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

public class AdPluginLoader implements FileDownloader {
    public final LiveCache pluginStore;
    /**
     * Set once in the constructor from the app's channel. When true, requests use the test variant
     * of the plugin description path.
     */
    public boolean useTestUrl = false;

    public AdPluginLoader(Context context) {
        pluginStore = LiveCache.getInstance(context);
        useTestUrl = AppInfo.isTestChannel(context);
    }

    @Override
    public Observable<File> downloadFile(String base) {
        String path = "/api_zhibo/plugin_ad_v2.json";
        if (useTestUrl) {
            path = "/api_zhibo/plugin_ad_v2_test.json";
        }
        // The tm parameter carries the current time in milliseconds, so each request URL differs
        // from the previous one.
        String url = new UrlBuilder()
                .scheme("http")
                .server(base)
                .path(path)
                .addParam("tm", String.valueOf(SimpleDateUtils.getFixTimeMillis()))
                .build();

        return HttpUtils.get()
                .url(url)
                .build()
                .getObservable(PluginBean.class)
                .flatMap(new AdPluginResolver(this));
    }

    public static File downloadPluginFor(AdPluginLoader loader, PluginBean pluginBean) throws IOException {
        return loader.downloadPlugin(pluginBean);
    }

    public static LiveCache getPluginStore(AdPluginLoader loader) {
        return loader.pluginStore;
    }

    public static File getCachedPluginFor(AdPluginLoader loader, PluginBean pluginBean) {
        return loader.getCachedPlugin(pluginBean);
    }

    /**
     * Tries the main URL first, then the backup URL, both into the same internal file name. A file
     * is accepted only when its MD5 equals the bean's md5. Exceptions from the main attempt are
     * logged and dropped. The backup attempt is not wrapped, so its failures reach the caller, and
     * a missing or mismatched file ends in IOException.
     */
    public final File downloadPlugin(PluginBean pluginBean) throws IOException {
        try {
            File file = pluginStore.downloadToInternal("ad.dex", pluginBean.getUrl());
            if (file != null && CryptoUtils.getMD5(file).equals(pluginBean.getMd5())) {
                Log.i("Download ad plugin from main url success!");
                return file;
            }
        } catch (Exception e) {
            Log.t(e);
        }

        Log.i("Download ad plugin from main url failed, try bak");

        File file = pluginStore.downloadToInternal("ad.dex", pluginBean.getBakUrl());
        if (file != null && CryptoUtils.getMD5(file).equals(pluginBean.getMd5())) {
            return file;
        }

        throw new IOException("Download ad plugin failed!");
    }

    /**
     * Returns null unless the stored version equals the bean's version. On a match the internal
     * cache file is returned as is, without checking its MD5 again.
     */
    public final File getCachedPlugin(PluginBean pluginBean) {
        String version = pluginStore.getVersionPrefs().getString("ad_plugin_version", "");
        if (!version.equals(pluginBean.getVersion())) {
            return null;
        }
        return pluginStore.getInternalCacheFile("ad.dex");
    }
}
