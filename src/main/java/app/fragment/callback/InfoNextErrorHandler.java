/*
 * Error consumer for the next-programme lookup of the info fragment; it logs through Log.t, so the
 * next-EPG text keeps its previous value.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class InfoNextErrorHandler implements Consumer<Throwable> {
    public final InfoFragment fragment;

    public InfoNextErrorHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
