/*
 * Source of Boolean events for the single-category fragment. On subscribe it installs an
 * emitter-backed callback in boolCallback, and every later boolCallback run emits one value.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SingleCategoryBooleanObservable implements ObservableOnSubscribe<Boolean> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryBooleanObservable(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // A second subscription replaces the first subscription's callback.
        fragment.boolCallback = new SingleCategoryBooleanEmitterRunnable(this, emitter);
    }
}
