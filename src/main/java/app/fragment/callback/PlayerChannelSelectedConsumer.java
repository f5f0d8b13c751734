/*
 * Reacts to a channel picked by number entry: it shows the number overlay, writes the typed text
 * plus the channel name, or a fixed message when the name is empty, then schedules the switch and
 * records the channel as current.
 */
package app.fragment.callback;

import android.text.TextUtils;
import android.view.View;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.functions.Consumer;

public class PlayerChannelSelectedConsumer implements Consumer<Channel> {
    public final PlayerFragment fragment;

    public PlayerChannelSelectedConsumer(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Channel channel) {
        if (fragment.numKeyView.getVisibility() != View.VISIBLE) {
            fragment.numKeyView.setVisibility(View.VISIBLE);
        }
        String text;
        // TextUtils.isEmpty counts both a null and an empty name as missing.
        if (TextUtils.isEmpty(channel.getName())) {
            text = TextUtils.concat(PlayerFragment.getTextBuilder(fragment).toString(), " ", "没有这个频道").toString();
        } else {
            text = TextUtils.concat(PlayerFragment.getTextBuilder(fragment).toString(), " ", channel.getName()).toString();
        }
        fragment.numKeyView.setText(text);
        fragment.scheduleSwitch(channel);
        PlayerFragment.setCurrentChannel(fragment, channel);
    }
}
