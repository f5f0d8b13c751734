/*
 * Error handler for a channel holder's discount stream; each Throwable goes to Log.t, and the
 * discount view keeps its current state.
 */
package videoactivity.rx.adapter;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class DiscountErrorLogger implements Consumer<Throwable> {

    public final ChannelAdapter.ChannelViewHolder holder;

    public DiscountErrorLogger(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
