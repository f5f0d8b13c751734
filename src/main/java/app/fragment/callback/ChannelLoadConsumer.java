/*
 * Tick handler, ignoring the Long value, that switches the player's channel list to the captured
 * channel when that channel has a name, then hides the number-key display.
 */
package app.fragment.callback;

import android.text.TextUtils;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.functions.Consumer;

public class ChannelLoadConsumer implements Consumer<Long> {
    public final PlayerFragment fragment;
    public final Channel channel;

    public ChannelLoadConsumer(PlayerFragment fragment, Channel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void accept(Long aLong) {
        // A null or empty name leaves the current channel and the collection mode untouched.
        if (!TextUtils.isEmpty(channel.getName())) {
            //无论原来是否在频道收藏模式，均退出频道收藏模式。
            PlayerFragment.getChannelListViewModel(fragment).setInCollection(false);
            //只有频道有效，才切台
            PlayerFragment.getChannelListViewModel(fragment).setChannel(channel);
        }
        // Runs whether or not the switch happened, so the number entry is dismissed in both cases.
        PlayerFragment.hideNumKey(fragment);
    }
}
