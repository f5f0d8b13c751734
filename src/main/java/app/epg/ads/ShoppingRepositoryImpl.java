/*
 * Repository for shopping data: categories, their images, and named layers with their files. Lists
 * and files come from a server through RxJava chains built from the small source and mapper
 * classes in this package. LiveCache holds the JSON, version strings and per-file hashes. The
 * current layer list is shared state: ProgramLayerSource sets it from a fetch sorted by name, and
 * LayerLookup binary-searches it, so it must be set before any lookup. The category is kept after
 * the first successful fetch and is then served without a request.
 */
package app.epg.ads;

import android.content.Context;

import app.core.store.cache.LiveCache;
import app.live.repository.ShoppingRepository;
import app.logs.AppInfo;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.log.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 服务器仓储层实现
 */
public class ShoppingRepositoryImpl implements ShoppingRepository {
    private Context context;

    /**
     * Volatile because it is written on io-scheduler threads and read from others.
     */
    private volatile ShoppingLayerBeans layerBeans;
    private final LiveCache cacheManager;
    /**
     * Set by ShoppingCategoryFetcher only after a non-null server result; otherwise it stays null.
     */
    private ShoppingCategory category;

    public ShoppingRepositoryImpl(Context context) {
        this.context = context;
        this.cacheManager = LiveCache.getInstance(context);
    }

    @Override
    public Observable<ShoppingCategory> fetchShoppingCategory(String URL) {
        if (category != null) {
            return Observable.just(category);
        }
        // 购物类别接口地址
        URL = String.format(Locale.CHINA, "http://%s/%s", URL, AppInfo.isTestChannel(context) ? "api_zhibo/shopping_category_test.json" : "api_zhibo/shopping_category.json");
        Log.d("shopping api=" + URL);
        // 从服务器获取所有类别
        return Observable.just(URL)
                .observeOn(Schedulers.io())
                .map(new ShoppingCategoryFetcher(this));
    }

    /**
     * 获取 layer bean
     */
    @Override
    public Observable<ShoppingLayerBean> findLayerBean(ShoppingLayerBeans layerBeans, String layerName) {
        // LayerLookup searches the repository's current list by name.
        return Observable.just(layerBeans)
                .map(new LayerLookup(this, layerName));
    }

    @Override
    public Observable<File> downloadLayerFile(ShoppingLayerBean layer) {
        // concat subscribes to the downloader only if the cached source completes empty, and
        // firstElement stops after the first file. So a cached file with a matching hash skips the
        // download, and if neither source yields a file the result is empty.
        return Observable.concat(
                Observable.create(new CachedLayerFileSource(this, layer)),
                Observable.create(new LayerFileDownloader(this, layer))
        )
                .firstElement()
                .toObservable();
    }

    @Override
    public Observable<File> downloadCategoryFile(ShoppingCategory category) {
        // A category that fails the URL filter gives an empty stream. The image download in the
        // mapper runs on the io scheduler.
        return Observable.just(category)
                .filter(new ShoppingFocusUrlFilter(this))
                .observeOn(Schedulers.io())
                .flatMap(new ShoppingFocusImageMapper(this));
    }

    @Override
    public Observable<File> downloadCategoryIcon(ShoppingCategory category) {
        // Same shape as downloadCategoryFile, with the image URL filter and image mapper.
        return Observable.just(category)
                .filter(new ShoppingImageUrlFilter(this))
                .observeOn(Schedulers.io())
                .flatMap(new ShoppingImageMapper(this));
    }

    // ========================== 向外开放的 方法 ========================== //

    /**
     * 获取所有的 layer beans
     */
    @Override
    public Observable<ShoppingLayerBeans> fetchShoppingLayers(LiveConfig config) {
        // 依次尝试各个数据源获取 layer
        return Observable.concat(
                Observable.create(new ShoppingLayerSource(this)),
                Observable.create(new ShoppingLayerLoader(this, config)),
                Observable.create(new ProgramLayerSource(this, config))
        )
                // 直到获取到 layer 为止
                .firstElement()
                .toObservable();
    }

    // ========================== 全部是与 layer 相关的方法 ========================== //

