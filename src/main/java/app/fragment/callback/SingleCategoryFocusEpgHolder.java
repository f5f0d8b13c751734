/*
 * When triggered, gives focus back to the EPG adapter's focused row, but only while the fragment's
 * EPG list is visible.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.adapter.EpgAdapter;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryFocusEpgHolder implements Consumer<Boolean> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryFocusEpgHolder(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // An invisible or gone list, or no focused row, logs a warning instead of focusing; the
        // adapter is asked for its focused holder twice, once to check for null and once to focus
        // it.
        if (fragment.epgListView.getVisibility() == View.VISIBLE && SingleCategoryFragment.getEpgAdapter(fragment).getFocusedHolder() != null)
            ((EpgAdapter.EpgViewHolder) SingleCategoryFragment.getEpgAdapter(fragment).getFocusedHolder()).itemView.requestFocus();
        else
            Log.w("call epgAdapter.getSelectedHolder() is null");
    }
}
