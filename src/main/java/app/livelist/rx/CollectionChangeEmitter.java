/*
 * Bridges a plain callback to an Rx emitter: each run forwards the Boolean value to the emitter
 * held in this object.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class CollectionChangeEmitter implements ParamRunnable<Boolean> {
    public final CollectionChangeSubscriber subscriber;
    public final ObservableEmitter e;

    public CollectionChangeEmitter(CollectionChangeSubscriber subscriber, ObservableEmitter e) {
        this.subscriber = subscriber;
        this.e = e;
    }

    @Override
    public void run(Boolean aBoolean) {
        // Checking disposal first means a callback that fires after the subscriber has gone pushes
        // nothing.
        if (!e.isDisposed()) {
            e.onNext(aBoolean);
        }
    }
}
