/*
 * Error consumer for a player fragment load subscription; it logs the throwable through Log.t and
 * leaves the loading flag and playback as they are.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerLoadErrorHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;
    public PlayerLoadErrorHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
