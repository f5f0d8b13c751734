/*
 * Turns the single-category fragment's key events into an Observable. Subscribing installs a
 * SingleCategoryKeyEmitterRunnable as keyCallback, and SingleCategoryKeyListener then invokes it.
 */
package app.fragment.callback;

import android.view.KeyEvent;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SingleCategoryKeyObservable implements ObservableOnSubscribe<KeyEvent> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryKeyObservable(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<KeyEvent> emitter) {
        // This overwrites any earlier callback, so only the newest subscriber receives keys.
        fragment.keyCallback = new SingleCategoryKeyEmitterRunnable(this, emitter);
    }
}
