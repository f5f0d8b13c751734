/*
 * Error callback for the menu fragment's load stream. It logs the throwable and leaves the menu's
 * views and state untouched.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MenuLoadErrorConsumer implements Consumer<Throwable> {
    public final MenuFragment fragment;

    public MenuLoadErrorConsumer(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
