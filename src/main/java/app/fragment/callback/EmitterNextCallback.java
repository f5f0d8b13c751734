/*
 * Callback that passes each focus Boolean to an Observable emitter and never completes it, so the
 * stream stays open and emits once per run.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class EmitterNextCallback implements ParamRunnable<Boolean> {

    /**
     * Stored for reference only; run does not read it.
     */
    public final MultiCategoryEmitterSubscriber subscriber;
    public final ObservableEmitter emitter;

    public EmitterNextCallback(MultiCategoryEmitterSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean focused) {
        emitter.onNext(focused);
    }


}
