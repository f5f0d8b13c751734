/*
 * Key handler for the menu's source row. Left and right step to the previous or next source, and
 * down moves focus to the collection row.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuPlaybackKeyListener implements View.OnKeyListener {
    public final MenuFragment fragment;

    public MenuPlaybackKeyListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is consumed with no action, so focus cannot leave the row upwards.
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) fragment.collectionLayout.requestFocus();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.getChannelListViewModel().playPrevSource();
                }
                // Left and right act only on key-down but consume both down and up, so each press
                // changes the source once.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.getChannelListViewModel().playNextSource();
                }
                return true;
            default:
                return false;
        }
        return true;
    }
}
