/*
 * Base holder with three display states chosen by number: 0 normal, 1 focused and 2 selected;
 * setState ignores any other number. Subclasses draw each state.
 */
package app.ui.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder {
    public SelectableViewHolder(View itemView) {
        super(itemView);
    }


    public abstract void onNormalState();

    public abstract void onFocusedState();

    public abstract void onSelectedState();


    public void setState(int state) {
        switch (state) {
            case 0:
                onNormalState();
                break;
            case 2:
                onSelectedState();
                break;
            case 1:
                onFocusedState();
                break;
        }
    }
}
