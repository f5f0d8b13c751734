/*
 * Takes the keep-open flag and, when it is false, dismisses whichever category fragment the
 * secondary container's tag points to.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class SecondaryFragmentDismissConsumer implements Consumer<Boolean> {
    public final VideoActivity activity;

    public SecondaryFragmentDismissConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (!aBoolean) {
            // dismiss
            if (activity.secondaryFragmentContainer.getTag().equals(2)) {
                VideoActivity.getMultiCategoryFragment(activity).dismiss();
            } else {
                VideoActivity.getSingleCategoryFragment(activity).dismiss();
            }
        }
    }
}
