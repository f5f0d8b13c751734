/*
 * Switches a Boolean stream over to the state stream of one of two category fragments, filtered so
 * that items pass only while the primary category list is visible.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PlaybackSourceSwitcher implements Function<Boolean, ObservableSource<Boolean>> {
    public final VideoActivity activity;

    public PlaybackSourceSwitcher(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) {
        // true picks the multi-category fragment, whose filter stores each state as the D-pad
        // lock. false picks the single-category fragment, whose filter stores it as
        // fragments-ready.
        if (aBoolean) {
            return VideoActivity.getMultiCategoryFragment(activity).observeState()
                    .filter(new PrimaryVisibleFilter(this));

        } else {
            return VideoActivity.getSingleCategoryFragment(activity).observeState()
                    .filter(new SecondaryVisibleFilter(this));
        }
    }
}
