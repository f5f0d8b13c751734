/*
 * Shows the current source number and its definition in the menu's source info text.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class MenuSourceInfoConsumer implements Consumer<Boolean> {
    public final int sourceIndex;
    public final MenuFragment fragment;

    public MenuSourceInfoConsumer(MenuFragment fragment, int sourceIndex) {
        this.fragment = fragment;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // The index is zero-based but shown one-based, so index 0 with definition X reads as
        // source 1(X). The emitted Boolean is ignored.
        String info = "源 " + (sourceIndex + 1) + "("
                + fragment.getDefinitionFor(sourceIndex) + ")";
        fragment.changeSourceInfoTv.setText(info);
    }
}
