/*
 * Ignores the incoming Boolean and, on every apply, requests the live config from the app's
 * repository. It then flat-maps that config through LiveConfigChannelResolver to pick the channel
 * to play.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LiveConfigLoader implements Function<Boolean, ObservableSource<Channel>> {
    public final ChannelListViewModel viewModel;

    public LiveConfigLoader(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<Channel> apply(Boolean update) {
        return App.get().getLiveManager().getLiveConfigRepository().getLiveConfig().flatMap(
                new LiveConfigChannelResolver(this));
    }
}
