/*
 * Click handler for the upgrade-now choice; it runs the fragment's now action when one is set and
 * does nothing otherwise. For forced upgrades, back reaches the same action.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.UpgradeFragment;

public class UpgradeNowClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public UpgradeNowClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UpgradeFragment.getNowAction(fragment) != null) {
            UpgradeFragment.getNowAction(fragment).run();
        }
    }
}
