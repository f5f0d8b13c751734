/*
 * Error consumer for a MenuFragment settings stream that just passes each Throwable to Log.t; the
 * owner field stays unread.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MenuSettingErrorConsumer implements Consumer<Throwable> {

    public final MenuFragment owner;

    public MenuSettingErrorConsumer(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
