/*
 * Takes a RecyclerView holder, such as the one CategoryHolderFunction resolves, and requests focus
 * on its item view.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class CategoryItemFocusConsumer implements Consumer<androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    public final MultiCategoryFragment owner;

    public CategoryItemFocusConsumer(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        // Needs a non-null holder; a null one throws here.
        holder.itemView.requestFocus();
    }
}
