/*
 * Source for an Observable that emits true once the boot ad flow is over. If the fragment already
 * marks the ad as done, it completes at once. Otherwise it stores a BootAdEmitterCallback on the
 * fragment and starts the ad, and the emission happens when that callback is run.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BootAdObservable implements ObservableOnSubscribe<Boolean> {

    public final BootAdFragment fragment;

    public BootAdObservable(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        if (BootAdFragment.isAdDone(fragment)) {
            //广告流程已结束，直接完成
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            // The callback is stored before showAd, so any path that runs the stored callback can
            // complete this emitter; BootAdTimerConsumer, for example, does nothing while the
            // callback is null.
            BootAdFragment.setAdCallback(fragment, new BootAdEmitterCallback(this, emitter));
            BootAdFragment.showAd(fragment);
        }
    }
}
