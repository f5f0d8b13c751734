/*
 * Timer tick handler that hides the secondary fragment container and the channel-list loading text
 * once the primary category list is gone.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class LoadingHideTimerConsumer implements Consumer<Long> {
    public final VideoActivity activity;

    public LoadingHideTimerConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        // Nothing is hidden while the primary list is VISIBLE or INVISIBLE; only GONE counts. Each
        // view is changed only if it is not GONE already.
        if (activity.primaryCategoryView.getVisibility() == View.GONE) {
            if (activity.secondaryFragmentContainer.getVisibility() != View.GONE) {
                activity.secondaryFragmentContainer.setVisibility(View.GONE);
            }
            if (activity.channelListLoadingTv.getVisibility() != View.GONE) {
                activity.channelListLoadingTv.setVisibility(View.GONE);
            }
        }
    }
}
