/*
 * Base RecyclerView adapter for D-pad lists that tracks which item has focus, whether the list as
 * a whole has focus, and the selected position, and paints each holder in one of three states.
 * Item listeners attached on bind call back into selectHolder and setListFocused, which update
 * states and notify the optional position and focus listeners. observePosition and observeFocus
 * wrap those two listeners as Observables. Subclasses supply onBindItem and onItemSelected.
 */
package app.ui.focus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldefen.Wihome_videoplayer3.R;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.Observable;

public abstract class SelectableAdapter<VH extends SelectableViewHolder> extends RecyclerView.Adapter<VH> {
    public LayoutInflater inflater;
    /**
     * Set by ItemFocusListener to the item that currently holds Android focus, and cleared when
     * that item loses it.
     */
    public VH selectedHolder;
    /**
     * The last holder passed to selectHolder; it keeps pointing at that item after the list loses
     * focus, so the item can be shown as selected.
     */
    public VH focusedHolder;
    public ParamRunnable<Integer> positionListener;
    public ParamRunnable<Boolean> focusListener;
    /**
     * True while an item of this list has focus; while it is true, selectHolder leaves item states
     * alone.
     */
    public boolean listFocused = false;
    /**
     * The list's key listener, set on each item view too: while an item has focus, keys reach the
     * item, never the list's own OnKeyListener.
     */
    public View.OnKeyListener keyListener;
    /**
     * Adapter position of the last valid selection; it is 0 before any selection is made.
     */
    public int selectedPosition = 0;

    /**
     * Static, so every adapter shares the colours loaded by the most recently constructed one.
     */
    public static int normalTextColor;
    public static int focusedTextColor;
    public static int selectedTextColor;

    public SelectableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        normalTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorTextNormal);
        focusedTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorTextFocused);
        selectedTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorTextSelected);
    }

    public static SelectableViewHolder selectedHolderOf(SelectableAdapter adapter) {
        return adapter.selectedHolder;
    }

    public static SelectableViewHolder setSelectedHolder(SelectableAdapter adapter, SelectableViewHolder holder) {
        adapter.selectedHolder = holder;
        return holder;
    }

    public static void applyListFocused(SelectableAdapter adapter, boolean focused) {
        adapter.setListFocused(focused);
    }

    public static ParamRunnable setPositionListener(SelectableAdapter adapter, ParamRunnable listener) {
        adapter.positionListener = listener;
        return listener;
    }

    public static ParamRunnable setFocusListener(SelectableAdapter adapter, ParamRunnable listener) {
        adapter.focusListener = listener;
        return listener;
    }


    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setTag(position);
        // Listeners are created on each bind, so each one refers to the holder being bound now.
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder));
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        // keyListener is read at bind time, so assigning it later reaches only holders bound
        // afterwards.
        holder.itemView.setOnKeyListener(keyListener);
        onBindItem(holder, position);
    }

    public abstract void onBindItem(VH holder, int position);


    /**
     * Makes holder the current item: it repaints only when the list lacks focus, then records the
     * position and stores holder as focusedHolder. A null holder only clears focusedHolder.
     */
    public void selectHolder(VH holder) {
        //列表未获得焦点时，更新选中状态
        if (!listFocused) {
            if (focusedHolder != null) {
                focusedHolder.setState(0);
            }
            if (holder != null) {
                holder.setState(2);
            }
        }

        if (holder != null) {
            int pos = holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, for example for a holder being removed;
            // selectedPosition then keeps its old value.
            if (pos == -1) {
                Log.w("Maybe error select holder=" + holder + ", pos is" + pos);
            } else {
                setSelectedPosition(holder.getAdapterPosition());
            }
        }

        focusedHolder = holder;
    }


    /**
     * Notifies the focus listener on every call, even when the value does not change.
     */
    public final void setListFocused(boolean listFocused) {
        this.listFocused = listFocused;
        if (focusListener != null) {
            focusListener.run(listFocused);
        }
        //列表失去焦点时，当前项显示为选中状态
        if (!listFocused) {
            // Losing focus repaints the last current item as selected (state 2).
            if (focusedHolder != null) {
                focusedHolder.setState(2);
            }
        }
    }

    public abstract void onItemSelected(VH holder);


    public VH getSelectedHolder() {
        return selectedHolder;
    }

    public VH getFocusedHolder() {
        return focusedHolder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The listener runs before the field is updated, so getSelectedPosition still returns the old
     * value inside it; a repeat of the same position is reported too.
     */
    public final void setSelectedPosition(int pos) {
        if (positionListener != null) {
            positionListener.run(pos);
        }
        selectedPosition = pos;
    }


    /**
     * Each call creates a new Observable whose subscription replaces any earlier subscriber's
     * listener.
     */
    public Observable<Integer> observePosition() {
        return Observable.create(new SelectionObservable(this));
    }

    public Observable<Boolean> observeFocus() {
        return Observable.create(new FocusObservable(this));
    }


}
