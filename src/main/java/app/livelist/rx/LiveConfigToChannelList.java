/*
 * Takes a fetched live configuration, records its live-list version on the view model, and returns
 * the channel repository's stream of the full channel list for that configuration.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LiveConfigToChannelList implements Function<LiveConfig, ObservableSource<TotalChannelList>> {
    public final ChannelListViewModel viewModel;

    public LiveConfigToChannelList(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<TotalChannelList> apply(LiveConfig liveConfig) {
        // The version is stored before the fetch is returned, so code reading liveListVersion sees
        // the version that matches the list being fetched.
        viewModel.liveListVersion = liveConfig.getLiveListVersion();
        return App.get().getLiveManager().
                getChannelRepository().fetchChannelList(liveConfig);
    }
}
