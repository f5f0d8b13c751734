/*
 * Hands each channel emitted upstream to the view model's setChannel, one call per emission.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class ChannelUpdater implements Consumer<Channel> {
    public final ChannelListViewModel viewModel;

    public ChannelUpdater(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Channel channel) {
        viewModel.setChannel(channel);
    }
}
