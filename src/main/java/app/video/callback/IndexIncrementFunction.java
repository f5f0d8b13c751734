/*
 * Maps an index to true after telling the info fragment that the next index is one past it. For
 * example, 4 sets the next index to 5. The value returned is always true.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Function;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class IndexIncrementFunction implements Function<Integer, Boolean> {
    public final VideoActivity activity;

    public IndexIncrementFunction(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(Integer integer) throws Exception {
        VideoActivity.getInfoFragment(activity).setNextIndex(integer + 1);
        return true;
    }
}
