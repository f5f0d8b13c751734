/*
 * Emits true at once if the fragment's view has been created. Otherwise it parks the emitter in
 * the fragment's view-created emitter list and emits nothing here. This subscriber never completes
 * the emitter.
 */
package app.video.callback;

import com.teldefen.newlive.view.BaseFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 加载完毕
 */
public class FragmentReadySubscribe implements ObservableOnSubscribe<Boolean> {

    public final BaseFragment fragment;

    public FragmentReadySubscribe(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        if (BaseFragment.isViewCreated(this.fragment)) {
            emitter.onNext(true);
        } else {
            BaseFragment.getViewCreatedEmitters(fragment).add(emitter);
        }
    }
}
