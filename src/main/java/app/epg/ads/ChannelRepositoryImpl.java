/*
 * Loads the full channel list by trying the category list from disk first and the network second,
 * expanding each category into its channels and merging them into one TotalChannelList. An
 * in-memory list is reused while its recorded live list version matches the config's. Channel and
 * category data go to disk on the io scheduler, keyed by category id with per-key versions in the
 * version prefs. It also keeps a favourites list and two boolean preferences in the save-info
 * prefs. Static pass-throughs expose members to the helper classes that make up the pipeline.
 */
package app.epg.ads;

import android.content.Context;
import android.text.TextUtils;

import app.core.store.cache.LiveCache;
import app.live.repository.ChannelRepository;

import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.CategoryBeans;
import com.teldefen.newlive.model.livelist.bean.ChannelBeans;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * 频道列表仓储实现，负责加载、缓存和管理频道列表
 */
public class ChannelRepositoryImpl implements ChannelRepository {
    // 频道列表缓存，volatile保证可见性
    public volatile TotalChannelList cachedChannelList = null;
    // 缓存管理器
    public final LiveCache cache;
    // 应用上下文
    public Context context;
    // 收藏的频道号列表
    public List<String> collectionChannels;
    // 直播列表版本号
    public String liveListVersion;

    /**
     * 构造方法
     * @param context 应用上下文
     */
    public ChannelRepositoryImpl(Context context) {
        // LiveCache is obtained through its getInstance factory rather than constructed here.
        cache = LiveCache.getInstance(context);
        this.context = context;
    }



    /**
     * 添加收藏频道
     * @param channelNum 频道号
     */
    @Override
    public void addCollectionChannel(String channelNum) {
        // collectionChannels starts null and is assigned here only through setCollectionChannels,
        // so it must be set before add or remove is called. Duplicates are not checked.
        collectionChannels.add(channelNum);
        // The whole list is rewritten as one comma-joined string on each change; apply writes it
        // asynchronously.
        cache.getSaveInfoPrefs().edit().putString("collection_channel_num", joinChannels(collectionChannels)).apply();
    }

    /**
     * 获取是否反转换台（上下换台方向）
     */
    @Override
    public boolean isReverse() {
        return cache.getSaveInfoPrefs().getBoolean("is_reverse",false);
    }

    /**
     * 移除收藏频道
     * @param channelNum 频道号
     */
    @Override
    public void removeCollectionChannel(String channelNum) {
        // List.remove(Object) drops only the first equal entry and does nothing if the number is
        // absent.
        collectionChannels.remove(channelNum);
        cache.getSaveInfoPrefs().edit().putString("collection_channel_num", joinChannels(collectionChannels)).apply();
    }

    /**
     * 获取是否自动开机
     */
    @Override
    public boolean isAutoBoot() {
        return cache.getSaveInfoPrefs().getBoolean("auto_boot",false);
    }

    /**
     * 获取收藏频道列表（响应式）
     */
    @Override
    public Observable<List<String>> getCollectionChannels() {
        // Nothing is read until subscription.
        return Observable.create(new CollectionChannelSource(this));
    }

    /**
     * 设置是否反转换台
     * @param reverse 是否反转
     */
    @Override
    public void setReverse(boolean reverse) {
        cache.getSaveInfoPrefs().edit().putBoolean("is_reverse",reverse).apply();
    }

    /**
     * 设置是否自动开机
     * @param autoBoot 是否自动开机
     */
    @Override
    public void setAutoBoot(boolean autoBoot) {
        cache.getSaveInfoPrefs().edit().putBoolean("auto_boot",autoBoot).apply();
    }

