/*
 * Timer tick handler: if an ad callback is registered, it marks the ad done and runs the callback
 * with true. With no callback, the tick does nothing and the done flag stays unchanged.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

import io.reactivex.functions.Consumer;

public class BootAdTimerConsumer implements Consumer<Long> {

    public final BootAdFragment fragment;

    public BootAdTimerConsumer(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        if (BootAdFragment.getAdCallback(fragment) != null) {
            // The done flag is set first, so a later BootAdObservable subscription completes at
            // once instead of showing the ad again.
            BootAdFragment.setAdDone(fragment, true);
            BootAdFragment.getAdCallback(fragment).run(true);
        }
    }
}
