/*
 * Error consumer that hands each throwable to Log.t and does nothing else. The failed stream ends
 * without any change to view model state.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelErrorLogger implements Consumer<Throwable> {
    public final ChannelListViewModel viewModel;

    public ChannelErrorLogger(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
