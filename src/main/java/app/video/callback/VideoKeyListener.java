/*
 * Key listener for the category list. It first hands every event to the activity's key callback,
 * if one is set. It then wraps up and down presses around the ends of the list and sends right
 * presses to the visible secondary fragment. The return value tells Android whether the key was
 * consumed.
 */
package app.video.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.view.adapter.CategoryAdapter;

/**
 * 分类列表的方向键处理, 到达首尾时循环滚动
 */
public class VideoKeyListener implements View.OnKeyListener {

    public final VideoActivity videoActivity;

    public VideoKeyListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The callback sees every key, including keys this listener goes on to decline.
        if (VideoActivity.getKeyEventCallback(videoActivity) != null) {
            VideoActivity.getKeyEventCallback(videoActivity).run(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up on the item at position 0 jumps to the last one: with 8 items, it scrolls
                    // to position 7.
                    CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) VideoActivity.getCategoryAdapter(videoActivity).getSelectedHolder();
                    if (holder != null && holder.getAdapterPosition() == 0) {
                        int position = VideoActivity.getCategoryAdapter(videoActivity).getItemCount() - 1;
                        videoActivity.primaryCategoryView.scrollToPosition(position);
                        // The runnable is posted 50 ms later, giving the scroll time to take
                        // effect before it acts on that position.
                        videoActivity.primaryCategoryView.postDelayed(new PrimaryCategoryFocusRunnable(this, position), 50);
                        return true;
                    }
                }
                // Returning false leaves normal up movement, and the key-up action, to the default
                // handling.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) VideoActivity.getCategoryAdapter(videoActivity).getSelectedHolder();
                    // Down on the last item wraps back to position 0, the mirror of the up case.
                    if (holder != null && holder.getAdapterPosition() == VideoActivity.getCategoryAdapter(videoActivity).getItemCount() - 1) {
                        videoActivity.primaryCategoryView.scrollToPosition(0);
                        videoActivity.primaryCategoryView.postDelayed(new FocusFirstCategoryRunnable(this), 50);
                        return true;
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left falls through to return true, so it is consumed and never moves focus by
                // default.
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (videoActivity.secondaryFragmentContainer.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A tag of 2 selects the multi-category fragment and any other tag the
                    // single-category one; getTag must be non-null here.
                    if (videoActivity.secondaryFragmentContainer.getTag().equals(2)) {
                        VideoActivity.getMultiCategoryFragment(videoActivity).handleRightKey();
                    } else {
                        VideoActivity.getSingleCategoryFragment(videoActivity).onRightKey();
                    }
                }
                break;
            default:
                return false;
        }
        // Left and right, for both down and up actions, end here as consumed.
        return true;
    }
}
