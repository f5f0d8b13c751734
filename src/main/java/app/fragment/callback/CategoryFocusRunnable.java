/*
 * Deferred task that moves focus to the category row at the given adapter position, reached
 * through the owning key listener's fragment. If that row is not laid out,
 * findViewHolderForAdapterPosition returns null and focus is left where it is.
 */
package app.fragment.callback;

public class CategoryFocusRunnable implements Runnable {

    public final MultiCategoryKeyListener owner;
    public final int position;

    public CategoryFocusRunnable(MultiCategoryKeyListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void run() {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = owner.fragment.categoryListView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
