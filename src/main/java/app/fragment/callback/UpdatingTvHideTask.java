/*
 * Sets updatingTv to GONE on the fragment reached through the owner's click listener, so it leaves
 * the layout; an exception here, such as a missing reference, is only logged.
 */
package app.fragment.callback;

import android.view.View;

import com.torletro.utils.log.Log;

public class UpdatingTvHideTask implements Runnable {
    public final UpdateObserver owner;

    public UpdatingTvHideTask(UpdateObserver owner) {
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
