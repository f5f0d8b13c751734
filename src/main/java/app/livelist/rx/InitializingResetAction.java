/*
 * Action that sets the view model's initializing flag back to false each time it runs; it reads no
 * input and changes no other state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Action;

public class InitializingResetAction implements Action {
	public final ChannelListViewModel channelListViewModel;

	public InitializingResetAction(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void run() {
		channelListViewModel.initializing = false;
	}
}
