/*
 * Logs an error from the sync subscription; the subscription has then terminated, so a later start
 * call subscribes again.
 */
package app.core.store.cache;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public final class SyncErrorConsumer implements Consumer<Throwable> {

    public SyncErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
