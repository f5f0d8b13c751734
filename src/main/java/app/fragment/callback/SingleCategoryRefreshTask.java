/*
 * Runnable that sets the fragment's selected index to -1, hides the EPG list and its loading view,
 * and shows or hides playbackLintView depending on isBollMode.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

public class SingleCategoryRefreshTask implements Runnable {
    public final SingleCategoryFragment fragment;

    public SingleCategoryRefreshTask(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception from these view updates is logged instead of propagating to the thread
        // running this task.
        try {
            SingleCategoryFragment.setSelectedIndex(fragment, -1);
            if (SingleCategoryFragment.isBollMode(fragment)) {
                // INVISIBLE keeps the view's space in the layout, whereas the EPG views below use
                // GONE and give up theirs.
                fragment.playbackLintView.setVisibility(View.INVISIBLE);
            } else {
                fragment.playbackLintView.setVisibility(View.VISIBLE);
            }
            fragment.epgListView.setVisibility(View.GONE);
            fragment.epgLoadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.t(e);
        }
    }
}
