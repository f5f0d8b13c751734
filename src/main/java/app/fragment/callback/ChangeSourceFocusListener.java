/*
 * Restyles the change-source row of the menu whenever its focus changes. Gaining focus paints the
 * label and info text in focusedColor and gives both arrow buttons their focused drawables. Losing
 * focus restores unfocusedColor and the normal drawables.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.MenuFragment;

public class ChangeSourceFocusListener implements View.OnFocusChangeListener {

    public final MenuFragment owner;
    /**
     * Colour ints as TextView.setTextColor expects them, not colour resource IDs.
     */
    public final int focusedColor, unfocusedColor;

    public ChangeSourceFocusListener(MenuFragment owner, int focusedColor, int unfocusedColor) {
        this.owner = owner;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Both branches set the same four views, so each focus change fully replaces the previous
        // look.
        if (hasFocus) {
            owner.changeSourceTv.setTextColor(focusedColor);
            owner.changeSourceLeftBtn.setBackgroundResource(R.drawable.icon_left_focused);
            owner.changeSourceRightBtn.setBackgroundResource(R.drawable.icon_right_focused);
            owner.changeSourceInfoTv.setTextColor(focusedColor);
        } else {
            owner.changeSourceTv.setTextColor(unfocusedColor);
            owner.changeSourceLeftBtn.setBackgroundResource(R.drawable.icon_left_normal);
            owner.changeSourceRightBtn.setBackgroundResource(R.drawable.icon_right_normal);
            owner.changeSourceInfoTv.setTextColor(unfocusedColor);
        }
    }
}
