/*
 * Error consumer for the player's EPG stream; it writes the throwable to the log helper and leaves
 * the fragment untouched.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerEpgErrorHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;

    public PlayerEpgErrorHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
