/*
 * Swaps the focused view's text colour between the focused and normal colour resources.
 */
package app.fragment.callback;

import android.view.View;
import android.widget.TextView;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.UpgradeFragment;

public class UpgradeFocusColorListener implements View.OnFocusChangeListener {
    public final UpgradeFragment fragment;

    public UpgradeFocusColorListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The view is cast to TextView, so attaching this listener to any other view type throws
        // ClassCastException on the first focus change.
        if (b) {
            ((TextView) view).setTextColor(fragment.getResources().getColor(R.color.colorTextFocused));
        } else {
            ((TextView) view).setTextColor(fragment.getResources().getColor(R.color.colorTextNormal));
        }
    }
}
