/*
 * Error callback for the player fragment's load stream. The throwable is logged, and the
 * fragment's playback state is left unchanged.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerLoadErrorConsumer implements Consumer<Throwable> {
    public final PlayerFragment fragment;

    public PlayerLoadErrorConsumer(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
