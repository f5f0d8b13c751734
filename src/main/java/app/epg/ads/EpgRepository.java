/*
 * Supplies programme guides per channel and day, and downloads the playback plugin file. Guide
 * lookups concatenate small source classes, which call back through the static accessors here, and
 * keep the first value emitted. Programme lists are searched by their time labels to find the
 * current, next or a given programme. The plugin path works like the ad plugin loader's, with its
 * own file name and version key.
 */
package app.epg.ads;

import android.content.Context;
import android.util.LruCache;

import app.core.store.cache.LiveCache;
import app.logs.AppInfo;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBean;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.model.livelist.bean.PluginBean;
import com.teldefen.newlive.model.plugin.EpgParam;
import com.torletro.utils.crypto.CryptoUtils;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.http.UrlBuilder;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamCallable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class EpgRepository implements app.live.repository.EpgRepository {

    /**
     * Holds at most 50 guide lists, since LruCache counts each entry as size 1 unless sizeOf is
     * overridden.
     */
    public volatile LruCache<String, EpgBeans> epgCache = new LruCache<>(50);

    public final LiveCache pluginStore;

    /**
     * Guide source supplied from outside through setEpgCallback. While it is null, fetchEpgBeans
     * returns null.
     */
    public ParamCallable<EpgParam, EpgBeans> epgLoader;

    public boolean useTestUrl = false;

    public EpgRepository(Context context) {
        pluginStore = LiveCache.getInstance(context);
        useTestUrl = AppInfo.isTestChannel(context);
    }

    public static File getCachedPluginFor(EpgRepository repository, PluginBean pluginBean) {
        return repository.getCachedPlugin(pluginBean);
    }

    public static File downloadPluginFor(EpgRepository repository, PluginBean pluginBean) throws IOException {
        return repository.downloadPlugin(pluginBean);
    }

    public static EpgBeans readEpgBeansFor(EpgRepository repository, String key, String date) {
        return repository.readEpgBeans(key, date);
    }

    @Override
    public Observable<Epg> getNowEpg(final String channelId) {
        // The label is computed when getNowEpg is called, so a later subscription still looks up
        // that moment.
        final String nowTime = formatTimeLabel(SimpleDateUtils.getFixTimeMillis());
        return getTodayEpg(channelId)
                .filter(new EpgsPresentPredicate(EpgRepository.this))
                .map(new EpgAtIndexMapper(this, nowTime));
    }

    @Override
    public Observable<Epg> getEpg(String channelId, long time) {
        final String t = formatTimeLabel(time);
        // The day key and the time label come from the same timestamp, so the programme is
        // searched within the day that contains it.
        return getOneDayEpg(channelId, time).map(new EpgAtIndexFunction(this, t));
    }

    @Override
    public Observable<Epg> getNextEpg(final String channelId) {
        final String nowTime = formatTimeLabel(SimpleDateUtils.getFixTimeMillis());
        return getTodayEpg(channelId)
                .filter(new EpgsNotNullPredicate(EpgRepository.this))
                .flatMap(new NextEpgFunction(this, nowTime));
    }

    @Override
    public Observable<Integer> getNowEpgIndex(String channelId) {
        String nowTime = formatTimeLabel(SimpleDateUtils.getFixTimeMillis());
        return getTodayEpg(channelId).map(new EpgIndexFunction(this, nowTime));
    }

    @Override
    public Observable<EpgBeans> getOneDayEpg(final String channelId, long timestamp) {
        final String date = formatDateKey(timestamp);

        Observable<EpgBeans> cache = Observable.create(new CachedEpgSubscribe(this, channelId, date));

        Observable<EpgBeans> remote = Observable.create(new EpgBeansSourceSubscribe(this, channelId, date));

        // Uses one cached source before the remote one. A cache miss must complete without
        // emitting for the remote source to run.
        return Observable.concat(cache, remote).firstElement().toObservable();
    }

    @Override
    public Observable<EpgBeans> getTodayEpg(String channelId) {
        String today = formatDateKey(SimpleDateUtils.getFixTimeMillis());

        Observable<EpgBeans> cache = Observable.create(new CachedEpgReader(this, channelId, today));

        Observable<EpgBeans> cache2 = Observable.create(new EpgBeansCacheSubscribe(this, channelId, today));

        Observable<EpgBeans> remote = Observable.create(new EpgBeansRemoteSubscribe(this, channelId, today));

        // Each source is subscribed only after the previous one completes empty. firstElement ends
        // the chain at the first guide found.
        return Observable.concat(cache, cache2, remote).firstElement().toObservable();
    }

    @Override
    public Observable<File> downloadFile(String base) {
        String path = "/api_zhibo/plugin_dex_v66.json";
        if (useTestUrl) {
            path = "/api_zhibo/plugin_dex_v66_test.json";
        }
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
                .flatMap(new PluginFileFunction(this));
    }

    /**
     * Returns the stored list only when its own date equals the requested date. A missing entry,
     * or one saved for another day, gives null.
     */
    public final EpgBeans readEpgBeans(String key, String date) {
        EpgBeans epgBeans = pluginStore.readJson(key, EpgBeans.class);
        if (epgBeans != null && epgBeans.getDate().equals(date)) {
            return epgBeans;
        } else {
            return null;
        }
    }

    public final String buildEpgKey(String channelId, String date) {
        // The key joins channelId and date with an underscore, so the same channel on two days
        // never shares an entry.
        return channelId + "_" + date;
    }

    public final String formatDateKey(long timestamp) {
        String date = SimpleDateUtils.getOnlyDate(timestamp);
        // Joins the three substrings back in order, so the result equals getOnlyDate's output
        // unchanged. A string shorter than six characters would throw.
        return date.substring(0, 4) + date.substring(4, 6) + date.substring(6);
    }

    public final String formatTimeLabel(long timestamp) {
        String time = SimpleDateUtils.getFullDate(timestamp);
        // Joins the characters at positions 8-9 and 10-11 with a colon. For example, if those are
        // 21 and 05, the label is 21:05.
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    public static LiveCache getPluginStore(EpgRepository repository) {
        return repository.pluginStore;
    }

    public static LruCache<String, EpgBeans> getEpgCache(EpgRepository repository) {
        return repository.epgCache;
    }

    /**
     * Uses the same main-then-backup download as the ad plugin loader, writing live.dex and
     * accepting a file only when its MD5 matches the bean. Exceptions from the main URL are logged
     * and dropped; those from the backup URL reach the caller.
     */
    public final File downloadPlugin(PluginBean pluginBean) throws IOException {
        try {
            File file = pluginStore.downloadToInternal("live.dex", pluginBean.getUrl());
            if (file != null && CryptoUtils.getMD5(file).equals(pluginBean.getMd5())) {
                Log.i("Download play plugin from main url success!");
                return file;
            }
        } catch (Exception e) {
            Log.t(e);
        }

        Log.i("Download play plugin from main url failed, try bak");

        File file = pluginStore.downloadToInternal("live.dex", pluginBean.getBakUrl());
        if (file != null && CryptoUtils.getMD5(file).equals(pluginBean.getMd5())) {
            return file;
        }

        throw new IOException("Download play plugin failed!");
    }

    public static String buildEpgKeyFor(EpgRepository repository, String channelId, String date) {
        return repository.buildEpgKey(channelId, date);
    }

    public static EpgBeans fetchEpgBeansFor(EpgRepository repository, String channelId, String date) {
        return repository.fetchEpgBeans(channelId, date);
    }

    public final EpgBeans fetchEpgBeans(String channelId, String date) {
        // Copying the field to a local means a concurrent setEpgCallback cannot change it between
        // the null check and the call.
        ParamCallable<EpgParam, EpgBeans> loader = epgLoader;
        if (loader == null) {
            return null;
        }
        return loader.call(new EpgParam(channelId, date));
    }

    public static int findEpgIndexFor(EpgRepository repository, List list, String time) {
        return repository.findEpgIndex(list, time);
    }

    // Index of the programme running at the given time, clamped to the first and last entries.
    public final int findEpgIndex(List<EpgBean> list, String time) {
        // Requires a non-empty list sorted by time label; labels are compared as strings. A time
        // at or before the first entry gives 0.
        if (list.get(0).getTime().compareTo(time) >= 0) {
            return 0;
        }
        // A time at or after the last entry's start gives the last index.
        if (list.get(list.size() - 1).getTime().compareTo(time) <= 0) {
            return list.size() - 1;
        }

        int start = 0;
        // Probes the middle so only one half is scanned. With 7 entries, end starts at 3; if entry
        // 3 starts before the time, the scan covers 3 to 6, otherwise 0 to 3.
        int end = (list.size() - 1) / 2;
        int compare = list.get(end).getTime().compareTo(time);
        if (compare < 0) {
            start = end;
            end = list.size() - 1;
        } else if (compare == 0) {
            return end;
        }

        // Checks two entries per step; the first label later than the time makes the previous
        // entry the current one. Example: labels every two hours from 06:00 to 18:00 and time
        // 15:00. The probe at 3 (12:00) is earlier; i=3 checks 12:00 and 14:00, then i=5 finds
        // 16:00 later and returns 4.
        for (int i = start; i < end + 1; i += 2) {
            String label1 = list.get(i).getTime();
            if (label1.compareTo(time) > 0) {
                return i - 1;
            }
            String label2 = list.get(i + 1).getTime();
            if (label2.compareTo(time) > 0) {
                return i;
            }
        }
        return end;
    }

    public static void cacheEpgBeansFor(EpgRepository repository, EpgBeans epgBeans) {
        repository.cacheEpgBeans(epgBeans);
    }

    public final void cacheEpgBeans(EpgBeans epgBeans) {
        // CachePutRunnable runs on the io scheduler and is not awaited, so this method returns
        // before it finishes.
        Completable.fromRunnable(new CachePutRunnable(this, epgBeans))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public final File getCachedPlugin(PluginBean pluginBean) {
        // Uses its own version key, separate from the ad plugin's. On a match it returns live.dex
        // without checking its MD5 again.
        String version = pluginStore.getVersionPrefs().getString("play_plugin_version", "");
        if (!version.equals(pluginBean.getVersion())) {
            return null;
        }
        return pluginStore.getInternalCacheFile("live.dex");
    }

    @Override
    public void setEpgCallback(ParamCallable<EpgParam, EpgBeans> epgLoader) {
        this.epgLoader = epgLoader;
    }

}
