/*
 * Runs on each subscription to CacheSyncer.source and publishes that subscriber's emitter as the
 * shared one, replacing any earlier emitter.
 */
package app.core.store.cache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CacheSubscribe implements ObservableOnSubscribe<Boolean> {

    public CacheSubscribe() {}

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        CacheSyncer.setEmitter(e);
    }
}
