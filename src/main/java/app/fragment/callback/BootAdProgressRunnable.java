/*
 * Moves the boot-ad progress forward by a fixed percentage of the gap that remains to 100, then
 * shows the new value on the bar.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

public class BootAdProgressRunnable implements Runnable {
    public final BootAdFragment fragment;
    public final int progressStep;

    public BootAdProgressRunnable(BootAdFragment fragment, int progressStep) {
        this.fragment = fragment;
        this.progressStep = progressStep;
    }

    @Override
    public void run() {
        // The maths is integer: at 60 with a step of 50 it adds 40*50/100 = 20, which gives 80.
        fragment.elapsedSeconds += (100 - fragment.elapsedSeconds) * progressStep / 100;
        fragment.progressBar.setProgress(fragment.elapsedSeconds);
    }
}
