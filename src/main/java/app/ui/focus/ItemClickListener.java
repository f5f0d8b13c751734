package app.ui.focus;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final SelectableAdapter adapter;

    public final SelectableViewHolder holder;

    public ItemClickListener(SelectableAdapter adapter, SelectableViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Selection is updated before the click is handled, so onItemSelected can read the new
        // selected position.
        adapter.selectHolder(holder);
        adapter.onItemSelected(holder);
    }
}
