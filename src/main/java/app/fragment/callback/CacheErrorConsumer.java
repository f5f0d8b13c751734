/*
 * Error consumer for a stream started from the sync button's listener; it passes each throwable to
 * Log.t and reads nothing from its owner.
 */
package app.fragment.callback;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CacheErrorConsumer implements Consumer<Throwable> {
    public final SyncButtonClickListener owner;

    public CacheErrorConsumer(SyncButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
