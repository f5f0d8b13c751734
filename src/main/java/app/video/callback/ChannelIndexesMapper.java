/*
 * Maps a Channel to the observable of its position indexes by asking the activity's channel list
 * view model with the channel's number; returning an ObservableSource suits flatMap-style
 * operators.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ChannelIndexesMapper implements Function<Channel, ObservableSource<ChannelIndexes>> {

    public final VideoActivity activity;

    public ChannelIndexesMapper(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<ChannelIndexes> apply(Channel channel) {
        return VideoActivity.getChannelListViewModel(activity).getIndexes(channel.getNum());
    }
}
