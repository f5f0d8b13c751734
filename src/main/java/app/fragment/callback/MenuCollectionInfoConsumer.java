/*
 * Writes the collected or not-collected label into the menu's collection info text.
 */
package app.fragment.callback;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class MenuCollectionInfoConsumer implements Consumer<Boolean> {
    public final boolean collected;
    public final MenuFragment fragment;

    public MenuCollectionInfoConsumer(MenuFragment fragment, boolean collected) {
        this.fragment = fragment;
        this.collected = collected;
    }

    /**
     * The emitted Boolean is ignored, and the label follows the flag captured at construction. A
     * new consumer is therefore needed whenever the collected state changes.
     */
    @Override
    public void accept(Boolean aBoolean) {
        if (collected) {
            fragment.collectionInfoTv.setText(R.string.collected);
        } else {
            fragment.collectionInfoTv.setText(R.string.not_collected);
        }
    }
}
