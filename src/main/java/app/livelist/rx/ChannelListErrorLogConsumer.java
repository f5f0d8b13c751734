/*
 * Error handler for the channel list stream that only logs: each Throwable is passed to Log.t, and
 * no view model state changes.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelListErrorLogConsumer implements Consumer<Throwable> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelListErrorLogConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Throwable throwable) {
		Log.t(throwable);
	}
}
