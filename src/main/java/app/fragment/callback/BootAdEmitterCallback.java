/*
 * Turns a one-shot result callback into an RxJava emission: when run, it pushes a single true and
 * then completes, which ends the stream that BootAdObservable created.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class BootAdEmitterCallback implements ParamRunnable<Boolean> {

    public final BootAdObservable owner;
    public final ObservableEmitter emitter;

    public BootAdEmitterCallback(BootAdObservable owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean bool) {
        // The Boolean argument is ignored, so subscribers always see true followed by completion.
        emitter.onNext(true);
        emitter.onComplete();
    }
}
