/*
 * Filters category positions in an RxJava stream. When no category switch is in progress, it
 * selects the primary category at once and drops the item. During a switch, it sets force-show and
 * lets the position pass.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

/**
 * 类别切换
 */
public class ChannelSwitchPredicate implements Predicate<Integer> {
    public final VideoActivity videoActivity;

    public ChannelSwitchPredicate(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean test(Integer position) {
        boolean b = VideoActivity.isCategorySwitching(videoActivity);
        if (!b) {
            VideoActivity.selectPrimaryCategory(videoActivity, position);
            return false;
        } else {
            VideoActivity.setForceShow(videoActivity, true);
            return true;
        }
    }
}
