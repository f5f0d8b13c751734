/*
 * Error handler for a category stream: it passes each Throwable to Log.t and neither rethrows it
 * nor changes any view model state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CategoryErrorLogConsumer implements Consumer<Throwable> {
	public final ChannelListViewModel channelListViewModel;

	public CategoryErrorLogConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Throwable throwable) {
		Log.t(throwable);
	}
}
