/*
 * Subscription hook on the play plugin init. It sets the boot ad progress to 10 when subscribed,
 * the same value the channel list hook sets, so their order does not matter.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class ProgressSetter10Subscribe implements Consumer<Disposable> {
    public final DataInitFunction parent;

    public ProgressSetter10Subscribe(DataInitFunction parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        VideoActivity.getBootAdFragment(parent.activity).setProgress(10);
    }
}
