/*
 * Forwards each KeyEvent given to the activity's enter key callback as one onNext on the emitter
 * captured by KeyEventEmitterSubscriber; it never completes or fails the stream.
 */
package app.video.callback;

import android.view.KeyEvent;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class KeyEventEmitterCallback implements ParamRunnable<KeyEvent> {
    public final KeyEventEmitterSubscriber parent;
    public final ObservableEmitter emitter;

    public KeyEventEmitterCallback(KeyEventEmitterSubscriber parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(KeyEvent keyEvent) {
        emitter.onNext(keyEvent);
    }
}
