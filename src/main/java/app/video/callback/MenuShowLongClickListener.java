/*
 * Long-press handler that opens the menu. It closes the category panel if it is shown, places the
 * menu fragment in its container on first use, then shows the container and gives it focus.
 * Returning true consumes the long click.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.VideoActivity;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class MenuShowLongClickListener implements View.OnLongClickListener {
    public final VideoActivity activity;

    public MenuShowLongClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.primaryCategoryView.getVisibility() == View.VISIBLE) {
            VideoActivity.hideCategoryPanel(activity);
        }
        // The container's tag records that the fragment has already been placed. Later long
        // presses therefore skip the replace transaction and only make the container visible
        // again.
        if (activity.menuFragmentContainer.getTag() == null) {
            activity.menuFragmentContainer.setTag(1);

            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.menu_fragment_container, VideoActivity.getMenuFragment(activity))
                    .commit();
        }

        activity.menuFragmentContainer.setVisibility(View.VISIBLE);
        activity.menuFragmentContainer.requestFocus();
        return true;
    }
}
