/*
 * Filter on the multi-category fragment's state stream. It stores every state as the activity's
 * D-pad lock, including items it then drops, and passes only while the primary list is visible.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

public class PrimaryVisibleFilter implements Predicate<Boolean> {
    public final PlaybackSourceSwitcher parent;

    public PrimaryVisibleFilter(PlaybackSourceSwitcher parent) {
        this.parent = parent;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        VideoActivity.setDpadLocked(parent.activity,aBoolean);
        return parent.activity.primaryCategoryView.getVisibility() == View.VISIBLE;
    }
}
