/*
 * Turns one category into its channel list for the merge step. The local-channel placeholder gets
 * no channels. Other categories are read from the repository cache first and fetched from the
 * server only on a miss, and a fresh result is written back to the cache.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.ChannelBeans;

import io.reactivex.functions.Function;

import java.util.List;

import java.io.IOException;

/**
 * 获取频道列表
 */
public class CategoryChannelMapper implements Function<CategoryBean, CategoryChannelList> {

    private final ChannelRepositoryImpl repository;

    public CategoryChannelMapper(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public CategoryChannelList apply(CategoryBean categoryBean) throws IOException {
        // 如果是当地频道的话，则直接返回一个空的对象，表示占位
        if (categoryBean.getName().equals("当地频道"))//当地频道
            return new CategoryChannelList(categoryBean, null);
        // 如果本地缓存中有
        ChannelBeans channelBeans = ChannelRepositoryImpl.getCachedChannels(repository, categoryBean);
        // 但是如果没有
        if (channelBeans == null) {
            // 去请求服务器
            channelBeans = ChannelRepositoryImpl.loadChannelBeans(repository, categoryBean); // 这个方法可能返回 null
            // 如果从服务器获取到了数据
            if (channelBeans != null) {
                // 就保存到缓存中
                ChannelRepositoryImpl.saveChannels(repository, categoryBean, channelBeans);
            }
        }
        // When neither the cache nor the server yields data, the category is still returned with
        // null channels, so it keeps its place in the merged list.
        List channels = channelBeans != null ? channelBeans.getChannels() : null;
        return new CategoryChannelList(categoryBean, channels);
    }

}
