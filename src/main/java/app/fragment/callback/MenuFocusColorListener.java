/*
 * Recolours the menu fragment's data-clean text according to focus, whichever view the listener is
 * attached to.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuFocusColorListener implements View.OnFocusChangeListener {
    public final MenuFragment fragment;
    public final int normalColor;
    public final int focusedColor;

    /**
     * Takes the focused colour before the normal one, the reverse of the field order.
     */
    public MenuFocusColorListener(MenuFragment fragment, int focusedColor, int normalColor) {
        this.fragment = fragment;
        this.focusedColor = focusedColor;
        this.normalColor = normalColor;

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            fragment.dataCleanTv.setTextColor(focusedColor);
        } else {
            fragment.dataCleanTv.setTextColor(normalColor);
        }
    }
}
