/*
 * Posted task that gives the upgrade-now button focus if it lacks it; any exception raised while
 * doing so goes to Log.t instead of propagating.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.UpgradeFragment;
import com.torletro.utils.log.Log;

public class RequestFocusTask implements Runnable {

    public final UpgradeFragment fragment;

    public RequestFocusTask(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (!fragment.upgradeNowBtn.hasFocus()) {
                fragment.upgradeNowBtn.requestFocus();
            }
        } catch (Exception e) {
            Log.t(e);
        }
    }

}
