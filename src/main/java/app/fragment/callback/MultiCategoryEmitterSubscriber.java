/*
 * On subscription, installs an EmitterNextCallback as the owning fragment's focus callback, so
 * that later focus reports flow into the new Observable as Boolean items without completing it.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MultiCategoryEmitterSubscriber implements ObservableOnSubscribe<Boolean> {

    public final MultiCategoryFragment owner;

    public MultiCategoryEmitterSubscriber(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Each subscription wraps its own emitter in a fresh callback.
        MultiCategoryFragment.setFocusCallback(owner, new EmitterNextCallback(this, emitter));
    }

}
