/*
 * Error consumer for the player's stream chain; the throwable is handed to the log helper and
 * nothing on screen changes.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerStreamErrorHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;

    public PlayerStreamErrorHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
