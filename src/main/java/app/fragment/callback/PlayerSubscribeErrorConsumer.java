/*
 * Error callback for a subscription created by PlayerTouchListener. It only logs the throwable and
 * changes no touch or player state.
 */
package app.fragment.callback;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerSubscribeErrorConsumer implements Consumer<Throwable> {
    public final PlayerTouchListener listener;

    public PlayerSubscribeErrorConsumer(PlayerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
