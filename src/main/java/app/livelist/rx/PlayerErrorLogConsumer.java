/*
 * Error handler for the player stream: each Throwable is handed to Log.t, with no rethrow and no
 * change to view model state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerErrorLogConsumer implements Consumer<Throwable> {
	public final ChannelListViewModel channelListViewModel;

	public PlayerErrorLogConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Throwable throwable) {
		Log.t(throwable);
	}
}
