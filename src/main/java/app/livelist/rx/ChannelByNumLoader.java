/*
 * Function for flatMap that turns a channel number string into the view model's observable for
 * that channel. This lets a stream of numbers continue as a stream of channel lookups.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ChannelByNumLoader implements Function<String, ObservableSource<Channel>> {
    public final ChannelListViewModel viewModel;

    public ChannelByNumLoader(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<Channel> apply(String num) {
        return viewModel.getChannel(num);
    }
}
