/*
 * Error callback for a menu fragment subscription. The throwable is only logged, and no view or
 * view-model state changes.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MenuSubscribeErrorConsumer implements Consumer<Throwable> {
    public final MenuFragment fragment;

    public MenuSubscribeErrorConsumer(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
