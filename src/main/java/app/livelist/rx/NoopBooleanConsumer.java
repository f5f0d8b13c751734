/*
 * Consumer that accepts Boolean values and discards them; subscribing with it runs the upstream
 * work while ignoring each emitted value.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Consumer;

public class NoopBooleanConsumer implements Consumer<Boolean> {
	public final ChannelListViewModel channelListViewModel;

	public NoopBooleanConsumer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void accept(Boolean aBoolean) {

	}
}
