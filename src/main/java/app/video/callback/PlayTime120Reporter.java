/*
 * Reports a playback milestone to TCAgent: first a count event labelled eventName, then a duration
 * event carrying eventParams after two entries are written into it; the Long value is not read.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.date.SimpleDateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class PlayTime120Reporter implements Consumer<Long> {

    public final VideoActivity activity;
    public final String eventName;
    public final Map eventParams;

    public PlayTime120Reporter(VideoActivity activity, String eventName, Map eventParams) {
        this.activity = activity;
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void accept(Long aLong) {
        TCAgent.onEvent(activity, "新播放次数", eventName);
        // Puts characters 8 and 9 of getFullDate() into the map, which is mutated in place on
        // every call; a date string shorter than 10 characters throws.
        eventParams.put("上报时间", SimpleDateUtils.getFullDate().substring(8, 10));
        eventParams.put("播放时长", "超过120分钟");
        TCAgent.onEvent(activity, "新播放时长", eventName, eventParams);
    }
}
