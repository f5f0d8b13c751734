/*
 * On subscription, installs an EmitterCompletingCallback as the EPG callback of the fragment owned
 * by the loader. The created Observable therefore emits one Boolean and completes the next time
 * that callback runs.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PendingEmitterSubscriber implements ObservableOnSubscribe<Boolean> {

    public final SingleCategoryZipFunction loader;

    public PendingEmitterSubscriber(SingleCategoryZipFunction loader) {
        this.loader = loader;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        SingleCategoryFragment.setEpgCallback(loader.owner, new EmitterCompletingCallback(this, emitter));
    }


}
