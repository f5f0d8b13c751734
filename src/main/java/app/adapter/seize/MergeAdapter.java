package app.adapter.seize;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One RecyclerView adapter over several sub adapters, shown one after another. A merged position
 * is handed to its sub adapter as a SeizePosition; a view type is created by the first sub adapter
 * that has it.
 */
public class MergeAdapter extends RecyclerView.Adapter<SeizeViewHolder> {
    public List<SeizeAdapter> seizeAdapters = new ArrayList<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        seizeAdapters = new ArrayList<>(Arrays.asList(adapters));
        for (SeizeAdapter adapter : seizeAdapters) {
            adapter.setParentAdapter(this);
        }
        notifyDataSetChanged();
    }

    /** Where a merged position falls: its sub adapter and the position within it. */
    public SeizePosition convertSeizePosition(int position) {
        int subPosition = position;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            SeizeAdapter adapter = seizeAdapters.get(i);
            int count = adapter.getItemCount();
            if (subPosition < count) {
                return new SeizePosition(i, position, position, subPosition, adapter.subPositionToSubSourcePosition(subPosition));
            }
            subPosition -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SeizePosition seizePosition = convertSeizePosition(position);
        return seizeAdapters.get(seizePosition.getSeizeAdapterIndex()).getItemViewType(seizePosition);
    }

    @Override
    public SeizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (SeizeAdapter adapter : seizeAdapters) {
            if (adapter.hasViewType(viewType)) {
                return (SeizeViewHolder) adapter.onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("no sub adapter has view type " + viewType);
    }

    @Override
    public void onBindViewHolder(SeizeViewHolder holder, int position) {
        holder.onBindViewHolderInternal(holder, convertSeizePosition(position));
    }

    @Override
    public void onBindViewHolder(SeizeViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(SeizeViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public void onViewDetachedFromWindow(SeizeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
