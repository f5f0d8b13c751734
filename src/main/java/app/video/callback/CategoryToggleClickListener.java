/*
 * Click handler that toggles the category panel. When the panel is not visible, it shows the panel
 * and gives focus to the player fragment; otherwise it hides the panel.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class CategoryToggleClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public CategoryToggleClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.primaryCategoryView.getVisibility() != View.VISIBLE) {
            VideoActivity.showCategoryPanel(activity);
            VideoActivity.getPlayerFragment(activity).requestFocus();
        } else {
            VideoActivity.hideCategoryPanel(activity);
        }

        // This runs after either branch, so opening or closing the panel also dismisses a menu
        // that is showing.
        if (activity.menuFragmentContainer.getVisibility() == View.VISIBLE) {
            activity.menuFragmentContainer.setVisibility(View.GONE);
        }
    }
}
