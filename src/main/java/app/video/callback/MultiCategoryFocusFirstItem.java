/*
 * Ready callback that moves focus to the category adapter's selected item. When findSelectedHolder
 * returns null, no focus request is made and focus stays where it was.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class MultiCategoryFocusFirstItem implements Callbacks.ReadyCallback {
    public final VideoActivity activity;

    public MultiCategoryFocusFirstItem(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = VideoActivity.getCategoryAdapter(activity).findSelectedHolder();
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        }
    }
}
