/*
 * Error consumer for the source-count update of the info fragment; it only logs via Log.t, leaving
 * the source text as it was.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class InfoSourceErrorHandler implements Consumer<Throwable> {
    public final InfoFragment fragment;

    public InfoSourceErrorHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
