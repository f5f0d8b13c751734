/*
 * Displays an upgrade fragment: the container is made visible first, then a platform fragment
 * transaction replaces whatever sits in upgrade_fragment_container with it.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.view.fragment.UpgradeFragment;

import io.reactivex.functions.Consumer;

public class UpgradeFragmentShower implements Consumer<UpgradeFragment> {

    public final VideoActivity activity;

    public UpgradeFragmentShower(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(UpgradeFragment upgradeFragment) {
        activity.upgradeFragmentContainer.setVisibility(View.VISIBLE);
        // commit() schedules the transaction, so the fragment attaches after this call returns.
        activity.getFragmentManager().beginTransaction().replace(R.id.upgrade_fragment_container, upgradeFragment).commit();
    }
}
