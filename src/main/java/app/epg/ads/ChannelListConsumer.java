/*
 * Stores a newly loaded channel list in the repository along with the live list version from the
 * config it was loaded for.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.functions.Consumer;

public class ChannelListConsumer implements Consumer<TotalChannelList> {
    public final ChannelRepositoryImpl repository;
    public final LiveConfig liveConfig;

    public ChannelListConsumer(ChannelRepositoryImpl repository, LiveConfig liveConfig) {
        this.repository = repository;
        this.liveConfig = liveConfig;
    }

    @Override
    public void accept(TotalChannelList totalChannelList) {
        ChannelRepositoryImpl.setCachedChannelList(repository, totalChannelList);
        // Both values are written together, so the cached list carries the config version it came
        // from.
        ChannelRepositoryImpl.setLiveListVersion(repository, liveConfig.getLiveListVersion());
    }
}
