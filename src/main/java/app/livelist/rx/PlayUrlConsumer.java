/*
 * Records each play URL on the view model and passes it to the registered playUrlRunnable, if any.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class PlayUrlConsumer implements Consumer<String> {
	public final ChannelListViewModel channelListViewModel;

	public PlayUrlConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(String playUrl) {
		channelListViewModel.curPlayUrl = playUrl;
		// curPlayUrl is set first, so it holds the latest URL even when no playUrlRunnable is
		// registered.
		if (channelListViewModel.playUrlRunnable != null) {
			channelListViewModel.playUrlRunnable.run(playUrl);
		}
	}
}
