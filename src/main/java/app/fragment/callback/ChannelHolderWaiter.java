/*
 * Turns a signal into a Maybe of the channel list's view holder at a fixed adapter position. An
 * already bound holder is emitted at once. Otherwise the Maybe waits, looks the holder up again
 * through HolderLookupFunction, and re-subscribes until ReadyFlagSupplier returns true. Those two
 * steps coordinate through one AtomicBoolean made for each call.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelHolderWaiter implements Function<Boolean, MaybeSource<ChannelAdapter.ChannelViewHolder>> {

    public final MultiCategoryFragment owner;
    public final int position;

    public ChannelHolderWaiter(MultiCategoryFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public MaybeSource<ChannelAdapter.ChannelViewHolder> apply(Boolean manually) {
        // A fresh flag on each call keeps one wait chain's state apart from another's, since
        // retryUntil consults it after every failed attempt.
        AtomicBoolean shared = new AtomicBoolean(false);
        // The cast assumes channelListView only binds ChannelViewHolder instances; a null lookup
        // result passes through the cast unchanged.
        ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) owner.channelListView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // holder not laid out yet: retry every 60 ms until it is found
            return Maybe
                    .timer(60L, TimeUnit.MILLISECONDS)
                    .map(new HolderLookupFunction(this, shared))
                    .retryUntil(new ReadyFlagSupplier(this, shared));
        } else {
            return Maybe.just(holder);
        }
    }
}
