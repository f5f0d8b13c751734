/*
 * Declares the channel list contract: fetching the total list for a live config, editing and
 * reading favourite channel numbers, and two boolean settings with getters and setters.
 */
package app.live.repository;

import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.Observable;

import java.util.List;

public interface ChannelRepository {
    /**
     * 获取频道列表
     */
    Observable<TotalChannelList> fetchChannelList(LiveConfig liveConfig);

    void addCollectionChannel(String channelNum);

    void removeCollectionChannel(String channelNum);

    /**
     * The favourites are delivered as an Observable rather than returned directly.
     */
    Observable<List<String>> getCollectionChannels();

    boolean isReverse();

    void setReverse(boolean reverse);

    void setAutoBoot(boolean autoBoot);

    boolean isAutoBoot();


}
