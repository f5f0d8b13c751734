/*
 * Turns the multi-category fragment's key callback into an Observable of KeyEvents.
 */
package app.fragment.callback;

import android.view.KeyEvent;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MultiCategoryKeyObservable implements ObservableOnSubscribe<KeyEvent> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryKeyObservable(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<KeyEvent> emitter) {
        // Each subscription overwrites keyCallback, so only the latest subscriber's emitter
        // receives key events.
        fragment.keyCallback = new KeyEventNextCallback(this, emitter);
    }
}
