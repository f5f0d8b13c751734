/*
 * Reports the flag that HolderLookupFunction sets once a holder is found, so a stream sharing the
 * same AtomicBoolean can stop repeating.
 */
package app.fragment.callback;

import io.reactivex.functions.BooleanSupplier;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReadyFlagSupplier implements BooleanSupplier {
    public final ChannelHolderWaiter waiter;
    public final AtomicBoolean ready;

    public ReadyFlagSupplier(ChannelHolderWaiter waiter, AtomicBoolean ready) {
        this.waiter = waiter;
        this.ready = ready;
    }

    @Override
    public boolean getAsBoolean() {
        return ready.get();
    }

}
