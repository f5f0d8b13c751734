/*
 * Hides updatingTv on the fragment held by owner.clickListener; any exception on the way,
 * including a NullPointerException from a null link in that chain, is logged rather than thrown.
 */
package app.fragment.callback;

import android.view.View;

import com.torletro.utils.log.Log;

public class UpdatingTvHideFallbackTask implements Runnable {
    public final UpdateObserver owner;

    public UpdatingTvHideFallbackTask(UpdateObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.clickListener.fragment.updatingTv.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.t(e);
        }
    }
}
