/*
 * Hides the category panel when a key event arrives while the primary category list is VISIBLE.
 * The event's key code and action are not checked, so any delivered event counts.
 */
package app.video.callback;

import android.view.KeyEvent;
import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class KeyEventHideCategoryConsumer implements Consumer<KeyEvent> {
    public final VideoActivity activity;

    public KeyEventHideCategoryConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(KeyEvent keyEvent) {
        if (activity.primaryCategoryView.getVisibility() == View.VISIBLE) {
            VideoActivity.hideCategoryPanel(activity);
        }
    }
}