    /**
     * 在已经获取了所有的 layer beans
     * <p>
     * 二分查找算法 如果查找到 返回 layer bean
     */
    public final ShoppingLayerBean findLayerByName(List<ShoppingLayerBean> layers, String layerName) {
        // Requires the layers sorted ascending by name with String.compareTo, as fetchLayerBeans
        // leaves them. Example: with names a, b, c and target c, mid 1 gives b, which is below c,
        // so low becomes 2; mid 2 then matches and c is returned. An empty list sets high to -1,
        // skips the loop and returns null.
        int low = 0;
        int high = layers.size() - 1;

        while (low <= high) {
            // The unsigned shift halves the sum without going negative if the addition overflows
            // int.
            int mid = (low + high) >>> 1;
            ShoppingLayerBean midVal = layers.get(mid);
            int cmp = midVal.getLayerName().compareTo(layerName);

            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return midVal; // key found
        }
        return null;
    }

    public ShoppingLayerBeans getLayerBeans() {
        return layerBeans;
    }

    // 版本号一致时读取缓存的 layerBeans, 否则返回null
    public final ShoppingLayerBeans loadCachedLayerBeans(String version) {
        // A missing version reads as the empty string. The JSON is read only when the stored
        // version equals the requested one exactly.
        String localVersion = cacheManager.getVersionPrefs().getString("layer_version", "");
        if (!localVersion.equals(version)) {
            return null;
        }
        return cacheManager.readJson("layer", ShoppingLayerBeans.class);
    }

    // 通过服务器获取所有 layer beans
    public final ShoppingLayerBeans fetchLayerBeans(String url) throws IOException {
        // The result may be null, in which case nothing is sorted.
        ShoppingLayerBeans layerBeans = HttpUtils.get().url(url).build().get(ShoppingLayerBeans.class);
        // 按 layer 名排序，供二分查找使用
        if (layerBeans != null) {
            // Sorts the list in place so that findLayerByName can search it.
            Collections.sort(layerBeans.getDatas(), new LayerNameComparator(this));
        }
        return layerBeans;
    }

    // 将获取到的 layer beans 保存到本地缓存中
    public final void saveLayerBeans(ShoppingLayerBeans layerBeans, String version) {
        // Fire-and-forget: the write runs on the io scheduler and the caller does not wait for it.
        Completable.fromRunnable(new LayerCacheWriter(this, layerBeans, version))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    // 通过 url 缓存某个 layer 文件，并保存 md5值
    public final File cacheLayerFile(String layerName, String url, String md5) {
        // The md5 stored here is the caller's value, not computed from the file. It is stored only
        // when the download produced a file.
        File file = cacheManager.downloadToInternal(layerName, url);
        if (file != null) {
            cacheManager.getLayerPrefs().edit().putString(layerName, md5).apply();
        }
        return file;
    }

    public final File downloadLayerFile2(ShoppingLayerBean layer) {
        // Stores no hash itself; LayerFileDownloader records one after this returns a file.
        return cacheManager.downloadToInternal(layer.getLayerName(), layer.getLayerUrl());
    }

    public final File getCachedLayerFile(ShoppingLayerBean layer) {
        // A missing entry reads as the empty string, so a layer with no stored hash counts as not
        // cached.
        String cachedMd5 = cacheManager.getLayerPrefs().getString(layer.getLayerName(), "");

        if (!cachedMd5.equals(layer.getMd5())) {
            return null;
        }
        return cacheManager.getInternalCacheFile(layer.getLayerName());
    }

    // ========================= 通过 md5 值，判断文件是否相同，否则返回null ========================= //

    // cache
    public final File getCachedFile(String fileName, String md5) {
        String cachedMD5 = cacheManager.getLayerPrefs().getString(fileName, "");
        // Same rule as getCachedLayerFile, keyed by a plain file name and an expected hash.
        if (cachedMD5.equals(md5)) {
            return cacheManager.getInternalCacheFile(fileName);
        }
        return null;
    }

    // ========================= Getter/Setter ========================= //

    public ShoppingCategory setCategory(ShoppingCategory category) {
        // Returns the value just assigned.
        return this.category = category;
    }

    public LiveCache getCacheManager() {
        return cacheManager;
    }

    public ShoppingLayerBeans setLayerBeans(ShoppingLayerBeans layerBeans) {
        return this.layerBeans = layerBeans;
    }

}
