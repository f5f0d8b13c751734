/*
 * Resolves the live config in three tiers: the in-memory copy, then a network fetch from a live
 * server, then the JSON copy on disk. The server address is itself cached in memory, or found by
 * querying three bootstrap hosts for server lists and health-checking each listed server. A
 * successful network fetch updates the in-memory config, writes it to disk asynchronously and
 * stores its auth mode. Two volatile fields hold the shared memory state that the helper sources
 * and mappers read and write.
 */
package app.epg.ads;

import android.content.Context;
import android.os.Build;

import app.logs.AppInfo;
import app.core.store.cache.LiveCache;
import app.live.repository.LiveConfigRepository;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.torletro.utils.device.DeviceUtils;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.http.UrlBuilder;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;
import com.torletro.utils.http.HostSetting;

/**
 * 直播配置仓储实现，负责加载、缓存和获取直播服务器及配置
 */
public class LiveConfigRepositoryImpl implements LiveConfigRepository {
    // 应用上下文
    public final Context mContext;
    // 缓存管理器
    public final LiveCache cache;
    // 直播服务器地址，volatile保证可见性
    public volatile String liveServer;
    // 直播配置缓存，volatile保证可见性
    public volatile LiveConfig liveConfig = null;

    /**
     * 构造方法
     * @param mContext 应用上下文
     */
    public LiveConfigRepositoryImpl(Context mContext) {
        this.mContext = mContext;
        // The shared LiveCache comes from its getInstance factory.
        this.cache = LiveCache.getInstance(mContext);
    }

    public String getLiveServerCache() {
        return liveServer;
    }

    public void setLiveServerCache(String liveServer) {
        this.liveServer = liveServer;
    }

    public LiveConfig getLiveConfigCache() {
        return liveConfig;
    }

    public LiveCache getCache() {
        return cache;
    }

    /**
     * 从服务器拉取直播配置（HTTP请求）
     * @param liveServer 服务器地址
     * @return LiveConfig
     */
    public final LiveConfig getNetLiveConfig(String liveServer) {
        // The channel name is sent as a query parameter and also picks the User-Agent below.
        String channelName = AppInfo.getChannel(mContext);
        String requestUrl = new UrlBuilder()
                .scheme("http")
                .server(liveServer)
                .path("/api/zhibo/v4/live_list")
                .addParam("has_secure", AppInfo.getSecure())
                .addParam("customer", Build.MODEL)
                .addParam("mac", DeviceUtils.getEthMac())
                .addParam("uuid", AppInfo.getUuid(mContext))
                .addParam("yunos_uuid", AppInfo.getYunosUuid())
                .addParam("channel_name", channelName)
                .build();
        String userAgent;
        // The channel name "wuhan" selects one User-Agent string and every other value selects the
        // other; "^1" is appended in both cases.
        if (channelName.equals("wuhan")) {
            userAgent = "com.example.live";
        } else {
            userAgent = "com.example.videoplayer3";
        }
        LiveConfig config = HttpUtils.get().url(requestUrl)
                .addHeader("User-Agent", userAgent + "^1")
                .build()
                .safeGet(LiveConfig.class);
        // On a null result nothing is cached and the previous in-memory config stays.
        if (config != null) {
            this.liveConfig = config;
            saveLiveConfig(config);
            // The auth mode is written to the save-info prefs separately from the disk copy of the
            // config.
            cache.getSaveInfoPrefs().edit().putString("auth_mode", config.getAuthMode()).apply();
        }
        return config;
    }

    /**
     * 获取直播配置（从本地）
     * @return Observable<LiveConfig>
     */
    public final Observable<LiveConfig> loadLocalLiveConfig() {
        return Observable.create(new LocalLiveConfigSource(this));
    }

    /**
     * 选择可用的直播服务器（从预设列表中选择）
     * @return Maybe<String>
     */
    public final Maybe<String> findLiveServer() {
        // Bootstrap hosts are tried in array order, each passed through HostSetting.apply.
        String[] servers = {HostSetting.apply("s1.stream-host.example:8088"), HostSetting.apply("s2.stream-host.example:8088"), HostSetting.apply("s1.stream-mirror.example:8088")};
        // One counter is shared by ServerConfigFetcher and ServerHealthPredicate, so failures in
        // either stage add up; the third failure overall ends the Maybe with an error.
        AtomicInteger attempts = new AtomicInteger();
        // Hosts are processed on the io scheduler. Only the first server that passes the health
        // check is kept, and only that one is stored as the cached server by ServerSaveMapper.
        return Observable.fromArray(servers)
                .observeOn(Schedulers.io())
                .map(new ServerConfigFetcher(this, attempts))
                .filter(new HasServersPredicate(this))
                .flatMap(new ServerListFlatMapper(this))
                .filter(new ServerHealthPredicate(this, attempts))
                .firstElement()
                .map(new ServerSaveMapper(this));
    }

    /**
     * 获取直播配置（响应式）
     * @return Observable<LiveConfig>
     */
    @Override
    public Observable<LiveConfig> getLiveConfig() {
        // Sources run lazily in order and firstElement stops at the first config.
        // ServerLiveConfigSource completes empty on a failed fetch, so the disk copy is read next;
        // an error from the server lookup ends the chain with that error.
        return Observable.concat(
                Observable.create(new CachedLiveConfigSource(this)),
                getLiveServer()
                        .flatMapObservable(new ServerToLiveConfigMapper(this)),
                loadLocalLiveConfig()
        )
                .firstElement()
                .toObservable();
    }

    /**
     * 获取直播服务器地址（响应式）
     * @return Maybe<String>
     */
    @Override
    public Maybe<String> getLiveServer() {
        // The in-memory address wins; findLiveServer runs only when it is null or empty.
        return Observable.concat(
                Observable.create(new CachedServerSource(this)),
                findLiveServer().toObservable()
        ).firstElement();
    }

    /**
     * 异步保存直播配置到缓存
     * @param config 直播配置
     */
    public final void saveLiveConfig(LiveConfig config) {
        // Fire-and-forget disk write on the io scheduler; the caller is not told when it finishes.
        Completable.fromRunnable(new SaveLiveConfigTask(this, config))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 检查直播配置是否可用（检测服务器可用性）
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> checkLiveConfig() {
        // Always searches for a server afresh instead of using the cached one, and uses
        // NetLiveConfigSource, which errors on a null config. It emits true on success, and never
        // emits false.
        return findLiveServer()
                .flatMapObservable(new NetLiveConfigMapper(this))
                .map(new ReturnTrueFunction(this));
    }
}
