/*
 * Coalesces cache-change signals into occasional filesystem sync commands. When source is
 * subscribed, it hands its emitter to the static field, and notifyUpdate pushes true through that
 * emitter. start subscribes once, keeps only the last signal in each three-second window, and runs
 * SyncConsumer on the io scheduler. Until start has subscribed there is no emitter, so
 * notifyUpdate drops the signal.
 */
package app.core.store.cache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CacheSyncer {

    public static ObservableEmitter<Boolean> emitter = null;

    public static Disposable disposable = null;

    public static Observable<Boolean> source = Observable.create(new CacheSubscribe());

    public static ObservableEmitter setEmitter(ObservableEmitter em) {
        emitter = em;
        return emitter;
    }

    public static void notifyUpdate() {
        if (emitter == null) {
            return;
        }

        if (emitter.isDisposed()) {
            return;
        }

        emitter.onNext(true);
    }

    public static void start() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // For example, ten writes inside one three-second window produce a single sync at the end
        // of that window.
        disposable = source.throttleLast(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new SyncConsumer(), new SyncErrorConsumer());
    }
}
