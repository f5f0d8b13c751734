/*
 * Forwards each Boolean updating value to MenuFragment.applyUpdating for the owning menu fragment;
 * how the menu reacts is left to that static helper.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class MenuBooleanConsumer implements Consumer<Boolean> {

    public final MenuFragment owner;

    public MenuBooleanConsumer(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean updating) {
        MenuFragment.applyUpdating(owner, updating);
    }
}
