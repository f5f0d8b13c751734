/*
 * Makes back and escape answer the upgrade prompt instead of closing it: a forced upgrade runs the
 * now action, an optional one runs the next-time action.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.UpgradeFragment;

public class UpgradeKeyListener implements View.OnKeyListener {
    public final UpgradeFragment fragment;

    public UpgradeKeyListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // getUpgradeResult must return a non-null result here, or the key press
                    // throws.
                    if (UpgradeFragment.getUpgradeResult(fragment).isForce()) {
                        if (UpgradeFragment.getNowAction(fragment) != null) {
                            UpgradeFragment.getNowAction(fragment).run();
                        }
                    } else {
                        if (UpgradeFragment.getNextTimeAction(fragment) != null) {
                            UpgradeFragment.getNextTimeAction(fragment).run();
                        }
                    }
                }
                // Consumed on both press and release, so back never reaches default handling; menu
                // is swallowed in the same way.
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return false;
    }
}
