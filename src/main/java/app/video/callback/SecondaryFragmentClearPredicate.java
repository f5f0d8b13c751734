/*
 * Filter that negates SecondaryFragmentBlockFunction's condition exactly, so both copies must
 * change together. For example, tag 2 with the D-pad unlocked and the activity not ready lets the
 * item pass.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

public class SecondaryFragmentClearPredicate implements Predicate<Boolean> {
    public final VideoActivity activity;

    public SecondaryFragmentClearPredicate(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        return !(VideoActivity.isReady(activity)
                || (activity.secondaryFragmentContainer.getTag().equals(1)
                && VideoActivity.isFragmentsReady(activity))
                || (activity.secondaryFragmentContainer.getTag().equals(2)
                && VideoActivity.isDpadLocked(activity)));
    }
}
