/*
 * Tick handler that advances the boot-ad progress by one on each emission. The tick value itself
 * is ignored.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

import io.reactivex.functions.Consumer;

public class BootAdTickConsumer implements Consumer<Long> {
    public final BootAdFragment fragment;

    public BootAdTickConsumer(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // 进度超过80后回退到预设的进度值。
        if (fragment.elapsedSeconds > 80) fragment.elapsedSeconds = fragment.fallbackProgress;
        // This runs after the reset, so a value of 81 becomes fallbackProgress + 1 on the next
        // tick.
        fragment.elapsedSeconds++;
        fragment.progressBar.setProgress(fragment.elapsedSeconds);
    }
}
