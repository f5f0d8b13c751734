/*
 * Subscription hook on the channel list init. It sets the boot ad progress to 10 as soon as that
 * init is subscribed, before any of its data arrives.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class ProgressSetter10 implements Consumer<Disposable> {
    public final DataInitFunction parent;

    public ProgressSetter10(DataInitFunction parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Disposable aDisposable) throws Exception {
        VideoActivity.getBootAdFragment(parent.activity).setProgress(10);
    }
}
