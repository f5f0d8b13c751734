/*
 * Writes one category's channels to the cache as JSON keyed by the category id. It then records
 * the category version under the same key in the version preferences.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.ChannelBeans;

/**
 * 频道缓存写入器
 */
public class ChannelCacheWriter implements Runnable {

    private final ChannelRepositoryImpl repository;
    private final CategoryBean category;
    private final ChannelBeans channels;

    public ChannelCacheWriter(ChannelRepositoryImpl repository, CategoryBean category, ChannelBeans channels) {
        this.repository = repository;
        this.category = category;
        this.channels = channels;
    }

    @Override
    public void run() {
        ChannelRepositoryImpl.getCache(repository).writeJson(category.getCatId(), channels);
        // The version is recorded only after the JSON write has returned.
        ChannelRepositoryImpl.getCache(repository).getVersionPrefs().edit().putInt(category.getCatId(), category.getVersion()).apply();
    }
}
