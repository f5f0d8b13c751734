/*
 * Shows the auto-boot setting on the menu: each Boolean received writes either the turned-on or
 * the turned-off string resource into the owner fragment's autoBootInfoTv.
 */
package app.fragment.callback;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class AutoBootInfoConsumer implements Consumer<Boolean> {

    public final MenuFragment owner;

    public AutoBootInfoConsumer(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean autoOpen) {
        // A null Boolean would throw a NullPointerException on unboxing here.
        if (autoOpen) {
            owner.autoBootInfoTv.setText(R.string.turned_on);
        } else {
            owner.autoBootInfoTv.setText(R.string.turned_off);
        }
    }
}
