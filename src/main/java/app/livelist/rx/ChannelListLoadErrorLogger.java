/*
 * Error consumer for the channel list loading stream that passes each throwable to Log.t. It has
 * no other effect, so the stream ends without any change to view model state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelListLoadErrorLogger implements Consumer<Throwable> {
    public final ChannelListViewModel viewModel;

    public ChannelListLoadErrorLogger(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
