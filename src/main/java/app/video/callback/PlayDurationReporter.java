/*
 * On each tick, writes two entries into the supplied parameter map and sends a 新播放时长 event for the
 * channel with that map to TCAgent.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.date.SimpleDateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 上报播放时长
 */
public class PlayDurationReporter implements Consumer<Long> {
    public final VideoActivity videoActivity;
    public final Map eventParams;
    public final String channelName;

    public PlayDurationReporter(VideoActivity videoActivity, Map eventParams, String channelName) {
        this.videoActivity = videoActivity;
        this.eventParams = eventParams;
        this.channelName = channelName;
    }

    @Override
    public void accept(Long step) {
        // Takes the characters at index 8 and 9 of getFullDate's text; substring throws if that
        // text is shorter than 10 characters.
        eventParams.put("上报时间", SimpleDateUtils.getFullDate().substring(8, 10));
        // The map is changed in place, so these keys overwrite values from any earlier tick and
        // are visible to every holder of the map.
        eventParams.put("播放时长", "超过3分钟");
        TCAgent.onEvent(videoActivity, "新播放时长", channelName, eventParams);
    }
}
