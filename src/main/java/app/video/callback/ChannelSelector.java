/*
 * Shows the given channel's info on the activity as a side effect and always returns true, turning
 * each channel event into a plain signal downstream.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Function;

public class ChannelSelector implements Function<Channel, Boolean> {

    public final VideoActivity activity;

    public ChannelSelector(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(Channel channel) {
        VideoActivity.showChannelInfo(activity, channel);
        return true;
    }
}
