/*
 * Error handler for a channel stream: every Throwable goes to Log.t, and nothing is rethrown or
 * stored, so handling ends at logging.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelErrorLogConsumer implements Consumer<Throwable> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelErrorLogConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Throwable throwable) {
		Log.t(throwable);
	}
}
