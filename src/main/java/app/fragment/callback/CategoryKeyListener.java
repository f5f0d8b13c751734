/*
 * Key listener for the multi-category fragment that first forwards each key event to the
 * fragment's optional key callback, then consumes the horizontal D-pad keys.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

public class CategoryKeyListener implements View.OnKeyListener {
    public final MultiCategoryFragment fragment;

    public CategoryKeyListener(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The callback sees every key, both press and release, including keys this listener then
        // consumes.
        if (MultiCategoryFragment.getKeyCallback(fragment) != null) {
            MultiCategoryFragment.getKeyCallback(fragment).run(keyEvent);
        }


        switch (i) {
            // RIGHT is swallowed outright, so focus cannot leave to the right.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Only the press resubscribes, yet the release is consumed as well, so the
                // framework never handles LEFT.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.subscribeCategoryUpdates();
                }
                return true;
        }
        return false;
    }
}
