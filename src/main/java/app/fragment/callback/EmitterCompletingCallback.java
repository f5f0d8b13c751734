/*
 * Callback that passes one Boolean to an Observable emitter and then completes it, so the wrapped
 * stream yields a single value. The subscriber field is stored but not read here.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class EmitterCompletingCallback implements ParamRunnable<Boolean> {

    public final PendingEmitterSubscriber subscriber;
    public final ObservableEmitter emitter;

    public EmitterCompletingCallback(PendingEmitterSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean data) {
        emitter.onNext(data);
        // After completion, RxJava's create emitter ignores any further onNext, so later runs have
        // no effect.
        emitter.onComplete();
    }

}
