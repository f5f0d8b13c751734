/*
 * Filter on the single-category fragment's state stream. It stores each state as the
 * fragments-ready flag before filtering, then passes the item only while the primary list is
 * visible.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

public class SecondaryVisibleFilter implements Predicate<Boolean> {
    public final PlaybackSourceSwitcher parent;

    public SecondaryVisibleFilter(PlaybackSourceSwitcher parent) {
        this.parent = parent;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        VideoActivity.setFragmentsReady(parent.activity,aBoolean);
        return parent.activity.primaryCategoryView.getVisibility() == View.VISIBLE;
    }
}
