/*
 * Does the same forwarding as KeyEventEmitterCallback, but for the callback installed by
 * KeyEventSubscriber: every KeyEvent passed to run becomes one onNext on that emitter.
 */
package app.video.callback;

import android.view.KeyEvent;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class KeyEventEmitterCallbackAlt implements ParamRunnable<KeyEvent> {
    public final KeyEventSubscriber parent;
    public final ObservableEmitter emitter;

    public KeyEventEmitterCallbackAlt(KeyEventSubscriber parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(KeyEvent keyEvent) {
        emitter.onNext(keyEvent);
    }
}
