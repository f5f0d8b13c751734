/*
 * Bridges the single-category fragment's boolCallback to an Rx emitter. Each run pushes the given
 * Boolean to the subscriber that SingleCategoryBooleanObservable registered.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class SingleCategoryBooleanEmitterRunnable implements ParamRunnable<Boolean> {
    public final SingleCategoryBooleanObservable observable;
    public final ObservableEmitter<Boolean> emitter;

    public SingleCategoryBooleanEmitterRunnable(SingleCategoryBooleanObservable observable, ObservableEmitter<Boolean> emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean boo) {
        emitter.onNext(boo);
    }
}
