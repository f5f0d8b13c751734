/*
 * Shows a status text in the boot-ad loading label. The text is captured at construction, so every
 * run writes the same string.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;

public class BootAdStatusRunnable implements Runnable {
    public final BootAdFragment fragment;
    public final String text;

    public BootAdStatusRunnable(BootAdFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.loadingInfoTv.setText(text);
    }
}
