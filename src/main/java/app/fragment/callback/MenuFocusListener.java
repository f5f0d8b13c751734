/*
 * Focus listener for the auto-boot menu entry. On gaining focus, both its text views take the
 * focused colour and the info view gets the focused left and right drawables. On losing focus, the
 * unfocused colour and drawables are restored. All colours and drawables are fixed at
 * construction, so the same Drawable objects are reused on every focus change.
 */
package app.fragment.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuFocusListener implements View.OnFocusChangeListener {

    public final MenuFragment fragment;
    /**
     * Both colour fields are passed straight to setTextColor, so they hold packed colour ints, not
     * resource ids.
     */
    public final int focusTextColor;
    public final Drawable focusedLeftDrawable;
    public final Drawable focusedRightDrawable;
    public final int unfocusedTextColor;
    public final Drawable unfocusedLeftDrawable;
    public final Drawable unfocusedRightDrawable;



    public MenuFocusListener(MenuFragment fragment, int focusTextColor, Drawable focusedLeftDrawable, Drawable focusedRightDrawable, int unfocusedTextColor, Drawable unfocusedLeftDrawable, Drawable unfocusedRightDrawable) {
        this.fragment = fragment;
        this.focusTextColor = focusTextColor;
        this.focusedLeftDrawable = focusedLeftDrawable;
        this.focusedRightDrawable = focusedRightDrawable;
        this.unfocusedTextColor = unfocusedTextColor;
        this.unfocusedLeftDrawable = unfocusedLeftDrawable;
        this.unfocusedRightDrawable = unfocusedRightDrawable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.autoBootTv.setTextColor(focusTextColor);
            fragment.autoBootInfoTv.setTextColor(focusTextColor);
            // setCompoundDrawablesWithIntrinsicBounds sizes each drawable to its own intrinsic
            // size. Top and bottom are passed as null, so any top or bottom drawable on the view
            // is cleared on every change.
            fragment.autoBootInfoTv.setCompoundDrawablesWithIntrinsicBounds(focusedLeftDrawable, null, focusedRightDrawable, null);
        } else {
            fragment.autoBootTv.setTextColor(unfocusedTextColor);
            fragment.autoBootInfoTv.setTextColor(unfocusedTextColor);
            fragment.autoBootInfoTv.setCompoundDrawablesWithIntrinsicBounds(unfocusedLeftDrawable, null, unfocusedRightDrawable, null);
        }
    }
}
