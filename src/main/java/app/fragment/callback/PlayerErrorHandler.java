/*
 * Logs a throwable that reaches this player error consumer and takes no further action, so the
 * failed stream simply stops.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerErrorHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;

    public PlayerErrorHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
