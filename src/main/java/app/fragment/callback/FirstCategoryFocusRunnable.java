/*
 * Deferred task that gives focus to the first category row (adapter position 0). It does nothing
 * when that row has no laid-out holder, as with an empty list or a list scrolled past its start.
 */
package app.fragment.callback;

public class FirstCategoryFocusRunnable implements Runnable {

    public final MultiCategoryKeyListener owner;

    public FirstCategoryFocusRunnable(MultiCategoryKeyListener owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = owner.fragment.categoryListView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
