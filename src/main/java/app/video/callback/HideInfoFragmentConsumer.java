/*
 * Hides the activity's info fragment container with GONE when it is visible; the incoming Boolean
 * is not read, and an INVISIBLE container is left as it is.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class HideInfoFragmentConsumer implements Consumer<Boolean> {

    public final VideoActivity activity;

    public HideInfoFragmentConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (activity.infoFragmentContainer.getVisibility() == View.VISIBLE) {
            activity.infoFragmentContainer.setVisibility(View.GONE);
        }
    }


}
