/*
 * Consumer that makes each received channel the view model's current channel through setChannel.
 * After several emissions, the most recent channel is the one left set.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class ChannelSetter implements Consumer<Channel> {
    public final ChannelListViewModel viewModel;

    public ChannelSetter(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Channel channel) {
        viewModel.setChannel(channel);
    }
}
