/*
 * Takes each URL emitted by the source chain and starts playing it through PlayerFragment.play on
 * the owning fragment.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.functions.Consumer;

public class PlayerSourceConsumer implements Consumer<String> {
    public final PlayerFragment fragment;
    public PlayerSourceConsumer(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String url) {
        PlayerFragment.play(fragment, url);
    }
}
