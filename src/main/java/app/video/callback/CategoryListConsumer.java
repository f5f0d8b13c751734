/*
 * Receives a loaded primary category list and stores it on the activity through a static setter.
 * It then hands the inner list to the category adapter, so the category panel shows the new
 * entries.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class CategoryListConsumer implements Consumer<PrimaryCategoryList> {
    public final VideoActivity activity;

    public CategoryListConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(PrimaryCategoryList primaryCategoryList) throws Exception {
        VideoActivity.setPrimaryCategoryList(activity, primaryCategoryList);
        VideoActivity.getCategoryAdapter(activity).setCategoryList(primaryCategoryList.getPrimaryCategoryList());
    }
}
