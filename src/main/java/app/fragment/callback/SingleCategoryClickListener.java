/*
 * On a click, first marks the key as handled in the fragment, then runs the fragment's EPG
 * callback with true if one is set; with no callback only the flag changes.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

public class SingleCategoryClickListener implements View.OnClickListener {
    public final SingleCategoryFragment fragment;
    public SingleCategoryClickListener(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SingleCategoryFragment.setKeyHandled(fragment, true);
        if (SingleCategoryFragment.getEpgCallback(fragment) != null)
            SingleCategoryFragment.getEpgCallback(fragment).run(true);
    }
}
