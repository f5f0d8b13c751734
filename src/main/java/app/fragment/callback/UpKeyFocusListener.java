/*
 * Key listener that keeps focus on its view. Left, right and down D-pad keys are consumed and do
 * nothing, up moves focus to the owner's updateChannelLayout, and any other key falls through to
 * default handling.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class UpKeyFocusListener implements View.OnKeyListener {

    public final MenuFragment owner;

    public UpKeyFocusListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int code, KeyEvent event) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Only ACTION_DOWN moves focus, but the matching ACTION_UP is consumed as well, so
                // the key release is not handled elsewhere.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    owner.updateChannelLayout.requestFocus();
                }
                return true;
        }
        return false;
    }
}
