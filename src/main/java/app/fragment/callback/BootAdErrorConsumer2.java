/*
 * Error handler for a boot ad Rx subscription that only logs the throwable through Log.t. The
 * stored fragment is never read, so an error does not change the ad state.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class BootAdErrorConsumer2 implements Consumer<Throwable> {

    public final BootAdFragment fragment;

    public BootAdErrorConsumer2(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
