/*
 * Stores the incoming Boolean as the playback-active flag, then, if a bool callback is set, runs
 * it with true when loading or playback is active.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryVisibilityConsumer implements Consumer<Boolean> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryVisibilityConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean visibility) {
        SingleCategoryFragment.setPlaybackActive(fragment, visibility.booleanValue());
        // Storing the flag first lets the combined value see this input: loading false and input
        // true passes true.
        if (SingleCategoryFragment.getBoolCallback(fragment) != null) {
            SingleCategoryFragment.getBoolCallback(fragment)
                    .run(SingleCategoryFragment.isLoading(fragment) || SingleCategoryFragment.isPlaybackActive(fragment));
        }
    }
}
