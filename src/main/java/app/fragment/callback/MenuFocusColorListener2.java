/*
 * Recolours two text views of the menu fragment whenever the view this listener is attached to
 * gains or loses focus, using one colour for focus and another for blur.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuFocusColorListener2 implements View.OnFocusChangeListener {
    public final MenuFragment fragment;
    public final int focusColor;
    public final int blurColor;

    public MenuFocusColorListener2(MenuFragment fragment, int focusColor, int blurColor) {
        this.fragment = fragment;
        this.focusColor = focusColor;
        this.blurColor = blurColor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both texts switch together, so they share one colour in either focus state.
        if (hasFocus) {
            fragment.updateChannelTv.setTextColor(focusColor);
            fragment.updatingTv.setTextColor(focusColor);
        } else {
            fragment.updateChannelTv.setTextColor(blurColor);
            fragment.updatingTv.setTextColor(blurColor);
        }
    }
}
