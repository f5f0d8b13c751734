/*
 * Restyles the up/down-key settings row of the menu as it gains or loses focus. Both text views
 * switch to the focused or unfocused colour, and the info view gets the matching pair of side
 * drawables. All colours and drawables are fixed at construction and reused on every focus change,
 * so one instance serves the row for its lifetime.
 */
package app.fragment.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuFocusChangeListener implements View.OnFocusChangeListener {
    public final MenuFragment fragment;
    public final int focusTextColor;
    public final Drawable focusLeftDrawable;
    public final Drawable focusRightDrawable;
    public final int unfocusTextColor;
    public final Drawable unfocusRightDrawable;
    public final Drawable unfocusLeftDrawable;

    /**
     * Each drawable pair is passed left first, then right, including the unfocused pair, even
     * though its fields are declared right before left.
     */
    public MenuFocusChangeListener(MenuFragment fragment, int focusTextColor, Drawable focusLeftDrawable, Drawable focusRightDrawable, int unfocusTextColor, Drawable unfocusLeftDrawable, Drawable unfocusRightDrawable) {
        this.fragment = fragment;
        this.focusTextColor = focusTextColor;
        this.focusLeftDrawable = focusLeftDrawable;
        this.focusRightDrawable = focusRightDrawable;
        this.unfocusTextColor = unfocusTextColor;
        this.unfocusLeftDrawable = unfocusLeftDrawable;
        this.unfocusRightDrawable = unfocusRightDrawable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.upDownKeySettingsTv.setTextColor(focusTextColor);
            fragment.upDownKeySettingsInfoTv.setTextColor(focusTextColor);
            // Top and bottom slots are null, so only the side drawables show; intrinsic bounds
            // keep each drawable at its own size.
            fragment.upDownKeySettingsInfoTv.setCompoundDrawablesWithIntrinsicBounds(focusLeftDrawable, null, focusRightDrawable, null);
        } else {
            fragment.upDownKeySettingsTv.setTextColor(unfocusTextColor);
            fragment.upDownKeySettingsInfoTv.setTextColor(unfocusTextColor);
            fragment.upDownKeySettingsInfoTv.setCompoundDrawablesWithIntrinsicBounds(unfocusLeftDrawable, null, unfocusRightDrawable, null);
        }
    }
}
