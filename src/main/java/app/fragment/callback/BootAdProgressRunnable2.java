/*
 * Runnable that stops the fragment's current progress timer and then sets the progress bar to the
 * fixed value 80, not to a value taken from elapsed time.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

public class BootAdProgressRunnable2 implements Runnable {

    public final BootAdFragment fragment;

    public BootAdProgressRunnable2(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BootAdFragment.stopProgressTimer(fragment, BootAdFragment.getProgressTimer(fragment));
        fragment.progressBar.setProgress(80);

    }
}
