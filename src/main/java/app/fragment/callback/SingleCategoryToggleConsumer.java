/*
 * Records the loading flag on the owning fragment. When a Boolean callback is registered, it then
 * reports whether the fragment is busy, meaning it is loading or playback is active.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryToggleConsumer implements Consumer<Boolean> {
    public final SingleCategoryFragment owner;

    public SingleCategoryToggleConsumer(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean updating) {
        try {
            SingleCategoryFragment.setLoading(owner, updating);
            if (SingleCategoryFragment.getBoolCallback(owner) != null) {
                // For example, updating=false while playback is active still reports true, because
                // isLoading is combined with isPlaybackActive.
                SingleCategoryFragment.getBoolCallback(owner).run(SingleCategoryFragment.isLoading(owner) || SingleCategoryFragment.isPlaybackActive(owner));
            }
        } catch (Exception e) {
            Log.t(e);
        }
    }


}
