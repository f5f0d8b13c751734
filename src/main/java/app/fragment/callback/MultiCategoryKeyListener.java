/*
 * Key listener for the category list of the multi-category fragment. Every key event first goes to
 * the fragment's key callback, if one is set, and is then handled here: up on the first row and
 * down on the last row wrap around the list, left calls onReady on the fragment's listener, and
 * right subscribes to channel updates. Keys without a case return false.
 */
package app.fragment.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

public class MultiCategoryKeyListener implements View.OnKeyListener {
    public final MultiCategoryFragment fragment;

    public MultiCategoryKeyListener(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The callback sees every key, including ones this listener then consumes or leaves
        // unhandled.
        if (MultiCategoryFragment.getKeyCallback(fragment) != null)
            MultiCategoryFragment.getKeyCallback(fragment).run(event);
        switch (keyCode) {   // 分类area的KeyListener
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CategoryAdapter.CategoryViewHolder selectedHolder = (CategoryAdapter.CategoryViewHolder) MultiCategoryFragment.getCategoryAdapter(fragment).getSelectedHolder();
                    // Only the first row wraps: with 12 categories the list scrolls to position 11
                    // and focuses it 50 ms later, once the row can be bound. Any other row, or no
                    // selected holder, returns false so normal focus search moves up.
                    if (selectedHolder != null && selectedHolder.getAdapterPosition() == 0) {
                        int position = MultiCategoryFragment.getCategoryAdapter(fragment).getItemCount() - 1;
                        fragment.categoryListView.scrollToPosition(position);
                        fragment.categoryListView.postDelayed(new CategoryFocusRunnable(this, position), 50);
                        return true;
                    }
                }
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CategoryAdapter.CategoryViewHolder selectedHolder = (CategoryAdapter.CategoryViewHolder) MultiCategoryFragment.getCategoryAdapter(fragment).getSelectedHolder();
                    if (selectedHolder != null && selectedHolder.getAdapterPosition() == MultiCategoryFragment.getCategoryAdapter(fragment).getItemCount() - 1) {
                        fragment.categoryListView.scrollToPosition(0);
                        // The reverse wrap: scroll to row 0, then focus it after the same 50 ms
                        // delay.
                        fragment.categoryListView.postDelayed(new FirstCategoryFocusRunnable(this), 50);
                        return true;
                    }
                }
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (MultiCategoryFragment.getListener(fragment) != null)
                        MultiCategoryFragment.getListener(fragment).onReady();
                }
                // Left and right return true on both down and up, so focus never leaves the list
                // by default search; the work happens on key down only.
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fragment.subscribeChannelUpdates();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
