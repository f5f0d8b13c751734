/*
 * Forwards each received source index to setSourceIndex on the channel list view model; it does
 * the same work as SourceIndexConsumer.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class ChannelSourceIndexConsumer implements Consumer<Integer> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelSourceIndexConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Integer sourceIndex) {
		channelListViewModel.setSourceIndex(sourceIndex);
	}
}
