/*
 * Maps any item to a keep-open flag for the secondary fragment. The flag is true when the activity
 * is ready, when the container tag equals 1 and the fragments are ready, or when the tag equals 2
 * and the D-pad is locked.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Function;

public class SecondaryFragmentBlockFunction implements Function<Boolean,Boolean> {
    public final VideoActivity activity;

    public SecondaryFragmentBlockFunction(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(Boolean aBoolean) {
        return VideoActivity.isReady(activity)
                || (activity.secondaryFragmentContainer.getTag().equals(1)
                && VideoActivity.isFragmentsReady(activity))
                || (activity.secondaryFragmentContainer.getTag().equals(2)
                && VideoActivity.isDpadLocked(activity));
    }
}
