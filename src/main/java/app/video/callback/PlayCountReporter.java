/*
 * Reports one 新播放次数 event tagged with the channel name to TCAgent for each tick; the tick value is
 * not read, so the number of ticks sets the number of reports.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

/**
 * 上报播放次数
 */
public class PlayCountReporter implements Consumer<Long> {
    public final VideoActivity videoActivity;
    public final String channelName;

    public PlayCountReporter(VideoActivity videoActivity, String channelName) {
        this.videoActivity = videoActivity;
        this.channelName = channelName;
    }

    @Override
    public void accept(Long step) {
        TCAgent.onEvent(videoActivity, "新播放次数", channelName);
    }
}
