/*
 * Logs errors from the player fragment's start stream via Log.t; after this the stream has
 * terminated and the fragment's state is left as it was.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerStartErrorHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;
    public PlayerStartErrorHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
