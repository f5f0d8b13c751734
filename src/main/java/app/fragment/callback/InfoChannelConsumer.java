/*
 * When its Rx trigger fires, fills the info panel with the given channel's number and name; the
 * Boolean value is not used.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.InfoFragment;

import io.reactivex.functions.Consumer;

public class InfoChannelConsumer implements Consumer<Boolean> {

    public final InfoFragment fragment;
    public final Channel channel;

    public InfoChannelConsumer(InfoFragment fragment, Channel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void accept(Boolean b) {
        fragment.channelNumView.setText(channel.getNum());
        fragment.channelNameView.setText(channel.getName());
        // The stream count is updated only when the channel has a stream list. Otherwise the
        // fragment keeps whatever count it held before, such as the previous channel's.
        if (channel.getStreams() != null) {
            InfoFragment.setStreamCount(fragment, channel.getStreams().size());
        }
    }
}
