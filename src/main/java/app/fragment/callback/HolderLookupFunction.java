/*
 * On each tick, looks up the channel list's view holder at the waiter's position and records
 * success in the shared AtomicBoolean that ReadyFlagSupplier reads.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicBoolean;

public class HolderLookupFunction implements Function<Long, ChannelAdapter.ChannelViewHolder> {
    public final ChannelHolderWaiter waiter;
    public final AtomicBoolean ready;

    public HolderLookupFunction(ChannelHolderWaiter waiter, AtomicBoolean ready) {
        this.waiter = waiter;
        this.ready = ready;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder apply(Long aLong) {
        ChannelAdapter.ChannelViewHolder holder = ((ChannelAdapter.ChannelViewHolder) waiter.owner.channelListView.findViewHolderForAdapterPosition(waiter.position));
        // A null holder, for example a row not laid out yet, becomes an exception because RxJava 2
        // forbids null results from a Function; the flag stays false in that case.
        if (holder == null) {
            Log.w("findViewHolderForAdapterPosition return null will try again");
            throw new NullPointerException("findViewHolderForAdapterPosition return null");
        } else {
            ready.set(true);
        }
        return holder;
    }
}
