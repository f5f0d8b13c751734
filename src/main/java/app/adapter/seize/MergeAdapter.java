package app.adapter.seize;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter that shows its sub adapters one after another. Each merged position is
 * handed to its sub adapter as a SeizePosition (which sub adapter, and the index within it).
 */
public class MergeAdapter extends RecyclerView.Adapter<SeizeViewHolder> {
    public List<SeizeAdapter> seizeAdapters = new ArrayList<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        seizeAdapters = new ArrayList<>(Arrays.asList(adapters));
        for (SeizeAdapter adapter : adapters) {
            adapter.setParentAdapter(this);
        }
        notifyDataSetChanged();
    }

    public List<SeizeAdapter> getSeizeAdapters() {
        return seizeAdapters;
    }

    public SeizePosition getSeizePosition(int position) {
        int start = 0;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            SeizeAdapter adapter = seizeAdapters.get(i);
            int count = adapter.getItemCount();
            if (position < start + count) {
                int subPosition = position - start;
                return new SeizePosition(i, position, position, subPosition,
                        adapter.subPositionToSubSourcePosition(subPosition));
            }
            start += count;
        }
        return null;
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
        SeizePosition seizePosition = getSeizePosition(position);
        return seizeAdapters.get(seizePosition.seizeAdapterIndex).getItemViewType(seizePosition);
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
        SeizePosition seizePosition = getSeizePosition(position);
        holder.seizePosition = seizePosition;
        seizeAdapters.get(seizePosition.seizeAdapterIndex).onBindViewHolder(holder, seizePosition);
    }

    @Override
    public void onViewRecycled(SeizeViewHolder holder) {
        holder.onViewRecycled();
    }

    @Override
    public void onViewDetachedFromWindow(SeizeViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }
}