    /**
     * 拼接频道号列表为字符串
     * @param channels 频道号列表
     * @return 逗号分隔的频道号字符串
     */
    public final String joinChannels(List<String> channels) {
        // A null or empty list yields an empty string.
        if (channels == null || channels.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            String channel = channels.get(i);
            builder.append(channel);
            // A comma goes between entries but not after the last, e.g. ["1", "5", "9"] becomes
            // "1,5,9".
            if (i != channels.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 获取频道列表（响应式）
     * @param liveConfig 直播配置
     * @return Observable<TotalChannelList>
     */
    @Override
    public Observable<TotalChannelList> fetchChannelList(LiveConfig liveConfig) {
        // Shortcut: if a list is cached and the config's live list version equals the stored one,
        // e.g. both "7", the same instance is returned without any I/O.
        if (cachedChannelList != null && liveConfig.getLiveListVersion().equals(liveListVersion)) {
            return Observable.just(cachedChannelList);
        }
        // concat subscribes to the remote source only if the cached source completes without an
        // item, and firstElement keeps the first category list found. concatMap keeps category
        // order, each category maps to its channels, and collectInto merges all of them into one
        // new TotalChannelList.
        return Observable.concat(
                Observable.create(new CachedCategoryBeansSource(this, liveConfig)),
                Observable.create(new CategoryBeansRemoteSource(this, liveConfig))
        )
                .firstElement()
                .toObservable()
                .concatMap(new CategoryListFlattener(this))
                .map(new CategoryChannelMapper(this))
                .collectInto(new TotalChannelList(), new ChannelListMerger(this))
                .toObservable()
                .doOnNext(new ChannelListConsumer(this,liveConfig));
    }

    /**
     * 异步保存频道数据到缓存
     * @param categoryBean 分类信息
     * @param channelBeans 频道列表
     */
    public final void saveChannelsAsync(CategoryBean categoryBean, ChannelBeans channelBeans) {
        // Fire-and-forget on the io scheduler: the caller gets no completion signal, so an
        // immediate read may still see the previous cache contents.
        Completable.fromRunnable(new ChannelCacheWriter(this, categoryBean, channelBeans))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 异步保存分类信息到缓存
     * @param categories 分类信息
     * @param version 版本号
     */
    public final void saveCategoriesAsync(CategoryBeans categories, String version) {
        Completable.fromRunnable(new SaveCategoryTask(this, categories, version))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // 缓存版本与直播列表版本一致时才返回缓存的分类列表
    public final CategoryBeans loadCachedCategories(LiveConfig liveConfig) {
        // The default "" comes back when no category version has been stored yet.
        String cacheVersion = cache.getVersionPrefs().getString("category_version", "");
        // On a version mismatch null is returned, forcing the remote path.
        if (!cacheVersion.equals(liveConfig.getLiveListVersion())) {
            return null;
        }
        return cache.readJson("category", CategoryBeans.class);
    }

    // 缓存版本与分类版本一致时才返回缓存的频道列表
    public final ChannelBeans loadCachedChannels(CategoryBean categoryBean) {
        // Channel versions are stored as ints under the category id itself, the same key used for
        // the channel JSON file.
        int versionCode = cache.getVersionPrefs().getInt(categoryBean.getCatId(), 0);
        // For example, a stored 3 against category version 3 reads the cache, while a stored 2
        // returns null.
        if (versionCode != categoryBean.getVersion()) {
            return null;
        }
        return cache.readJson(categoryBean.getCatId(), ChannelBeans.class);
    }

    /**
     * 拉取频道信息（直接从网络）
     * @param categoryBean 分类信息
     * @return 频道列表
     */
    public final ChannelBeans fetchChannelBeans(CategoryBean categoryBean) throws IOException {
        ChannelBeans channelBeans = null;
        // The primary URL is fetched only when it is non-empty.
        if (!TextUtils.isEmpty(categoryBean.getUrl())) {
            channelBeans = HttpUtils.get().url(categoryBean.getUrl()).build().safeGet(ChannelBeans.class);
        }
        // The backup URL is tried only if the primary was empty or produced null; it uses get
        // rather than safeGet.
        if (channelBeans == null && !TextUtils.isEmpty(categoryBean.getUrlBak())) {
            channelBeans = HttpUtils.get().url(categoryBean.getUrlBak()).build().get(ChannelBeans.class);
        }
        // Null when both URLs are empty or neither request produced a result.
        return channelBeans;
    }

    /**
     * 获取缓存管理器
     * @return LiveCache
     */
    public LiveCache getCache() {
        return cache;
    }

    /**
     * Static pass-throughs that forward straight to this instance's members, one member each.
     */
    public static ChannelBeans getCachedChannels(ChannelRepositoryImpl repository, CategoryBean categoryBean) {
        return repository.loadCachedChannels(categoryBean);
    }

    public static ChannelBeans loadChannelBeans(ChannelRepositoryImpl repository, CategoryBean categoryBean) throws IOException {
        return repository.fetchChannelBeans(categoryBean);
    }

    public static void saveChannels(ChannelRepositoryImpl repository, CategoryBean categoryBean, ChannelBeans channelBeans) {
        repository.saveChannelsAsync(categoryBean, channelBeans);
    }

    public static CategoryBeans loadCategories(ChannelRepositoryImpl repository, LiveConfig liveConfig) {
        return repository.loadCachedCategories(liveConfig);
    }

    public static void saveCategories(ChannelRepositoryImpl repository, CategoryBeans categories, String version) {
        repository.saveCategoriesAsync(categories, version);
    }

    public static Context getContext(ChannelRepositoryImpl repository) {
        return repository.context;
    }

    public static LiveCache getCache(ChannelRepositoryImpl repository) {
        return repository.cache;
    }

    public static List<String> getCollectionChannelList(ChannelRepositoryImpl repository) {
        return repository.collectionChannels;
    }

    public static void setCollectionChannels(ChannelRepositoryImpl repository, List<String> channels) {
        repository.collectionChannels = channels;
    }

    /**
     * cachedChannelList and liveListVersion together control the shortcut in fetchChannelList, so
     * the shortcut applies only once both are set.
     */
    public static void setCachedChannelList(ChannelRepositoryImpl repository, TotalChannelList channelList) {
        repository.cachedChannelList = channelList;
    }

    public static void setLiveListVersion(ChannelRepositoryImpl repository, String version) {
        repository.liveListVersion = version;
    }
}
