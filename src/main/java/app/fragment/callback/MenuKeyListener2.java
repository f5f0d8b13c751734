/*
 * Handles D-pad keys on a menu item: up moves focus to the collection layout, down to the
 * up/down-key settings layout, and left or right asks the view model to change auto boot. Work
 * runs only on key down, yet both down and up events of these four keys return true, so default
 * focus search never moves focus; any other key returns false and is handled elsewhere.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuKeyListener2 implements View.OnKeyListener {
    public final MenuFragment fragment;
    public MenuKeyListener2(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.collectionLayout.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.upDownKeySettingsLayout.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    MenuFragment.getChannelListViewModel(fragment).autoBootChange();
                }
                return true;
        }
        return false;
    }
}
