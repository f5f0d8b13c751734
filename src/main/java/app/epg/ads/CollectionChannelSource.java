/*
 * Emits the repository's list of favourite channel identifiers. On first use it builds the list
 * from a comma-separated string in the save-info preferences, and later calls reuse it.
 */
package app.epg.ads;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 收藏频道数据源
 */
public class CollectionChannelSource implements ObservableOnSubscribe<List<String>> {

    private final ChannelRepositoryImpl repository;

    public CollectionChannelSource(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) {
        // 获取 collectionChannelList 如果为null 的话
        if (ChannelRepositoryImpl.getCollectionChannelList(repository) == null) {
            // The list is created once and kept in the repository. Later subscriptions get the
            // same list object, including any changes made to it since.
            ChannelRepositoryImpl.setCollectionChannels(repository, new LinkedList<String>());
            // 从 cache 中获取收藏的频道信息
            String channelStr = ChannelRepositoryImpl.getCache(repository).getSaveInfoPrefs().getString("collection_channel_num", "");
            // An absent or empty preference leaves the list empty; otherwise a string like "1,5,9"
            // becomes three entries.
            if (!TextUtils.isEmpty(channelStr))
                Collections.addAll(ChannelRepositoryImpl.getCollectionChannelList(repository), channelStr.split(","));
        }
        // 发布 collectionChannelList
        if (!emitter.isDisposed()) {
            emitter.onNext(ChannelRepositoryImpl.getCollectionChannelList(repository));
            emitter.onComplete();
        }
    }
}
