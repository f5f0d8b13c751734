/*
 * Makes the info fragment container visible on every item, whatever the Boolean value. The check
 * skips the setVisibility call when the container is already VISIBLE.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class InfoFragmentShowConsumer implements Consumer<Boolean> {
    public final VideoActivity activity;

    public InfoFragmentShowConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (activity.infoFragmentContainer.getVisibility() != View.VISIBLE) {
            activity.infoFragmentContainer.setVisibility(View.VISIBLE);
        }
    }
}
