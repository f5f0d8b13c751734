package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

/**
 * Moves focus to the item view of the emitted holder; a null holder would throw here.
 */
public class ChannelItemFocusConsumer implements Consumer<b.o.a.J.x> {

    public final MultiCategoryFragment owner;

    public ChannelItemFocusConsumer(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(b.o.a.J.x holder) {
        holder.itemView.requestFocus();
    }
}
