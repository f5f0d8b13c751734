package app.adapter.seize;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a sub adapter merged by MergeAdapter. Positions arrive as SeizePosition, so each
 * sub adapter works with its own sub position rather than the merged index. hasViewType tells
 * which sub adapter creates holders for a given view type. subPositionToSubSourcePosition maps a
 * sub position to an index in the adapter's own data.
 */
public interface SeizeAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * Get the ViewType of view from {@param position}
     * @param position {@link SeizePosition}
     * @return ViewType of view
     */
    int getItemViewType(SeizePosition position);

    /**
     * Try to create a view holder for the view whose view type is ViewType
     * @param parent ViewGroup of the new view to be added to
     * @param viewType view type
     * @return ViewHolder for thie new create View
     */
    VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the view with the data
     * @param holder view holder
     * @param position {@link SeizePosition}
     */
    void onBindViewHolder(VH holder, SeizePosition position);

    /**
     * Get totals number of items of this adapter
     * @return count of adapter items
     */
    int getItemCount();

    /**
     * Decide whether the adapter has {@param viewType}
     * @param viewType a viewType
     * @return has this type of view
     */
    boolean hasViewType(int viewType);

    /**
     * Convert the sub adapter sub position to the index in the sub adapter resource.
     * @param subPosition sub adapter sub position
     * @return the index in the sub adapter resource
     */
    int subPositionToSubSourcePosition(int subPosition);

    /**
     * Set parent adapter of this sub adapter
     * @param parentAdapter parent adapter
     */
    void setParentAdapter(MergeAdapter parentAdapter);
}
