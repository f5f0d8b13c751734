/*
 * Handles a chosen Channel. It records the switch time, switches the channel, runs the optional
 * channel callback, and passes the channel or its number to the menu and both category fragments.
 * It then schedules stat timers and hides the category panel.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelSelectedConsumer implements Consumer<Channel> {
    public final VideoActivity activity;

    public ChannelSelectedConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Channel channel) {
        // All the steps share one try. An exception in any step is logged, and the steps after it
        // are skipped; for example, a failure in switchChannel leaves the category panel as it
        // was.
        try {
            VideoActivity.setLastChannelTime(activity,SimpleDateUtils.getFixTimeMillis());
            VideoActivity.switchChannel(activity,channel);
            // The callback may be unset; when it is null, the remaining steps still run.
            if (VideoActivity.getChannelCallback(activity) != null) {
                VideoActivity.getChannelCallback(activity).run(channel);
            }
            VideoActivity.getMenuFragment(activity).setChannel(channel);
            VideoActivity.getMultiCategoryFragment(activity).setChannelNum(channel.getNum());
            VideoActivity.getSingleCategoryFragment(activity).setChannelNum(channel.getNum());
            VideoActivity.scheduleStatTimers(activity,channel);
            VideoActivity.hideCategoryPanel(activity);
        } catch (Exception e) {
            Log.t(e);
        }
    }
}
