/*
 * Click handler for the later choice; it runs the fragment's next-time action when one is set and
 * does nothing otherwise. For optional upgrades, back reaches the same action.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.UpgradeFragment;

public class UpgradeLaterClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public UpgradeLaterClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UpgradeFragment.getNextTimeAction(fragment) != null) {
            UpgradeFragment.getNextTimeAction(fragment).run();
        }
    }
}
