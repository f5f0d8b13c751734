/*
 * Routes D-pad presses on a menu item: up and down move focus to neighbouring layouts of the
 * fragment, while left and right run the channel list view model's reverse change.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuKeyListener3 implements View.OnKeyListener {
    public final MenuFragment fragment;

    public MenuKeyListener3(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Acting only on ACTION_DOWN but returning true for both halves gives one action per
            // press and stops default focus handling from acting on the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.autoBootLayout.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.updateChannelLayout.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                MenuFragment.getChannelListViewModel(fragment).isReverseChange();
            }
            return true;
        }
        // Any other key returns false and goes on to normal handling.
        return false;
    }
}
