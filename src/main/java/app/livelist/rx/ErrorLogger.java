/*
 * Error consumer that logs each throwable through Log.t and takes no other action.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ErrorLogger implements Consumer<Throwable> {
    public final ChannelListViewModel viewModel;

    public ErrorLogger(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable t) {
        Log.t(t);
    }
}
