/*
 * Applies a chosen source index: runs the optional category callback with it, then sets it on the
 * menu fragment.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SourceIndexSetConsumer implements Consumer<Integer> {
    public final VideoActivity activity;

    public SourceIndexSetConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer integer) {
        // Both steps share one try, so if the callback throws, the menu is not updated and the
        // exception is logged.
        try {
            if (VideoActivity.getCategoryCallback(activity) != null) {
                VideoActivity.getCategoryCallback(activity).run(integer);
            }
            VideoActivity.getMenuFragment(activity).setSourceIndex(integer);
        } catch (Exception e) {
            Log.t(e);
        }
    }
}
