/*
 * Per-item focus handler that keeps the adapter's list-focus flag and item states in step with
 * Android focus: gaining focus paints the item focused, and losing it gives the list back its
 * selected look.
 */
package app.ui.focus;

import android.view.View;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public final SelectableAdapter adapter;

    public final SelectableViewHolder holder;

    public ItemFocusListener(SelectableAdapter adapter, SelectableViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            SelectableAdapter.setSelectedHolder(adapter, holder);
            if (adapter.getFocusedHolder() != null) {
                adapter.getFocusedHolder().setState(0);
            }
            holder.setState(1);
            // Must come before selectHolder: with listFocused still false, selectHolder would
            // repaint this item as selected, overwriting the focused state just set.
            SelectableAdapter.applyListFocused(adapter, true);
            adapter.selectHolder(holder);
        } else {
            //只有当前选中item被清除焦点，才进行列表脱离焦点操作
            if (SelectableAdapter.selectedHolderOf(adapter) == holder) {
                SelectableAdapter.selectedHolderOf(adapter).setState(0);
                // Clearing selectedHolder before setListFocused(false) lets that call repaint
                // focusedHolder, normally this item, in the selected state.
                SelectableAdapter.setSelectedHolder(adapter, null);
                SelectableAdapter.applyListFocused(adapter, false);
            }
        }
    }
}
