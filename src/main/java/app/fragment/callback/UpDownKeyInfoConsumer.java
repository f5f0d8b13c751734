/*
 * Shows the up/down key direction setting on the menu: true writes the reverse string resource
 * into upDownKeySettingsInfoTv, and false writes the positive one.
 */
package app.fragment.callback;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class UpDownKeyInfoConsumer implements Consumer<Boolean> {

    public final MenuFragment owner;

    public UpDownKeyInfoConsumer(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean reverse) {
        // A null Boolean would throw a NullPointerException on unboxing.
        if (reverse) {
            owner.upDownKeySettingsInfoTv.setText(R.string.reverse);
        } else {
            owner.upDownKeySettingsInfoTv.setText(R.string.positive);
        }
    }
}
