/*
 * Builds a Boolean Observable over the player fragment's state callback: each subscription passes
 * setStateCallback a runnable bound to its own emitter, and the stream never completes on its own.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PlayerSourceSubscriber implements ObservableOnSubscribe<Boolean> {
    public final PlayerFragment fragment;
    public PlayerSourceSubscriber(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        PlayerFragment.setStateCallback(fragment, new PlayerSourceEmitterRunnable(this, emitter));
    }
}
