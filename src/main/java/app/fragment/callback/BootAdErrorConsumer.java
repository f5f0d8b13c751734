/*
 * Error callback for the boot-ad fragment's Rx streams. It only logs the throwable and changes no
 * fragment state or view.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class BootAdErrorConsumer implements Consumer<Throwable> {
    public final BootAdFragment fragment;

    public BootAdErrorConsumer(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
