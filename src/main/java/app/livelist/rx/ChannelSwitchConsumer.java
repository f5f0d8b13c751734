/*
 * Turns each Boolean from the channel switch stream into a channel change on the view model.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class ChannelSwitchConsumer implements Consumer<Boolean> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelSwitchConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Boolean sourceDirection) {
		// true plays the next channel and false the previous one; there is no third outcome.
		if (sourceDirection) {
			channelListViewModel.playNextChannel();
		} else {
			channelListViewModel.playPrevChannel();
		}
	}
}
