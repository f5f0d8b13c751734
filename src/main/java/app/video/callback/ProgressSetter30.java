/*
 * Runs after the play plugin init emits and sets the boot ad progress to 30, whatever Boolean was
 * emitted.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class ProgressSetter30 implements Consumer<Boolean> {
    public final DataInitFunction parent;

    public ProgressSetter30(DataInitFunction parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        VideoActivity.getBootAdFragment(parent.activity).setProgress(30);
    }
}
