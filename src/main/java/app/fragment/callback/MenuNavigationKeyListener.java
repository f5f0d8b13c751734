/*
 * Key handler for the menu's collection row. Up and down move focus to the neighbouring rows, and
 * left or right toggles the collected state.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuNavigationKeyListener implements View.OnKeyListener {

    public final MenuFragment fragment;

    public MenuNavigationKeyListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Each handled key is consumed on both press and release but acts only on ACTION_DOWN. One
        // press therefore toggles once instead of twice.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.changeSourceLayout.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.autoBootLayout.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.getChannelListViewModel().collectionChannelChange();
                }
                break;
            default:
                // Other keys return false so that default handling still runs.
                return false;
        }
        return true;
    }
}
