/*
 * Reports a playback-duration event through TCAgent when the timer stream emits. It tags the
 * parameter map with a report time and the "over ten minutes" duration bucket.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.date.SimpleDateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class PlayDuration10Reporter implements Consumer<Long> {
    public final VideoActivity activity;
    public final Map eventParams;
    public final String eventName;

    public PlayDuration10Reporter(VideoActivity activity, Map eventParams, String eventName) {
        this.activity = activity;
        this.eventParams = eventParams;
        this.eventName = eventName;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // substring(8,10) keeps the characters at indexes 8 and 9 of getFullDate's text, and a
        // shorter string throws. The map passed in is changed in place, so the caller's map holds
        // these keys afterwards.
        eventParams.put("上报时间", SimpleDateUtils.getFullDate().substring(8,10));
        eventParams.put("播放时长", "超过10分钟");
        TCAgent.onEvent(activity, "新播放时长", eventName, eventParams);
    }
}
