/*
 * Error consumer for an EPG subscription of the info fragment: the throwable goes to Log.t, no
 * view changes, and the failed stream ends.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class InfoEpgErrorHandler implements Consumer<Throwable> {
    public final InfoFragment fragment;

    public InfoEpgErrorHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
