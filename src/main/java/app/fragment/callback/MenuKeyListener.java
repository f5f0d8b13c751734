/*
 * Keeps D-pad navigation inside the menu: down jumps to the data-clean text, up to the
 * key-settings layout, and left or right go nowhere.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuKeyListener implements View.OnKeyListener {
    public final MenuFragment fragment;

    public MenuKeyListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Focus moves on the press only; the release is still consumed, so the framework's
                // own focus search never runs for these keys.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.dataCleanTv.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.upDownKeySettingsLayout.requestFocus();
                }
                return true;

        }
        // Any other key, such as OK or back, falls through to normal handling.
        return false;
    }
}
