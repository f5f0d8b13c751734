/*
 * Passes once the gap from the activity's last channel time to SimpleDateUtils.getFixTimeMillis()
 * exceeds 4500; the Boolean input is not read.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.date.SimpleDateUtils;

import io.reactivex.functions.Predicate;

public class ElapsedTimePredicate implements Predicate<Boolean> {

    public final VideoActivity activity;

    public ElapsedTimePredicate(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        // Strict comparison: with a last time of 10000, a current time of 14500 fails and 14501
        // passes.
        return SimpleDateUtils.getFixTimeMillis() - VideoActivity.getLastChannelTime(activity) > 4500L;
    }
}
