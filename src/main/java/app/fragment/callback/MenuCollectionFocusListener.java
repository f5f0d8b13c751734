/*
 * Restyles the menu's collection row when focus enters or leaves it. The colour and drawable pairs
 * are fixed at construction, so whoever builds the listener chooses the focused and unfocused
 * looks once. Each focus change then applies one full set to the title, the info text and the info
 * text's side icons.
 */
package app.fragment.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuCollectionFocusListener implements View.OnFocusChangeListener {
    public final MenuFragment fragment;
    public final int focusedTextColor;
    public final Drawable focusedStartDrawable;
    public final Drawable focusedEndDrawable;
    public final int unfocusedTextColor;
    public final Drawable unfocusedStartDrawable;
    public final Drawable unfocusedEndDrawable;

    public MenuCollectionFocusListener(MenuFragment fragment, int focusedTextColor, Drawable focusedStartDrawable, Drawable focusedEndDrawable, int unfocusedTextColor, Drawable unfocusedStartDrawable, Drawable unfocusedEndDrawable) {
        this.fragment = fragment;
        this.focusedTextColor = focusedTextColor;
        this.focusedStartDrawable = focusedStartDrawable;
        this.focusedEndDrawable = focusedEndDrawable;
        this.unfocusedTextColor = unfocusedTextColor;
        this.unfocusedStartDrawable = unfocusedStartDrawable;
        this.unfocusedEndDrawable = unfocusedEndDrawable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.collectionTv.setTextColor(focusedTextColor);
            fragment.collectionInfoTv.setTextColor(focusedTextColor);
            // Only the start and end drawables are set, and the top and bottom ones are cleared.
            // Each drawable is drawn at its intrinsic size.
            fragment.collectionInfoTv.setCompoundDrawablesWithIntrinsicBounds(focusedStartDrawable, null, focusedEndDrawable, null);
        } else {
            fragment.collectionTv.setTextColor(unfocusedTextColor);
            fragment.collectionInfoTv.setTextColor(unfocusedTextColor);
            // This mirrors the focused branch, so leaving focus restores every property that
            // focusing changed.
            fragment.collectionInfoTv.setCompoundDrawablesWithIntrinsicBounds(unfocusedStartDrawable, null, unfocusedEndDrawable, null);
        }
    }
}
