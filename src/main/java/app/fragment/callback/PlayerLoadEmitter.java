/*
 * Observable source that emits nothing itself; on each subscribe it registers a resume callback
 * with the fragment, wrapping the emitter so that callback can emit through it later.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PlayerLoadEmitter implements ObservableOnSubscribe<Boolean> {
    public final PlayerFragment fragment;

    public PlayerLoadEmitter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        PlayerFragment.setResumeCallback(fragment, new PlayerReadyCallback(this, emitter));
    }
}
