/*
 * Filter that passes items only while the primary category list is VISIBLE. The Boolean itself is
 * ignored, so both INVISIBLE and GONE block every item.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

public class PrimaryCategoryVisiblePredicate implements Predicate<Boolean> {
    public final VideoActivity activity;

    public PrimaryCategoryVisiblePredicate(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        return activity.primaryCategoryView.getVisibility() == View.VISIBLE;
    }
}
