/*
 * Handles the error of an info fragment load stream by logging the throwable with Log.t; the UI
 * keeps whatever it last showed.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class InfoLoadErrorHandler implements Consumer<Throwable> {
    public final InfoFragment fragment;

    public InfoLoadErrorHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
