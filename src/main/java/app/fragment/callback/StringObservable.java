/*
 * Subscription hook for the player fragment's string stream: each subscribe installs a fresh
 * StringEmitter as the fragment's callback, replacing whatever callback was there before.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class StringObservable implements ObservableOnSubscribe<String> {
    public final PlayerFragment fragment;

    public StringObservable(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        PlayerFragment.setStringCallback(fragment, new StringEmitter(this, e));
    }
}
